/*
 * Fetches a drawable resource and returns null when the input is missing.
 */
package com.evvibex.intel.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public class UiUtils {

    /**
     * The drawable of the resource, or null for no resource (0) or no context.
     */
    public static Drawable getDrawable(Context context, @DrawableRes int resId) {
        if (context == null || resId == 0) {
            return null;
        }
        // ContextCompat picks the method that suits the running Android version.
        return ContextCompat.getDrawable(context, resId);
    }
}
