/*
 * Plain mutable holder for what one wallet tile shows: title, body text, a type label, a type icon
 * and a hex color. WalletItemAdapter.convertModel fills it.
 */
package com.evvibex.wallet;

import com.evvibex.api.v0.models.local.documents.ColorAccessor;

public class WalletAdaptedData {

    private String content;
    private String hexColor;
    private String title;
    /**
     * A string resource id used as the type label; -1 means none was set.
     */
    private int type;
    /**
     * A drawable resource id, boxed so that null can mean no icon.
     */
    private Integer typeIcon;

    /**
     * Defaults are empty title and content, type -1, no icon, and the first
     * ColorAccessor.LIGHT_COLORS entry as color. These remain for any document kind the converter
     * does not handle.
     */
    public WalletAdaptedData() {
        super();
        setTitle("");
        setContent("");
        setType(-1);
        setTypeIcon(null);
        setHexColor(ColorAccessor.LIGHT_COLORS[0]);
    }

    public String getContent() {
        return content;
    }

    public String getHexColor() {
        return hexColor;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public Integer getTypeIcon() {
        return typeIcon;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHexColor(String hexColor) {
        this.hexColor = hexColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeIcon(Integer typeIcon) {
        this.typeIcon = typeIcon;
    }
}
