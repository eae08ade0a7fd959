/*
 * Decodes a gif raw resource into a Movie and plays it in a loop, drawing itself again on every
 * frame. onMeasure picks a scale that shrinks the gif to fit the measure spec but never enlarges
 * it. onLayout centres the gif inside any extra laid-out space, and onDraw picks the frame from
 * the time elapsed since movieStart. stopAnimation freezes on the last drawn frame until
 * restartAnimation is called.
 */
package com.evvibex.intel.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A custom view to handle gif animation. Wraps Movie and automatically
 * redraws the gif view and scales it to the size of the view.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GifView extends View {
    protected Movie currentGif;

    protected float centerX;
    protected float centerY;
    protected float scale;
    /**
     * Uptime in ms when the current gif began; 0 means unset and is replaced on the next draw.
     */
    protected long movieStart;
    private boolean stopped;
    /**
     * Frame time drawn most recently, shown again while stopped.
     */
    private int lastAnimTime;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);

    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public GifView(Context context) {
        super(context);
        // This constructor skips init, so no src is read; the gif must come from setGif or
        // loadGifResource.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void init(AttributeSet attrs) {
        this.stopped = false;
        setFocusable(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Reads android:src as a resource id; -1 means none was given.
        int resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", -1);
        if (resId != -1) {
            loadGifResource(resId);
        }
    }

    public void loadGifResource(int resId) {
        currentGif = Movie.decodeStream(getResources().openRawResource(resId));
        // Reset so that the next onDraw restarts timing for the new gif.
        this.movieStart = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!stopped) {
            long now = SystemClock.uptimeMillis();

            if (movieStart == 0) {
                movieStart = now;
            }
            if (currentGif != null) {
                int dur = currentGif.duration();
                if (dur == 0) {
                    dur = 1000;
                }
                // Frame time wraps within the duration; a zero duration is treated as 1000 ms.
                int relTime = (int) ((now - movieStart) % dur);
                currentGif.setTime(relTime);
                canvas.save();
                canvas.scale(this.scale, this.scale);
                currentGif.draw(canvas, centerX / scale, centerY / scale);
                canvas.restore();
                // Asks for another draw straight away, which keeps the animation running.
                invalidate();
                lastAnimTime = relTime;
            }
        } else if (currentGif != null) {
            // Redraws the last frame shown before stopping.
            currentGif.setTime(lastAnimTime);
            // No invalidate here, so the view stays on this frame until restartAnimation.
            canvas.save();
            canvas.scale(this.scale, this.scale);
            currentGif.draw(canvas, centerX / scale, centerY / scale);
            canvas.restore();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Offset of the measured gif inside the laid-out bounds, halved to centre it; 0 when the
        // view got exactly its measured size.
        this.centerX = (getWidth() - this.getMeasuredWidthAndState()) / 2.0f;
        this.centerY = (getHeight() - this.getMeasuredHeightAndState()) / 2.0f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (currentGif != null) {
            int gh = currentGif.height();
            int gw = currentGif.width();
            float intrinsicScaleX = 1.0f;
            float intrinsicScaleY = 1.0f;
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                if (height < gh) {
                    intrinsicScaleY = gh / ((float) height);
                }

            }
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                if (width < gw) {
                    intrinsicScaleX = gw / ((float) width);
                }
            }
            // Example: a 400x200 gif with 200 px of width and 300 px of height allowed gives
            // factors 2 and 1, scale 0.5 and a measured size of 200x100; a gif smaller than both
            // limits keeps scale 1.
            this.scale = 1.0f / Math.max(intrinsicScaleX, intrinsicScaleY);

            setMeasuredDimension((int) (gw * scale), (int) (gh * scale));
        } else {
            // With no gif, scale is left as it was and the view takes its suggested minimum size.
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    public void releaseGif() {
        if (currentGif != null) {
            currentGif = null;
        }
    }

    public void restartAnimation() {
        // movieStart is kept, so playback picks up at the frame for the total elapsed time, not
        // where it stopped.
        stopped = false;
        invalidate();
    }

    public void setGif(int resId) {
        if (resId != -1) {
            loadGifResource(resId);
            // Measured size and scale depend on the gif, so layout must run again.
            requestLayout();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void stopAnimation() {
        stopped = true;
    }
}
