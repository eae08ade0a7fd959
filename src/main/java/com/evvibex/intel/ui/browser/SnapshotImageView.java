/*
 * Shows an image scaled through a matrix anchored at the top left, so it fills the frame and crops
 * the right or bottom instead of centering. The scale is worked out again each time the view's
 * frame is set.
 */
package com.evvibex.intel.ui.browser;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SnapshotImageView extends ImageView {

    public SnapshotImageView(Context context) {
        super(context);
        init();
    }

    public SnapshotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SnapshotImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The MATRIX scale type is needed for the matrix set in setFrame to have any effect.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        float frameWidth = r - l;
        float imageWidth;

        float frameHeight = b - t;
        float imageHeight;

        float scale = 1.0f;

        if(getDrawable() != null) {
            imageWidth = getDrawable().getIntrinsicWidth();
            imageHeight = getDrawable().getIntrinsicHeight();

            // scale up so the image covers the frame, anchored at the top left
            if (frameWidth > imageWidth || frameHeight > imageHeight) {
                // For a 400x300 frame and a 200x200 image this gives max(2.0, 1.5) = 2.0, so the
                // image becomes 400x400 and the bottom 100 pixels fall outside. An image at least
                // as large as the frame in both directions keeps scale 1 and is never shrunk.
                scale = Math.max(frameWidth / imageWidth, frameHeight / imageHeight);
            }

            Matrix matrix = getImageMatrix();
            matrix.setScale(scale, scale, 0, 0);
            setImageMatrix(matrix);
        }

        // The matrix is updated before the new size is applied.
        return super.setFrame(l, t, r, b);
    }

}
