/*
 * A compound button that draws a track drawable with a thumb drawable on top of it, placed against
 * the right padding edge and after any text. onMeasure takes the sizes from the drawables'
 * intrinsic dimensions. onLayout places the switch rectangle by vertical gravity and resets the
 * thumb offset from the checked state, and onDraw paints the track and then the thumb at that
 * offset. Touches move through IDLE, DOWN and DRAG: a press on the thumb arms a drag, movement
 * past the touch slop starts it, and release picks the new checked state from fling speed or thumb
 * position.
 */
package com.evvibex.intel.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import com.evvibex.android.R;
import com.evvibex.utils.StringUtils;

/**
 * A switch that draws a draggable thumb over a track.
 */
public class EvviBexSwitch extends CompoundButton {

    /**
     * Merged into the drawable state when checked, so state-list drawables show their checked
     * variant.
     */
    private static final int[] CHECKED_STATE_SET = {
        android.R.attr.state_checked
    };

    /**
     * Gesture states: IDLE tracks nothing, DOWN means a press landed on the thumb but has not yet
     * passed the slop, and DRAG means the thumb follows the finger.
     */
    private static final int IDLE = 0;
    private static final int DOWN = 1;
    private static final int DRAG = 2;

    private Drawable thumbDrawable;
    private Drawable trackDrawable;
    private int switchPadding;
    private int switchMinWidth;

    /**
     * Filled in by onMeasure: thumbWidth and switchHeight come from the thumb's intrinsic size,
     * and switchWidth comes from the track's intrinsic width.
     */
    private int thumbWidth;
    private int switchWidth;
    private int switchHeight;

    private int touchSlop;
    private int minFlingVelocity;
    /**
     * Horizontal thumb offset in pixels from switchLeft, kept between 0 (unchecked end) and
     * getThumbScrollRange() (checked end).
     */
    private float thumbPosition;

    /**
     * Switch rectangle in view coordinates, set in onLayout and read by drawing and hit testing.
     */
    private int switchLeft;
    private int switchTop;
    private int switchRight;
    private int switchBottom;

    /**
     * Obtained once per view and fed every touch event; it is cleared only when a gesture ends
     * without a drag.
     */
    private final VelocityTracker velocityTracker = VelocityTracker.obtain();
    private int state;
    private float touchX, touchY;

    /**
     * Reused target for drawable padding; each getPadding call overwrites it, so its values are
     * valid only right after that call.
     */
    private final Rect paddingHolder = new Rect();

    public EvviBexSwitch(Context context) {
        this(context, null);
    }

    public EvviBexSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvviBexSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context, attrs);
    }

    /**
     * Applies the state at once through setChecked, which also snaps the thumb to the matching
     * end.
     */
    private void animateThumbToCheckedState(boolean newCheckedState) {

        setChecked(newCheckedState);
    }

    /**
     * Gives CompoundButton a cancelled copy of the event so its pending press ends without a click
     * toggle; the copy is recycled after use.
     */
    private void cancelSuperTouch(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * @return true if the thumb is at or past the middle of its scroll range, otherwise false
     */
    private boolean getTargetCheckedState() {
        // Integer halving: with a range of 41 the midpoint is 20, so offsets of 20 or more count
        // as checked.
        return thumbPosition >= getThumbScrollRange() / 2;
    }

    /**
     * @return The current scroll range of the thumb, i.e. the total range on the single axis that the thumb moves along, or 0
     *         if no track drawable is specified
     */
    private int getThumbScrollRange() {
        if (trackDrawable == null) {
            return 0;
        }
        // Example: switchWidth 100, thumbWidth 40 and track padding 5 + 5 give a range of 50.
        trackDrawable.getPadding(paddingHolder);
        return switchWidth - thumbWidth - paddingHolder.left - paddingHolder.right;
    }

    /**
     * @return true if the point lies on the thumb, widened by the touch slop, otherwise false
     */
    private boolean hitThumb(float x, float y) {
        // Hit box: the thumb's current extent, widened by touch slop. Example: switchLeft 200,
        // thumbPosition 10.4 (rounded to 10) and slop 8 give left 202; width 40 with padding 4 + 4
        // then gives right 258. Vertically the box spans switchTop - 8 to switchBottom + 8, and
        // all bounds are exclusive.
        thumbDrawable.getPadding(paddingHolder);
        final int thumbTop = switchTop;
        final int thumbLeft = switchLeft + (int) (thumbPosition + 0.5f) - touchSlop;
        final int thumbRight = thumbLeft + thumbWidth + paddingHolder.left + paddingHolder.right + touchSlop;
        final int thumbBottom = switchBottom + touchSlop;
        return x > thumbLeft && x < thumbRight && y > thumbTop - touchSlop && y < thumbBottom;
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attributes are read by position: 2 is the thumb, 3 is the track, 0 is the minimum width
        // and 1 is the padding. Each missing drawable falls back to a fixed resource.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EvviBexSwitch, 0, 0);

        thumbDrawable = a.getDrawable(2);
        if (null == thumbDrawable) {
            thumbDrawable = getResources().getDrawable(R.drawable.switch_main_track);
        }

        trackDrawable = a.getDrawable(3);
        if (null == trackDrawable) {
            trackDrawable = getResources().getDrawable(R.drawable.intel_switch);
        }

        switchMinWidth = a.getDimensionPixelSize(0, 0);
        switchPadding = a.getDimensionPixelSize(1, 0);

        // Must come after the last read from the array.
        a.recycle();

        // The slop is the pixel distance before a press becomes a drag; the fling minimum is in
        // pixels per second and is compared with the tracker's velocity.
        final ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();

        // Refresh display with current params
        refreshDrawableState();
        // Re-runs the override so the thumb offset and redraw follow the current state; onLayout
        // recomputes the offset once the sizes are known.
        setChecked(isChecked());
    }

    private void stopDrag(MotionEvent ev) {
        // Reset first, so later events are not treated as part of this drag.
        state = IDLE;

        // Commit the change if the event is up and not canceled and the switch has been enabled
        final boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP && isEnabled();

        // Runs for both up and cancel, so CompoundButton never turns the end of a drag into a
        // click.
        cancelSuperTouch(ev);

        if (commitChange) {
            // The unit of 1000 yields pixels per second, the same unit as minFlingVelocity.
            velocityTracker.computeCurrentVelocity(1000);
            float xvel = velocityTracker.getXVelocity();

            boolean newState;
            // A fast release wins over position: with a minimum of 50, a velocity of -900 unchecks
            // even if the thumb sits past the middle.
            if (Math.abs(xvel) > minFlingVelocity) {
                newState = xvel > 0;
            } else {
                newState = getTargetCheckedState();
            }

            animateThumbToCheckedState(newState);
        } else {
            // A cancelled or disabled release snaps the thumb back to the end for the unchanged
            // state.
            animateThumbToCheckedState(isChecked());
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        int[] myDrawableState = getDrawableState();

        // Set the state of the Drawable
        // Drawable may be null when checked state is set from XML, from super constructor
        if (thumbDrawable != null) {
            thumbDrawable.setState(myDrawableState);
        }

        if (trackDrawable != null) {
            trackDrawable.setState(myDrawableState);
        }

        // Redraws so the drawables' new state images appear.
        invalidate();
    }

    @Override
    public int getCompoundPaddingRight() {
        // Reserves room for the switch so the text does not run under it. Example: super 10,
        // switchWidth 100 and switchPadding 16 give 126 with text and 110 with empty text.
        int padding = super.getCompoundPaddingRight() + switchWidth;
        if (!StringUtils.isEmpty(getText())) {
            padding += switchPadding;
        }
        return padding;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so the merged checked state fits.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = switchLeft;
        int top = switchTop;
        int right = switchRight;
        int bottom = switchBottom;

        // The vertical adjustment is derived from the switch top. Example: top 20 and an intrinsic
        // height of 24 give halfTop 8 and an offset of 4, so the track spans 4px beyond each edge.
        // Top 0 gives halfTop -12 and an offset of -6, so the track is inset by 6px on each side.
        int halfTop = top - trackDrawable.getIntrinsicHeight() / 2;

        trackDrawable.getPadding(paddingHolder);
        // Widens the track by its own padding so its content area lines up with the switch
        // rectangle.
        left -= paddingHolder.left;
        right += paddingHolder.right;

        final int trackOffset = halfTop / 2;
        trackDrawable.setBounds(left, top - trackOffset, right, bottom + trackOffset);
        trackDrawable.draw(canvas);

        canvas.save();

        thumbDrawable.getPadding(paddingHolder);
        final int thumbPos = (int) thumbPosition;
        // Thumb bounds use the truncated offset, widened by the thumb's padding plus 2px on each
        // side.
        left = switchLeft - paddingHolder.left + thumbPos - 2;
        right = switchLeft + thumbPos + thumbWidth + paddingHolder.right + 2;
        thumbDrawable.setBounds(left, top, right, bottom);
        thumbDrawable.draw(canvas);

        final int cX = (left + right) / 2;
        final int cY = (top + bottom) / 2;

        canvas.translate(cX, cY);
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Initialize thumb position and 'checked' state
        thumbPosition = isChecked() ? getThumbScrollRange() : 0;

        int switchRight;
        int switchLeft;
        int switchTop;
        int switchBottom;

        switchRight = getWidth() - getPaddingRight();
        switchLeft = switchRight - switchWidth;
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                // Example: paddingTop 4, height 60, paddingBottom 4 and switchHeight 24 give top
                // 30 - 12 = 18 and bottom 42.
                switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2 - switchHeight / 2;
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.BOTTOM:
                switchBottom = getHeight() - getPaddingBottom();
                switchTop = switchBottom - switchHeight;
                break;

            case Gravity.TOP:
            default:
                switchTop = getPaddingTop();
                switchBottom = switchTop + switchHeight;
                break;
        }

        // The locals shadow the fields and are copied back only after all four values are known.
        this.switchLeft = switchLeft;
        this.switchTop = switchTop;
        this.switchBottom = switchBottom;
        this.switchRight = switchRight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int thumbWidth = thumbDrawable.getIntrinsicWidth();
        int trackWidth = trackDrawable.getIntrinsicWidth();
        int thumbHeight = thumbDrawable.getIntrinsicHeight();

        // Stored before super.onMeasure so getCompoundPaddingRight already includes switchWidth
        // when the text is measured.
        this.thumbWidth = thumbWidth;
        this.switchWidth = trackWidth;
        this.switchHeight = thumbHeight;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the height is raised to fit the thumb; the width is left as measured.
        if (getMeasuredHeight() < thumbHeight) {
            setMeasuredDimension(getMeasuredWidth(), thumbHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event is added, including those before a drag, so the release velocity covers the
        // whole gesture since the last clear.
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float x = ev.getX();
                float y = ev.getY();
                // The press arms a drag only on an enabled view and on the thumb; the event still
                // goes to super so normal press and click handling starts.
                if (isEnabled() && hitThumb(x, y)) {
                    state = DOWN;
                    touchX = x;
                    touchY = y;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                switch (state) {
                    case DOWN:
                        final float x = ev.getX();
                        final float y = ev.getY();
                        // Movement on either axis past the slop starts the drag, vertical movement
                        // included.
                        if (Math.abs(x - touchX) > touchSlop || Math.abs(y - touchY) > touchSlop) {
                            state = DRAG;
                            // Keeps a scrolling parent from taking over the gesture once the drag
                            // starts.
                            getParent().requestDisallowInterceptTouchEvent(true);
                            touchX = x;
                            touchY = y;
                            return true;
                        }
                        break;

                    case DRAG:
                        float moveX = ev.getX();
                        float dx = moveX - touchX;
                        // Clamped to the track: an offset of 30, dx 25 and a range of 50 give 50.
                        // The anchor moves only when the offset changes, so past an end the thumb
                        // stays put until the finger returns to where it stopped.
                        float newPos = Math.max(0, Math.min(thumbPosition + dx, getThumbScrollRange()));
                        if (newPos != thumbPosition) {
                            thumbPosition = newPos;
                            touchX = moveX;
                            invalidate();
                        }
                        return true;

                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A finished drag returns true, so super sees only the cancel sent from stopDrag,
                // not this event.
                if (state == DRAG) {
                    stopDrag(ev);
                    return true;
                }
                // With no drag, the state resets and the event goes to super, so a plain tap
                // toggles through the normal click.
                state = IDLE;
                velocityTracker.clear();
                break;
            }
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);

        // Jumps straight to the end for the new state; any drag offset is dropped.
        thumbPosition = checked ? getThumbScrollRange() : 0;
        invalidate();
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Lets invalidation requests from the thumb and track drawables redraw this view.
        return super.verifyDrawable(who) || who == thumbDrawable || who == trackDrawable;
    }

}
