/*
 * Wraps SlidingPaneLayout so the navigation pane can run in three modes: hidden and pinned
 * (locked), full width sliding beside a narrow strip (partially closeable), or pinned as a narrow
 * strip (not closeable). onFinishInflate finds the drawer, the detail view and a click catcher
 * inside the detail view, then applies the current mode through updateSlidingPaneViews. The public
 * lock, unlock and mode setters call that same method after changing the locked flag or the
 * CloseableState. close and open move the pane to its end position at once by writing the
 * library's private members through reflection, and fall back to the animated closePane and
 * openPane when that path throws. The click catcher is shown while the pane is open in partially
 * closeable mode, so a tap on it closes the pane.
 */
package com.evvibex.intel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.evvibex.android.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Navigation drawer that extends a SlidingPaneLayout to give us more control to support
 * lock and hide animations.
 */
public class SlidingNavigationDrawer extends SlidingPaneLayout
    implements SlidingPaneLayout.PanelSlideListener {
    @SuppressWarnings("unused")
    private static final String TAG = "SlidingNavigationDrawer";

    private View navigationDrawer;
    private View detailView;

    private View focusHolder;
    /**
     * Starts locked, so the first pass after inflation hides the drawer until unlock or one of the
     * mode setters runs.
     */
    private boolean locked = true;
    private int orientation;

    /**
     * Zero means the size has not been read yet. It is filled once from R.dimen.sliding_pane_width
     * and then reused as the full drawer width.
     */
    private int initialNavigationDrawerWidth = 0;

    public enum CloseableState {
        PARTIALLY_CLOSEABLE,
        NOT_CLOSEABLE
    }

    private CloseableState state = CloseableState.PARTIALLY_CLOSEABLE;

    /**
     * Handles to private members of SlidingPaneLayout, resolved by name in initialize. Any handle
     * whose lookup fails stays null, and using it later throws inside close or open, which sends
     * them to their fallbacks.
     */
    private Field slideOffsetField;
    private Field handle;
    private Method parallaxOtherViewsMethod;
    private Method dispatchOnPanelOpenedMethod;
    private Method dispatchOnPanelClosedMethod;
    private Field preservedOpenStateField;

    public SlidingNavigationDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public SlidingNavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public SlidingNavigationDrawer(Context context) {
        super(context);
        initialize();
    }

    private void initialize() {
        // Registers this class as its own slide listener so the opened and closed callbacks can
        // toggle focusHolder.
        this.setPanelSlideListener(this);

        //region Reflection Instantiation
        try {
            // Lookups go through SlidingPaneLayout.class because getDeclaredField and
            // getDeclaredMethod only see members declared on that exact class, not inherited ones.
            // Failures are swallowed here and surface later as exceptions caught in close or open.
            slideOffsetField =SlidingPaneLayout.class.getDeclaredField("slideOffset");
            handle = SlidingPaneLayout.class.getDeclaredField("slideableView");
            dispatchOnPanelClosedMethod = SlidingPaneLayout.class.getDeclaredMethod("dispatchOnPanelClosed",
                    View.class);
            dispatchOnPanelOpenedMethod = SlidingPaneLayout.class.getDeclaredMethod("dispatchOnPanelOpened",
                    View.class);
            preservedOpenStateField = SlidingPaneLayout.class.getDeclaredField("preservedOpenState");
            parallaxOtherViewsMethod = SlidingPaneLayout.class.getDeclaredMethod("parallaxOtherViews",
                    float.class);

            // The members are private, so reading or invoking them needs setAccessible. This only
            // runs if every lookup above succeeded.
            slideOffsetField.setAccessible(true);
            handle.setAccessible(true);
            dispatchOnPanelOpenedMethod.setAccessible(true);
            dispatchOnPanelClosedMethod.setAccessible(true);
            preservedOpenStateField.setAccessible(true);
            parallaxOtherViewsMethod.setAccessible(true);
        } catch (Exception exception) {}
        //endregion
    }

    /**
     * Dereferences navigationDrawer and detailView, which are found in onFinishInflate, so this
     * must not run before inflation has finished.
     */
    private void updateSlidingPaneViews() {

        if (initialNavigationDrawerWidth == 0) {
            initialNavigationDrawerWidth =
                    getContext().getResources()
                            .getDimensionPixelSize(R.dimen.sliding_pane_width);
        }

        SlidingPaneLayout.LayoutParams drawerParams =
                (SlidingPaneLayout.LayoutParams) detailView.getLayoutParams();

        // Locked mode snaps the pane shut, drops the detail view's left margin to 0 and takes the
        // drawer out of layout with GONE.
        if (locked) {
            close();
            drawerParams.setMargins(0, drawerParams.topMargin, drawerParams.rightMargin,
                    drawerParams.bottomMargin);
            // Hide navigation drawer when locked
            navigationDrawer.setVisibility(GONE);
        } else {
            if (state == CloseableState.PARTIALLY_CLOSEABLE) {
                navigationDrawer.setVisibility(VISIBLE);
                // The detail view is offset by the narrow width, and the drawer is given back its
                // full cached width. This undoes the narrowing that not-closeable mode applies to
                // the same layout params.
                drawerParams.setMargins(
                        getContext()
                                .getResources()
                                .getDimensionPixelSize(R.dimen.sliding_pane_min_width),
                        drawerParams.topMargin,
                        drawerParams.rightMargin,
                        drawerParams.bottomMargin);

                ViewGroup.LayoutParams navigationDrawerParams = navigationDrawer.getLayoutParams();
                navigationDrawerParams.width = initialNavigationDrawerWidth;

                detailView.setLayoutParams(drawerParams);
                navigationDrawer.requestLayout();
                detailView.requestLayout();
            } else {
                navigationDrawer.setVisibility(VISIBLE);
                int minWidth = getContext()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.sliding_pane_min_width);
                // Drawer width and detail offset both use the narrow width. For example, with a 64
                // px minimum the drawer is 64 px wide and the detail view starts 64 px in.
                navigationDrawer.getLayoutParams().width = minWidth;
                drawerParams.setMargins(
                        minWidth,
                        drawerParams.topMargin,
                        drawerParams.rightMargin,
                        drawerParams.bottomMargin);

                // The params are set again and both views relayout so the width and margin changes
                // take effect.
                detailView.setLayoutParams(drawerParams);
                navigationDrawer.requestLayout();
                detailView.requestLayout();
            }
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Not implemented
    }

    @Override
    public void onPanelOpened(View panel) {
        // Only partially closeable mode uses the click catcher. In not-closeable mode an open pane
        // leaves it hidden.
        if (state == CloseableState.PARTIALLY_CLOSEABLE) {
            focusHolder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPanelClosed(View panel) {
        focusHolder.setVisibility(View.GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // These views need to be present in the layout
        navigationDrawer = findViewById(R.id.navigation_drawer);
        detailView = findViewById(R.id.lyt_root);

        focusHolder = detailView.findViewById(R.id.focus_holder);
        // A tap on the catcher closes the pane with animation, hiding the catcher first.
        focusHolder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClose();
            }
        });

        updateSlidingPaneViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, touches are never intercepted, so no drag can open the hidden drawer.
        // Child views still receive the events.
        if (locked) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }


    /**
     * Closes without animation: offset 0 puts the pane in its closed position, the parallax is
     * reset to match, a relayout and redraw place the views, the closed callback is dispatched,
     * and the saved open state is cleared. Any exception on this path, including from null
     * handles, falls back to the animated closePane.
     */
    public void close(){
        focusHolder.setVisibility(View.GONE);

        try {
            View v = (View)handle.get(this);
            slideOffsetField.set(this, 0.0f);
            parallaxOtherViewsMethod.invoke(this, 0.0f);
            requestLayout();
            invalidate();
            dispatchOnPanelClosedMethod.invoke(this, v);
            preservedOpenStateField.set(this, false);
        } catch (Exception exception) {
            closePane();
        }
    }

    /**
     * Same steps as close but with offset 1. focusHolder is not set here; it is shown only if the
     * dispatched opened callback reaches onPanelOpened.
     */
    public void open(){
        try {
            View v = (View)handle.get(this);
            slideOffsetField.set(this, 1.0f);
            parallaxOtherViewsMethod.invoke(this, 1.0f);
            requestLayout();
            invalidate();
            dispatchOnPanelOpenedMethod.invoke(this, v);
            preservedOpenStateField.set(this, true);
        } catch (Exception exception) {
            openPane();
        }
    }

    //region Public API
    public void unlock() {
        locked = false;
        updateSlidingPaneViews();
    }

    public void lock() {
        locked = true;
        updateSlidingPaneViews();
    }

    /**
     * Changing the mode also clears the locked flag, so the drawer becomes visible.
     */
    public void setPartiallyCloseable() {
        state = CloseableState.PARTIALLY_CLOSEABLE;
        locked = false;
        updateSlidingPaneViews();
    }

    public void setNotCloseable() {
        state = CloseableState.NOT_CLOSEABLE;
        locked = false;
        updateSlidingPaneViews();
    }

    /**
     * Hides the catcher before the animation starts instead of waiting for onPanelClosed.
     */
    public void animateClose() {
        focusHolder.setVisibility(GONE);
        closePane();
    }

    public void animateOpen() {
        // Shows the catcher up front in partially closeable mode; onPanelOpened repeats this once
        // the pane reports open.
        if (state == CloseableState.PARTIALLY_CLOSEABLE) {
            focusHolder.setVisibility(View.VISIBLE);
        }
        openPane();
    }
    //endregion
}
