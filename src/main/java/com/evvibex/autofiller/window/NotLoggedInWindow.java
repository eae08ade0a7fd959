/*
 * A floating card shown when the user is not logged in, inset from both sides of the screen by a
 * dimension resource. The card can be dragged. Of its two buttons, one opens the login flow and
 * the other closes the overlay. The constructor inflates a themed layout, wires both buttons to
 * onClick and copies the package name, type and domain out of the InstantLogInState.
 * getParentLayoutParams creates the shared params that onTouch reads and moves. onClick dismisses
 * the companion bubble together with this overlay before anything else happens.
 */
package com.evvibex.autofiller.window;

import android.content.Context;
import android.content.ContextWrapper;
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
import com.evvibex.autofiller.model.ExtraInstantLogInInformation;
import com.evvibex.autofiller.model.InstantLogInState;
import com.evvibex.intel.ActivityLauncher;
import com.evvibex.intel.tools.ScreenUtil;

public class NotLoggedInWindow extends FloatingWindow
        implements View.OnTouchListener, View.OnClickListener {

    private float initialTouchX;
    private float initialTouchY;
    private int initialX;
    private int initialY;
    private boolean moving;
    private int minSeparation;
    private final String packageName;
    private final ExtraInstantLogInInformation.Type iliType;
    private final String domain;

    public NotLoggedInWindow(Context context, WindowManager windowManager, InstantLogInState windowDisplay) {
        super(windowManager);
        type = FloatingWindowManager.Type.OVERLAY_NOT_LOGGED_IN;
        // The wrapper carries the app theme, so views inflated through it resolve theme attributes
        // even when the incoming context has a different theme or none.
        Context contextWithTheme = new ContextWrapper(context);
        contextWithTheme.setTheme(R.style.Theme_EvviBex);
        LayoutInflater inflater = (LayoutInflater)
                contextWithTheme.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        windowContent = (ViewGroup) inflater.inflate(R.layout.window_not_logged_in, null);
        windowContent.findViewById(R.id.redirect_to_tk).setOnClickListener(this);
        windowContent.findViewById(R.id.close_overlay).setOnClickListener(this);
        // These three values are copied now so onClick can pass them to ActivityLauncher without
        // keeping the state object.
        packageName = windowDisplay.getPackageName();
        iliType = windowDisplay.getType();
        domain = windowDisplay.getDomain();
    }

    @Override
    public WindowManager.LayoutParams getParentLayoutParams(Display display) {
        ScreenUtil.Dimensions screenSize = ScreenUtil.getScreenDimensions(display);
        minSeparation = windowContent.getContext().getResources().getDimensionPixelSize(R.dimen.min_margin_unlogged_window);
        // Example: with a screen 1080 px wide and minSeparation at 32 px, the width is 1016 and x
        // is 32, which leaves a 32 px gap on each side.
        params = new WindowManager.LayoutParams(
                screenSize.getWidth() - 2 * minSeparation,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = minSeparation;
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
                initialX = params.x;
                initialY = params.y;
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();
                moving = false;
                return true;
            case MotionEvent.ACTION_UP:
                // The end of a drag is reported as consumed, while a plain tap with no movement
                // returns false.
                return moving;
            case MotionEvent.ACTION_MOVE:
                moving = true;
                params.x = initialX + (int) (event.getRawX() - initialTouchX);
                // With TOP gravity, y grows downward, so the finger's vertical travel is added
                // here, unlike the bottom-anchored onboarding window, which subtracts it.
                params.y = initialY + (int) (event.getRawY() - initialTouchY);
                windowManager.updateViewLayout(windowContent, params);
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.redirect_to_tk) {
            // Both overlays are removed first, and only then is the activity launched with the
            // package, type and domain captured at construction.
            FloatingWindowManager.dismissWindow(v.getContext(), FloatingWindowManager.Type.BUBBLE);
            FloatingWindowManager.dismissWindow(v.getContext(),
                    FloatingWindowManager.Type.OVERLAY_NOT_LOGGED_IN);
            ActivityLauncher.launchFromInstantLogin(v.getContext(), packageName, iliType, domain);
        } else if (v.getId() == R.id.close_overlay) {
            FloatingWindowManager.dismissWindow(v.getContext(), FloatingWindowManager.Type.BUBBLE);
            // The close path differs from the redirect path only in the extra true argument on
            // this dismissal and in launching nothing.
            FloatingWindowManager.dismissWindow(v.getContext(),
                    FloatingWindowManager.Type.OVERLAY_NOT_LOGGED_IN, true);
        }
    }
}
