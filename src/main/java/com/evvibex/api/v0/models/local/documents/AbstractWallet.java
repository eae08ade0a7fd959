/*
 * Base for colored wallet documents: hexColor holds a bare palette value from the subclass's
 * availableColors(), and getHexColor() returns it with a leading '#'. Blank reads and unknown
 * writes both fall back to getDefaultHex(), which is the first palette entry unless a subclass
 * overrides it.
 */
package com.evvibex.api.v0.models.local.documents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Abstract implementation of a wallet-type document.
 * Mostly used for documents that has color attached to it.
 */
public abstract class AbstractWallet extends LocalDocument implements ColorAccessor {

    /* Models */

    @SerializedName("hexColor")
    @Expose
    protected String hexColor;

    /* Constructors */

    /**
     * Constructor
     */
    public AbstractWallet(String kind) {
        super(kind);
    }

    /* Getters/Setters */

    @Override
    public String getDefaultHex() {
        return availableColors()[0];
    }

    @Override
    public String getGlobalKind() {
        return null;
    }

    @Override
    public String getHexColor() {
        // A null or blank value is replaced in place by the default, so the first read also writes
        // the field.
        if (hexColor == null || hexColor.trim().length() == 0) {
            setDefaultHex();
        }
        return "#" + hexColor;
    }

    /**
     * Sets the default color
     */
    public void setDefaultHex() {
        hexColor = getDefaultHex();
    }

    @Override
    public void setHexColor(String hexColor) {
        if (hexColor != null) {
            final String[] colors = availableColors();
            for (final String color : colors) {
                // Palette entries have no '#', so a value like "#ee2003" matches nothing and the
                // default is stored instead.
                if (hexColor.equalsIgnoreCase(color)) {
                    this.hexColor = hexColor;
                    return;
                }
            }
        }

        setDefaultHex();
    }
}
