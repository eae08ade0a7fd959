/*
 * Defines the color contract for documents: three six-entry palettes of hex values without a
 * leading '#', plus methods for a document's palette, its default and its current color.
 * AbstractWallet uses availableColors() to validate setHexColor input, falls back to
 * getDefaultHex(), and has getHexColor() add the '#'.
 */
package com.evvibex.api.v0.models.local.documents;

/**
 * Provides color support for documents
 */
public interface ColorAccessor {

    /* Constants */


    String COLOR_RED = "ee2003";
    String COLOR_ORANGE = "e3622b";
    String COLOR_YELLOW = "d4c624";
    String COLOR_GREEN = "71cd38";
    String COLOR_BLUE = "125ea4";
    String COLOR_GRAY = "6e727a";

    // Dark Tints *map in order to match above color*
    String COLOR_DARK_RED = "570c01";
    String COLOR_DARK_ORANGE = "67280e";
    String COLOR_DARK_YELLOW = "514c0e";
    String COLOR_DARK_GREEN = "2e5616";
    String COLOR_DARK_BLUE = "030f1a";
    String COLOR_DARK_GRAY = "25272a";

    // Matte Colors
    String COLOR_MATTE_RED = "e41124";
    String COLOR_MATTE_DARK_RED = "e74916";
    String COLOR_MATTE_LIGHT_BROWN = "d5a913";
    String COLOR_MATTE_GREEN = "60b22b";
    String COLOR_MATTE_DARK_BLUE = "204993";
    String COLOR_MATTE_DARK_GREY = "5a6066";

    String[] MATTE_COLORS = new String[] {
        COLOR_MATTE_DARK_RED,
        COLOR_MATTE_RED,
        COLOR_MATTE_LIGHT_BROWN,
        COLOR_MATTE_GREEN,
        COLOR_MATTE_DARK_BLUE,
        COLOR_MATTE_DARK_GREY
    };

    /**
     * LIGHT_COLORS and DARK_COLORS list their hues in the same order, orange first and red second,
     * so index i in one matches index i in the other; this order also fixes defaults, with index 0
     * for AbstractWallet and index 1 for CreditCard.
     */
    String[] LIGHT_COLORS = new String[] {
        COLOR_ORANGE, COLOR_RED, COLOR_YELLOW, COLOR_GREEN, COLOR_BLUE, COLOR_GRAY
    };

    String[] DARK_COLORS = new String[] {
        COLOR_DARK_ORANGE,
        COLOR_DARK_RED,
        COLOR_DARK_YELLOW,
        COLOR_DARK_GREEN,
        COLOR_DARK_BLUE,
        COLOR_DARK_GRAY
    };

    /* Getters/Setters */

    public String[] availableColors();

    /**
     * Returns the default hex.
     */
    public String getDefaultHex();

    /**
     * Returns the hex color prefixed with '#'
     */
    public String getHexColor();

    /**
     * Sets this colors hex value.
     */
    public void setHexColor(String colorToSet);

}
