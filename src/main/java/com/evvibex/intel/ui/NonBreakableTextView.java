package com.evvibex.intel.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.evvibex.intel.ui.views.EvviBexTextView;

/**
 * This is an extension of {@link EvviBexTextView} for allowing for text within the TextView
 * element to continue scrolling when the view loses focus.
 * Normally when a TextView loses focus the text it is displaying will snap back to the beginning of
 * the view. We provide a custom implementation here to have the text box act like it always has
 * focus.
 *
 */
public class NonBreakableTextView extends EvviBexTextView {

    public NonBreakableTextView(Context context) {
        super(context);
    }

    public NonBreakableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonBreakableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Always reports this view as focused.
     *
     * @return always true.
     * @see android.view.View#isFocused()
     */
    @Override
    public boolean isFocused() {

        // Always true, so the marquee keeps scrolling whether or not the view really has focus.
        return true;

    }

    /**
     * Keep focus on the view, regardless if it's being lost.
     *
     * @param focused   whether to give focus to the view or not.
     * @param direction {@link android.view.FocusFinder}.
     * @param previouslyFocused The previously focused {@link Rect}.
     */
    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocused) {

        // Only focus gains reach super. Losses are swallowed so the scrolling text does not snap
        // back to the start.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocused);
        }
    }

    /**
     * Keep focus on the window, regardless if it's being lost.
     *
     * @param focused whether to give focus to this particular {@link android.view.Window}.
     */
    @Override
    public void onWindowFocusChanged(boolean focused) {

        // Same rule for window focus: losses never reach super.
        if (focused) {
            super.onWindowFocusChanged(focused);
        }

    }
}
