/*
 * A full-width onboarding banner pinned to the bottom centre of the screen, with its message text
 * filled in by a subclass. The constructor inflates the layout and hands the message view to
 * setMessageText. getParentLayoutParams builds the shared params field, which onTouch later reads
 * and moves. makeClickable routes touches on the content to onTouch. A drag repositions the
 * banner, and taps are counted until one of them clears and dismisses the window under its
 * inherited type. params must exist before the first touch arrives, because ACTION_DOWN copies
 * params.x and params.y.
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
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.ScreenUtil;

public abstract class IliOnboardFloatingWindow extends FloatingWindow
        implements View.OnTouchListener {

    /**
     * Number of taps absorbed before a further tap dismisses the window; with 1, the first tap
     * only counts and the second one dismisses.
     */
    private static final int MIN_CLICKS = 1;

    private long dragStartTime;
    private float initialTouchX;
    private float initialTouchY;
    private int initialX;
    private int initialY;
    private boolean moving;
    /**
     * Taps counted so far; it is set to zero only in the constructor, so the count survives drags.
     */
    private int clicked;

    public IliOnboardFloatingWindow(Context context, WindowManager windowManager) {
        super(windowManager);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        windowContent = (ViewGroup) inflater.inflate(R.layout.window_ili_onboard, null);
        // This call runs inside the superclass constructor, before any subclass field
        // initializers, so the override can only depend on the TextView it is given.
        setMessageText((TextView) windowContent.findViewById(R.id.ili_message));
        clicked = 0;
    }

    public abstract void setMessageText(TextView textView);

    @Override
    public WindowManager.LayoutParams getParentLayoutParams(Display display) {
        ScreenUtil.Dimensions dimensions = ScreenUtil.getScreenDimensions(display);
        params = new WindowManager.LayoutParams(
                dimensions.getWidth(),
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // With BOTTOM gravity, params.y is an offset upward from the bottom edge, which is why
        // ACTION_MOVE subtracts the vertical finger travel.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.x = 0;
        params.y = 0;
        return params;
    }

    @Override
    public void makeClickable() {
        getWindowContent().setOnTouchListener(this);
    }

    @Override
    public  void onConfigurationChanged(Display display, Configuration newConfig) {
        windowContent.setLayoutParams(getParentLayoutParams(display));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start time, the window position and the finger position so later
                // events can be measured against this touch.
                dragStartTime = System.currentTimeMillis();
                initialX = params.x;
                initialY = params.y;
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();
                moving = false;
                return true;
            case MotionEvent.ACTION_UP:
                // A gesture counts as a drag only if it moved and lasted longer than the system
                // tap timeout. A quick gesture with a small move still falls through to the tap
                // branch.
                if (moving && (System.currentTimeMillis() - dragStartTime) > ViewConfiguration.getTapTimeout()) {
                    try {
                        windowManager.updateViewLayout(windowContent, params);
                    } catch (Exception e) {
                        CrashlyticsHelper.logException(e);
                    }
                } else {
                    // With clicked starting at 0, the first tap raises it to 1 and the second tap
                    // reaches MIN_CLICKS and dismisses.
                    if (clicked >= MIN_CLICKS) {
                        clearFloatingWindow();
                        FloatingWindowManager.dismissWindow(getWindowContent().getContext(), type);
                    } else {
                        clicked++;
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moving = true;
                params.x = initialX + (int) (event.getRawX() - initialTouchX);
                // Example: a start y of 0 with the finger moving 40 px down gives y = -40, so the
                // bottom-anchored window follows the finger downward.
                params.y = initialY - (int) (event.getRawY() - initialTouchY);
                try {
                    windowManager.updateViewLayout(windowContent, params);
                } catch (IllegalArgumentException e) {
                    // We actually not using this e
                }
                return true;
        }
        return false;
    }
}
