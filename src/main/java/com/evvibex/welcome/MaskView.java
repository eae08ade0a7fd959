/*
 * An ImageView that paints four bands in a solid colour over every part of the view outside the
 * drawn image. On each draw it reads the image matrix translation and takes the image's intrinsic
 * size. From these it sets rectangles left, right, above and below the image and fills them with
 * the mask paint. The colour starts as the onyx resource and can be changed with setMaskColor.
 */
package com.evvibex.welcome;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.evvibex.android.R;

public class MaskView  extends ImageView
{
    private static final String TAG = "com.evvibex.welcome.MaskView";
    Paint paint;
    Rect left = new Rect();
    Rect right = new Rect();
    Rect up = new Rect();
    Rect down = new Rect();

    float[] imageMatrixValues = new float[9];

    public MaskView(Context context)
    {
        this(context, null, 0);
    }

    public MaskView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(),R.color.tk_onyx));
    }

    @TargetApi(21)
    public MaskView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(),R.color.tk_onyx));
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Indices 2 and 5 of a Matrix's values are its x and y translation, which is where the
        // image's top-left corner is drawn.
        getImageMatrix().getValues(imageMatrixValues);

        int xTranslation = Math.round(imageMatrixValues[2]);
        int yTranslation = Math.round(imageMatrixValues[5]);

        // getDrawable() is used without a null check, so a drawable must be set before the view is
        // drawn.
        int xEnd = xTranslation + getDrawable().getIntrinsicWidth();
        // The extra -1 starts the bottom band on the image's last row. For example, a y
        // translation of 10 and a height of 100 give 109, and the image covers rows 10 to 109.
        int yEnd = yTranslation + getDrawable().getIntrinsicHeight() - 1;

        // With a negative translation the rectangle is empty and nothing is drawn for it.
        left.set(0, 0, xTranslation, getMeasuredHeight());
        right.set(xEnd, 0, getMeasuredWidth(), getMeasuredHeight());
        up.set(0, 0, getMeasuredWidth(), yTranslation);
        down.set(0, yEnd, getMeasuredWidth(), getMeasuredHeight());

        canvas.drawRect(left, paint);
        canvas.drawRect(right, paint);
        canvas.drawRect(up,paint);
        canvas.drawRect(down,paint);
    }

    public void setMaskColor(int color)
    {
        // Takes effect on the next draw; nothing here asks for a redraw.
        paint.setColor(color);
    }
}
