/*
 * Turns horizontal swipes on ListView rows into animated dismissals reported through a callback.
 * onTouch hit-tests the touched row on ACTION_DOWN, drags and fades it on ACTION_MOVE once the
 * touch slop is passed, and on ACTION_UP decides by distance or fling speed whether to slide it
 * off screen or snap it back. A row that slides off then collapses in height in performDismiss. A
 * counter of running animations makes the callback fire once, after the last collapse ends, with
 * every collected position in descending order. The scroll listener from makeScrollListener pauses
 * swiping while the list is being touch-scrolled.
 */
package com.evvibex.intel.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.SortedSet;
import java.util.TreeSet;

public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

    private OnDismissCallback callback;

    /**
     * Slop and fling limits are the platform's scaled values for this context, so thresholds are
     * in pixels for this screen density.
     */
    private int slop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private long animationTime;
    private ListView listView;

    /**
     * Row hit by the current gesture; reset to null when the gesture ends on ACTION_UP.
     */
    private View downView;

    private float downX;

    private boolean swiping;

    private VelocityTracker velocityTracker;

    /**
     * Adapter position of downView, captured at ACTION_DOWN before the row can move.
     */
    private int downPosition;

    /**
     * While true, new gestures and drag updates are ignored; toggled only through setEnabled.
     */
    private boolean paused;

    private SwipeDirection swipeDirection;

    private int viewWidth = 1; // 1 and not 0 to prevent dividing by zero

    /**
     * Rows whose height collapse has started, ordered by PendingDismissData.compareTo in
     * descending position; emptied after the callback runs.
     */
    private SortedSet<PendingDismissData> pendingDismisses = new TreeSet<>();

    /**
     * Counts rows between the start of their slide-off and the end of their collapse; the callback
     * fires only when it returns to zero.
     */
    private int dismissAnimationRefCount = 0;

    public SwipeDismissListViewTouchListener(ListView listView, OnDismissCallback callback) {
        this(listView, callback, SwipeDirection.BOTH);
    }

    public SwipeDismissListViewTouchListener(ListView listView, OnDismissCallback callback, SwipeDirection swipeDirection) {
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        slop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationTime = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.listView = listView;
        this.callback = callback;
        this.swipeDirection = swipeDirection;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The width is read on touch rather than in the constructor; a value below 2 is the
        // initial 1 or a width of 0, so it is read again until the list reports a real width.
        if (viewWidth < 2) {
            viewWidth = listView.getWidth();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Returning false while paused leaves the whole gesture to the list.
                if (paused) {
                    return false;
                }

                // Find the child view that was touched (perform a hit test)
                Rect rect = new Rect();
                int childCount = listView.getChildCount();
                int[] listViewCoords = new int[2];
                listView.getLocationOnScreen(listViewCoords);
                // Raw screen coordinates minus the list's screen origin give list-local
                // coordinates, the same space as the children's hit rects.
                int x = (int) event.getRawX() - listViewCoords[0];
                int y = (int) event.getRawY() - listViewCoords[1];
                View child;
                for (int i = 0; i < childCount; i++) {
                    child = listView.getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        downView = child;
                        break;
                    }
                }

                // With no row hit, no tracker is obtained, so the MOVE and UP handlers of this
                // gesture break out early.
                if (downView != null) {
                    downX = event.getRawX();
                    downPosition = listView.getPositionForView(downView);

                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                // The down event is still passed to the list so its normal press handling starts;
                // returning true keeps later events of the gesture coming here.
                view.onTouchEvent(event);
                return true;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }

                float deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                // Units of 1000 give pixels per second, the same units as the scaled fling limits.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = Math.abs(velocityTracker.getXVelocity());
                float velocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // Example with viewWidth 1000: a drag of 600 dismisses by distance, with its sign
                // giving the side; a drag of 150 ending in a mostly horizontal fling within the
                // limits dismisses toward the velocity's sign; a drag of 80 snaps back.
                if ((deltaX > 0 && swipeDirection == SwipeDirection.LEFT) ||
                        (deltaX < 0 && swipeDirection == SwipeDirection.RIGHT)) {
                    // only swipe towards allowed direction
                } else if (Math.abs(deltaX) > viewWidth / 2) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= velocityX && velocityX <= maxFlingVelocity
                        && velocityY < velocityX && Math.abs(deltaX) > viewWidth / 10) {
                    dismiss = true;
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }

                if (dismiss) {
                    // dismiss
                    final View downView = this.downView; // downView gets null'd before animation ends
                    final int downPosition = this.downPosition;
                    // Incremented before the slide-off starts, so the count covers this row until
                    // its collapse finishes.
                    ++dismissAnimationRefCount;
                    // The row slides a full width toward the chosen side while fading out; only
                    // when that ends does performDismiss start the height collapse.
                    this.downView.animate()
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animationTime)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    performDismiss(downView, downPosition);
                                }
                            });
                } else {
                    // cancel
                    downView.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationTime)
                            .setListener(null);
                }
                // Clearing the tracker makes further MOVE and UP events break out until the next
                // ACTION_DOWN.
                velocityTracker = null;
                downX = 0;
                downView = null;
                downPosition = ListView.INVALID_POSITION;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null || paused) {
                    break;
                }

                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                if ((deltaX > 0 && swipeDirection == SwipeDirection.LEFT) ||
                        (deltaX < 0 && swipeDirection == SwipeDirection.RIGHT)) {
                    // only swipe towards allowed direction
                    break;
                }
                // Once the drag passes the slop, the list is told not to intercept and is sent a
                // cancel built from this event, keeping the pointer index bits.
                if (Math.abs(deltaX) > slop) {
                    swiping = true;
                    listView.requestDisallowInterceptTouchEvent(true);

                    // Cancel ListView's touch (un-highlighting the item)
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (event.getActionIndex()
                                    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    listView.onTouchEvent(cancelEvent);
                }

                if (swiping) {
                    downView.setTranslationX(deltaX);
                    // Alpha falls twice as fast as the drag: with viewWidth 1000, deltaX 250 gives
                    // 0.5 and anything past 500 clamps to 0.
                    downView.setAlpha(Math.max(0f, Math.min(1f,
                            1f - Math.abs(deltaX) * 2 / viewWidth)));
                    return true;
                }
                break;
            }
        }
        return false;
    }

    public AbsListView.OnScrollListener makeScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Swiping is off only during SCROLL_STATE_TOUCH_SCROLL; idle and fling states turn
                // it back on.
                setEnabled(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        };
    }

    public void setEnabled(boolean enabled) {
        paused = !enabled;
    }

    /**
     * Shrinks the row's height from its current value to 1 by writing the animated value into its
     * layout params on each frame.
     */
    private void performDismiss(final View dismissView, final int dismissPosition) {
        final ViewGroup.LayoutParams layoutParams = dismissView.getLayoutParams();
        final int originalHeight = dismissView.getHeight();

        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationTime);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The callback receives positions in the set's order, which is descending; every
                // collected view then gets alpha 1, no translation and the height this row had
                // before its own collapse, and the set is cleared.
                --dismissAnimationRefCount;
                if (dismissAnimationRefCount == 0) {
                    // No active animations, process all pending dismisses.
                    // Sort by descending position
                    int[] dismissPositions = new int[pendingDismisses.size()];
                    int i = 0;
                    for (PendingDismissData pendingDismiss : pendingDismisses) {
                        dismissPositions[i++] = pendingDismiss.position;
                    }
                    callback.onDismiss(listView, dismissPositions);

                    ViewGroup.LayoutParams lp;
                    for (PendingDismissData pendingDismiss : pendingDismisses) {
                        // Reset view presentation
                        pendingDismiss.view.setAlpha(1f);
                        pendingDismiss.view.setTranslationX(0);
                        lp = pendingDismiss.view.getLayoutParams();
                        lp.height = originalHeight;
                        pendingDismiss.view.setLayoutParams(lp);
                    }

                    pendingDismisses.clear();
                }
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
                dismissView.setLayoutParams(layoutParams);
            }
        });

        // The entry is added before the animator starts, so it is already in the set when this
        // row's end listener runs.
        pendingDismisses.add(new PendingDismissData(dismissPosition, dismissView));
        animator.start();
    }

    public interface OnDismissCallback {
        /**
         * Positions arrive largest first.
         */
        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    public enum SwipeDirection {
        LEFT, RIGHT, BOTH
    }

    public class PendingDismissData implements Comparable<PendingDismissData> {
        public int position;
        public View view;

        public PendingDismissData(int position, View view) {
            this.position = position;
            this.view = view;
        }

        /**
         * Returns other.position minus position, so larger positions sort first: comparing 3 with
         * 7 gives 4, placing 3 after 7. Equal positions compare as 0, so the TreeSet keeps only
         * one entry per position.
         */
        @Override
        public int compareTo(PendingDismissData other) {
            // Sort by descending position
            return other.position - position;
        }
    }
}
