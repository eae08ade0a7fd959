/*
 * A pair of toggle buttons that switches between GRID and LIST mode, keeping exactly one of them
 * checked and telling a listener when the mode changes. Every constructor inflates the layout and
 * starts in GRID. Clicks on either button go through setMode, which sets both check states,
 * notifies the listener only on a real change and then stores the new mode.
 */
package com.evvibex.intel.ui.browser;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.evvibex.android.R;
import com.evvibex.intel.tools.ViewHelper;

public class ModeSwitchView extends LinearLayout implements View.OnClickListener {
    /**
     * Null until init calls setMode for the first time.
     */
    private Mode currentMode;

    private ToggleButton switchGrid;
    private ToggleButton switchList;

    private OnModeChangeListener onModeChangeListener;

    public ModeSwitchView(Context context) {
        super(context);
        init();
    }

    public ModeSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ModeSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.mode_switch, this);

        switchGrid = (ToggleButton)findViewById(R.id.mode_switch_grid);
        switchList = (ToggleButton)findViewById(R.id.mode_switch_list);

        // Runs before any listener can be set, so this first mode is never reported.
        setMode(Mode.GRID);

        switchGrid.setOnClickListener(this);
        switchList.setOnClickListener(this);

        ViewHelper.increaseTouchArea(switchGrid, 8.0f);
        ViewHelper.increaseTouchArea(switchList, 8.0f);
    }

    public Mode getMode() {
        return currentMode;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mode_switch_grid:
                // A click has already toggled the button, so a second click on the checked one
                // would uncheck it; setMode checks it again.
                setMode(Mode.GRID);
                break;
            case R.id.mode_switch_list:
                setMode(Mode.LIST);
                break;
        }
    }

    public void setMode(Mode mode) {
        // A null mode throws NullPointerException here.
        switch (mode) {
            case GRID:
                switchList.setChecked(false);
                switchGrid.setChecked(true);
                break;
            case LIST:
                switchList.setChecked(true);
                switchGrid.setChecked(false);
                break;
        }

        // The old value is compared before being overwritten, so selecting the current mode again
        // fires nothing.
        if(onModeChangeListener != null && currentMode != mode) {
            onModeChangeListener.onModeChange(mode);
        }

        currentMode = mode;
    }

    /**
     * Passing null stops notifications.
     */
    public void setOnModeChangeListener(OnModeChangeListener listener) {
        onModeChangeListener = listener;
    }

    public static interface OnModeChangeListener {
        public void onModeChange(Mode mode);
    }

    public static enum Mode {
        GRID, LIST
    }
}
