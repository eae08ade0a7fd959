/*
 * Plays a list of gif resources one after another, using GifView's decoding, scaling and centring.
 * onDraw times the current gif from movieStart and, once more than one full loop has passed, asks
 * the listener whether to keep looping. On a no it loads the next entry; after the last entry it
 * reports the end and holds the last drawn frame. setGifResources starts playback at the first
 * entry.
 */
package com.evvibex.intel.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;

import java.util.List;

/**
 * Gif Animation view extension that plays a list of gifs one after another.
 */
public class CustomGifView extends GifView {
    /**
     * Listener to know if the animation is finishing before calling to next element.
     */
    protected GifAnimationListener listener;

    /**
     * Position of the current resource in the list of gifs.
     */
    protected int currentPosition;

    /**
     * Resources for gif animations.
     */
    protected List<Integer> giftResources;

    /**
     * Frame time drawn most recently, redrawn to hold the final frame once the list runs out.
     */
    private int lastAnimTime;

    public CustomGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomGifView(Context context) {
        super(context);
    }

    /**
     * The canvas is scaled first, so the offsets are divided by scale to land at centerX, centerY
     * in view pixels.
     */
    private void drawFrame(Canvas canvas, int animTime) {
        currentGif.setTime(animTime);
        canvas.save();
        canvas.scale(this.scale, this.scale);
        currentGif.draw(canvas, centerX / scale, centerY / scale);
        canvas.restore();
    }

    /**
     * With a listener set and no entry after currentPosition, reports the end and returns false
     * without moving; otherwise advances and loads the entry, which resets movieStart.
     */
    public boolean loadNextGifResource() {
        if (currentPosition + 1 >= giftResources.size() && listener != null) {
            listener.onFinalGifEndReached();
            return false;
        }
        currentPosition++;
        loadGifResource(giftResources.get(currentPosition));
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();

        if (movieStart == 0) {
            movieStart = now;
        }
        if (currentGif != null) {
            int dur = currentGif.duration();
            if (dur == 0) {
                dur = 1000;
            }
            // Example: duration 800 ms and 2000 ms elapsed give frame time 400 and loop iteration
            // 2, since the long division truncates before floor.
            int relTime = (int) ((now - movieStart) % dur);

            if (listener != null && (now - movieStart) > dur) {
                int loopIteration = (int) Math.floor((now - movieStart) / dur);
                if (!listener.keepLooping(giftResources.get(currentPosition), loopIteration)) {
                    // No next gif: draw the kept frame and skip invalidate, so redrawing stops on
                    // it.
                    if (!loadNextGifResource()) {
                        drawFrame(canvas, lastAnimTime);
                        return;
                    }
                    // The new gif is drawn at time 0; its movieStart is 0 again, so the next
                    // onDraw starts its clock.
                    invalidate();
                    drawFrame(canvas, 0);
                    lastAnimTime = relTime;
                    return;
                }
            }
            drawFrame(canvas, relTime);
            invalidate();
            lastAnimTime = relTime;
        }
    }

    public void setGifResources(List<Integer> resources) {
        giftResources = resources;
        currentPosition = 0;
        loadGifResource(giftResources.get(currentPosition));
    }

    public void setListener(GifAnimationListener listener) {
        this.listener = listener;
    }

    public interface GifAnimationListener {
        boolean keepLooping(final int resId, final int iteration);

        void onFinalGifEndReached();
    }
}
