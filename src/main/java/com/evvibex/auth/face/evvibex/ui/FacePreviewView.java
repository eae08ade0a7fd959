/*
 * Draws a face picture clipped to a circle. When custom drawing is on, onDraw wipes what ImageView
 * drew, paints an opaque circle centred in the view, draws the bitmap only over that circle, then
 * fills white behind it. The bitmap comes from setTargetBitmap, or else from the view's
 * BitmapDrawable. After disableCustomDrawing the view draws as a plain ImageView.
 */
package com.evvibex.auth.face.evvibex.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView to display Face and set up the circular mask behind it
 */
public class FacePreviewView extends ImageView {

    private Paint circlePaint;
    private Paint overlayPaint;
    private Bitmap targetBitmap = null;
    private Rect targetArea = new Rect();
    private boolean customDrawing;

    public FacePreviewView(Context _context) {
        super(_context);
        init();
    }

    public FacePreviewView(Context _context, AttributeSet _attr) {
        super(_context, _attr, 0);
        init();
    }

    public FacePreviewView(Context _context, AttributeSet _attr, int _defStyle) {
        super(_context, _attr, _defStyle);
        init();
    }

    @TargetApi(21)
    public FacePreviewView(Context _context, AttributeSet _attr, int _defStyleAttr, int _defStyleRes) {
        super(_context, _attr, _defStyleAttr, _defStyleRes);
        init();
    }

    private void init() {
        customDrawing = true;

        this.circlePaint = new Paint();

        this.overlayPaint = new Paint();
        this.overlayPaint.setAntiAlias(false);
        // SRC_ATOP keeps source pixels only where the destination is already opaque, so the bitmap
        // shows only inside the circle.
        this.overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public void disableCustomDrawing() {
        this.customDrawing = false;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.customDrawing) {
            // CLEAR wipes the whole canvas, including the output of super.onDraw, so later steps
            // start from transparency.
            canvas.drawColor(0xffffffff, PorterDuff.Mode.CLEAR);

            // Uses integer division and a radius of half the width; for a 200x300 view the centre
            // is (100,150) and the radius 100.
            canvas.drawCircle(this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2,
                    this.getMeasuredWidth() / 2, this.circlePaint);

            // The bitmap is stretched to the full view bounds, so its aspect ratio is not kept.
            this.targetArea.set(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
            // Without a target bitmap, the view's drawable is used only if it is a
            // BitmapDrawable.
            Bitmap bmp = (this.targetBitmap == null) ?
                    ((this.getDrawable() instanceof BitmapDrawable)
                            ? ((BitmapDrawable) this.getDrawable()).getBitmap() : null)
                    : this.targetBitmap;
            if (bmp != null) {
                canvas.drawBitmap(bmp, null, this.targetArea, this.overlayPaint);
            }

            // DST_OVER paints white only beneath existing pixels, so everything outside the circle
            // turns white.
            canvas.drawColor(0xffffffff, PorterDuff.Mode.DST_OVER);
        }
    }

    /**
     * With no target bitmap, onDraw falls back to the view's drawable.
     */
    public void removeTargetBitmap() {
        this.targetBitmap = null;
        this.invalidate();
    }

    public void setTargetBitmap(Bitmap _bitmap) {
        this.targetBitmap = _bitmap;
        this.invalidate();
    }

}
