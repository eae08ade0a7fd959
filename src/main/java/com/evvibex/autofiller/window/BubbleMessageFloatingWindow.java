/*
 * Shows a tutorial callout beside the bubble's starting position. Its width fits the "tap for
 * instant log-in" text, and its position overlaps the bubble slightly and centres on it
 * vertically. Releasing a touch on it dismisses it through FloatingWindowManager.
 */
package com.evvibex.autofiller.window;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evvibex.android.R;

public class BubbleMessageFloatingWindow extends FloatingWindow implements View.OnTouchListener {

    /**
     * Pixels by which the callout is pushed right so that it overlaps the bubble's transparent
     * margin.
     */
    private final int deductedAreaFromBubbleTransparency;

    public BubbleMessageFloatingWindow(Context context, WindowManager windowManager) {
        super(windowManager);
        type = FloatingWindowManager.Type.TAP_BUBBLE_MESSAGE;

        windowContent = (ViewGroup)((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.window_tutorial_bubble, null);

        deductedAreaFromBubbleTransparency = context.getResources().getDimensionPixelSize(R.dimen.transparent_bubble_width);
    }

    @Override
    public WindowManager.LayoutParams getParentLayoutParams(Display display) {
        int diameter = windowContent.getResources().getDimensionPixelSize(R.dimen.bubble_diameter);

        // Width is two standard paddings plus the arrow plus the bold text width measured by
        // estimateTextWidth.
        int extraMessageWidth = 2*getWindowContent().getResources().getDimensionPixelSize(R.dimen.standard_padding)
                + getWindowContent().getResources().getDimensionPixelSize(R.dimen.bubble_right_arrow)
                + estimateTextWidth(R.string.tap_for_instant_log_in);

        int bubbleMessageHeight = getWindowContent().getResources().getDimensionPixelSize(R.dimen.height_tutorial);

        params = new WindowManager.LayoutParams(extraMessageWidth, bubbleMessageHeight, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;

        // The right edge lands at displayWidth - diameter + deducted. Example: width 1080,
        // diameter 150, message 400 and deducted 30 give x = 560, with the right edge at 960, 30
        // px past the bubble's left edge at 930.
        params.x = display.getWidth() - diameter - extraMessageWidth + deductedAreaFromBubbleTransparency;

        // The bubble starts at y = diameter and is one diameter tall, so its centre is 1.5
        // diameters down; subtracting half the message height centres the callout on it.
        int yCenterOfCompanionBubble = 3 * diameter/2;

        params.y = yCenterOfCompanionBubble - (bubbleMessageHeight/2);

        params.alpha = 1.0f;

        return params;
    }

    @Override
    public void makeClickable() {
        getWindowContent().setOnTouchListener(this);
    }

    @Override
    public void onConfigurationChanged(Display display, Configuration newConfig) {
        windowContent.setLayoutParams(getParentLayoutParams(display));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                FloatingWindowManager.dismissWindow(v.getContext(), FloatingWindowManager.Type.TAP_BUBBLE_MESSAGE);
                return true;
        }
        return false;
    }
}
