package com.evvibex.intel.ui;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Method allowing to load the Intel typeface for TextViews.
 *
 */
public class IntelTypeface {

    /**
     * Any tf other than INTEL_LIGHT, not only INTEL_REGULAR, falls through to the style switch.
     */
    public static final int INTEL_REGULAR = 1;

    public static final int INTEL_LIGHT = 2;

    /**
     * Gets the Intel typeface for TextViews.
     *
     * @param context the {@link Context} used.
     * @param tf      the {@link Integer} typeface.
     * @param ts      the {@link Integer} text style.
     * @return loaded {@link Typeface}, or null if it could not be loaded.
     */
    public static Typeface getIntelTypeface(Context context, int tf, int ts) {

        try {

            // The light face ignores ts, so there is no bold or italic light variant.
            if (tf == INTEL_LIGHT) {
                return Typeface.createFromAsset(context.getAssets(), "fonts/opensans_light.ttf");
            }

            // Every call loads a new Typeface from assets; nothing is cached.
            switch (ts) {
                case Typeface.BOLD:
                    return Typeface.createFromAsset(context.getAssets(), "fonts/opensans_bold.ttf");
                case Typeface.ITALIC:
                    return Typeface.createFromAsset(context.getAssets(), "fonts/opensans_italic.ttf");
                case Typeface.BOLD_ITALIC:
                    return Typeface.createFromAsset(context.getAssets(), "fonts/opensans_bold_italic.ttf");
                case Typeface.NORMAL: //and default
                // Any unknown style falls back to the regular face.
                default:
                    return Typeface.createFromAsset(context.getAssets(), "fonts/opensans_regular.ttf");
            }

        } catch (Exception e) {
            // font asset could not be loaded
        }

        // Reached only when loading failed, so callers must handle null.
        return null;

    }

}
