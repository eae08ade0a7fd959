package com.evvibex.intel.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Custom spinner that places the drop-down
 * list below the spinner itself.
 *
 */
public class FilterSpinner extends AppCompatSpinner {
    /**
     * Constructor derived from {@link AppCompatSpinner}.
     */
    public FilterSpinner(Context context) {
        super(context);
    }

    /**
     * Constructor derived from {@link AppCompatSpinner}.
     */
    public FilterSpinner(Context context, int mode) {
        super(context, mode);
    }

    /**
     * Constructor derived from {@link AppCompatSpinner}.
     */
    public FilterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor derived from {@link AppCompatSpinner}.
     */
    public FilterSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Constructor derived from {@link AppCompatSpinner}.
     */
    public FilterSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    /**
     * Constructor derived from {@link AppCompatSpinner}.
     */
    public FilterSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode, Resources.Theme theme) {
        super(context, attrs, defStyleAttr, mode, theme);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
        // Offsets the drop-down by the spinner's own height so the list opens below it rather than
        // over it. This runs on every layout, so it follows height changes, and it has effect only
        // in drop-down mode.
        setDropDownVerticalOffset(getMeasuredHeight());

    }
}
