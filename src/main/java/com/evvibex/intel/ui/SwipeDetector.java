/*
 * Classifies a horizontal touch gesture as a swipe and reports its direction to an optional
 * listener. Callers pass each touch event to wasSwipeDetected in order. ACTION_DOWN records the
 * start x and resets a VelocityTracker, and ACTION_MOVE feeds it. On ACTION_UP or ACTION_CANCEL
 * the method checks distance and speed against the system thresholds, notifies the listener and
 * returns true when both pass. Whenever a tracker is present at UP or CANCEL it is recycled and
 * cleared.
 */
package com.evvibex.intel.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class SwipeDetector {

    private final Context context;

    public Context getContext() {
        return context;
    }

    /**
     * Set on any ACTION_MOVE and cleared only on ACTION_DOWN, so it still reads true after a
     * gesture ends.
     */
    private boolean isMoving;

    public boolean isMoving() {
        return isMoving;
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

    private SwipeListener listener;

    public enum GestureOrientation {
        LEFT_TO_RIGHT,
        RIGHT_TO_LEFT
    }

    private float lastDownEventX;

    private VelocityTracker velocityTracker;

    public interface SwipeListener {
        void onSwipeLeftToRight();

        void onSwipeRightToLeft();
    }

    public SwipeDetector(Context context) {
        this.context = context;
    }

    public boolean wasSwipeDetected(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                lastDownEventX = event.getX();
                isMoving = false;
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);
                break;
            }
            // Needs a preceding ACTION_DOWN, since velocityTracker is null before the first DOWN
            // and after each UP or CANCEL.
            case MotionEvent.ACTION_MOVE: {
                velocityTracker.addMovement(event);
                isMoving = true;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    return false;
                }
                // A unit of 1000 gives velocity in pixels per second, the unit of
                // getScaledMinimumFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000);
                int pointerId = event.getPointerId(event.getActionIndex());
                ViewConfiguration configuration = ViewConfiguration.get(getContext());

                final float xVelocity = velocityTracker.getXVelocity(pointerId);
                // Positive when the pointer ends left of where it went down. The end event itself
                // is never added to the tracker.
                float deltaX = lastDownEventX - event.getX();

                // A swipe needs travel beyond the touch slop, plus either a measured velocity of
                // zero or one above the minimum fling speed. For example, down at x=300 and up at
                // x=100 gives deltaX 200, which passes a slop of 24 and counts as a swipe if the
                // release speed also qualifies.
                if (Math.abs(deltaX) > configuration.getScaledTouchSlop() &&
                        (xVelocity == 0 || Math.abs(xVelocity) > configuration.getScaledMinimumFlingVelocity())) {
                    // Positive deltaX maps to LEFT_TO_RIGHT, so the example above calls
                    // onSwipeLeftToRight. deltaX cannot be 0 here, since it had to exceed the
                    // slop.
                    GestureOrientation orientation = deltaX > 0 ? GestureOrientation.LEFT_TO_RIGHT : GestureOrientation.RIGHT_TO_LEFT;

                    if (orientation == GestureOrientation.LEFT_TO_RIGHT) {
                        if (listener != null) {
                            listener.onSwipeLeftToRight();
                        }
                    }
                    else if (orientation == GestureOrientation.RIGHT_TO_LEFT) {
                        if (listener != null) {
                            listener.onSwipeRightToLeft();
                        }
                    }
                    velocityTracker.recycle();
                    velocityTracker = null;
                    return true;
                }
                else {
                    // A rejected gesture also releases the tracker, so the next ACTION_DOWN
                    // obtains a new one.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            }
        }
        return false;
    }
}
