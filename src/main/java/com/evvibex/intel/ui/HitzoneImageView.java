package com.evvibex.intel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Custom image view with performed touch detection.
 * Opaque areas of a given image are only detected.
 *
 */
public class HitzoneImageView extends ImageView {

    /**
     * Constructor derived from {@link ImageView}.
     */
    public HitzoneImageView(Context context) {

        super(context);

    }

    /**
     * Constructor derived from {@link ImageView}.
     */
    public HitzoneImageView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    /**
     * Constructor derived from {@link ImageView}.
     */
    public HitzoneImageView(Context context, AttributeSet attrs, int style) {

        super(context, attrs, style);

    }

    /**
     * Ratio of view width to bitmap width. A 200 px view over a 100 px bitmap gives 2.0, so touch
     * x 50 maps to bitmap pixel 25.
     */
    private float getBitmapScaleX(Bitmap bitmap) {

        float widthScale = (float) getMeasuredWidth() / (float) bitmap.getWidth();
        return widthScale;

    }

    private float getBitmapScaleY(Bitmap bitmap) {

        float heightScale = (float) getMeasuredHeight() / (float) bitmap.getHeight();
        return heightScale;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN is filtered. Not consuming a down on a transparent area means
                // the rest of that gesture goes elsewhere. Other actions reach onTouchEvent but
                // still return false.
                if (isVisibleAtPosition((int) event.getX(), (int) event.getY())) {
                    onTouchEvent(event);
                    return true;
                }
                break;

            default:
                onTouchEvent(event);
                break;

        }

        return false;

    }

    /**
     * Detects if a given position on the screen contains an opaque pixel.
     *
     * @param x x coordinate of a position to check.
     * @param y y coordinate of a position to check.
     * @return true if a given position contains an opaque pixel.
     */
    public boolean isVisibleAtPosition(int x, int y) {

        try {

            // The hit test uses the background's current state, not the image source. A non-bitmap
            // background throws ClassCastException, which is caught below as not visible.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) getBackground().getCurrent();
            Bitmap bitmap = bitmapDrawable.getBitmap();

            // The bounds are strict, so row and column 0 never count as hits. A pixel counts as
            // opaque only when its alpha exceeds 20 out of 255.
            if (x < getMeasuredWidth() && y < getMeasuredHeight() && x > 0 && y > 0 &&
                    (Color.alpha(bitmap.getPixel((int) (x / getBitmapScaleX(bitmap)), (int) (y / getBitmapScaleY(bitmap)))) > 20)) {
                return true;
            }

        } catch (Exception exception) {
            // background is not a usable bitmap; treat the position as not visible
        }

        return false;

    }

}
