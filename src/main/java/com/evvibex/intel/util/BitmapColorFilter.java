/*
 * Copies the picture into a mutable ARGB_8888 bitmap, because a Canvas only draws into a mutable
 * one, then fills it with a paint of the colour.
 */
package com.evvibex.intel.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Lays a translucent colour over a picture.
 */
public class BitmapColorFilter {

    /**
     * @param color ARGB colour; its alpha sets how strongly it covers the picture
     * @return a new bitmap; the source is left unchanged
     */
    public static Bitmap applyFilter(Bitmap source, int color) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setColor(color);
        new Canvas(result).drawRect(0, 0, result.getWidth(), result.getHeight(), paint);
        return result;
    }
}
