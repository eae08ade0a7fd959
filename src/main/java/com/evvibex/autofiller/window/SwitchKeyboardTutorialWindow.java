/*
 * A full-screen tutorial overlay that shows how to switch keyboards and closes when its dismiss
 * button is pressed. Each inflation of its content also writes two flags to shared preferences:
 * instant login has been triggered, and the tutorial has been displayed. On a configuration change
 * it clears and dismisses itself, then inflates and launches again. As a result, the preference
 * writes repeat on every rotation.
 */
package com.evvibex.autofiller.window;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evvibex.android.R;
import com.evvibex.intel.tools.ScreenUtil;
import com.evvibex.intel.tools.SharedPreferencesHelper;

public class SwitchKeyboardTutorialWindow extends FloatingWindow implements View.OnClickListener {

    public SwitchKeyboardTutorialWindow(Context context, WindowManager windowManager) {
        super(windowManager);
        type = FloatingWindowManager.Type.SWITCH_KEYBOARD_TUTORIAL;
        inflateWindowContent(context);
    }

    private void inflateWindowContent(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        windowContent = (ViewGroup) inflater.inflate(R.layout.window_tutorial_switch_keyboard, null);
        windowContent.findViewById(R.id.dismiss_screen).setOnClickListener(this);
        // These writes sit in inflateWindowContent, so they happen both at construction and on
        // every rebuild in onConfigurationChanged.
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
        sharedPreferencesHelper.setInstantLogInAsTriggered();
        sharedPreferencesHelper.setIliTutorialDisplayed(true);
    }

    /**
     * getParentLayoutParams reads the flags through this public method, so an override changes the
     * flags of the created window.
     */
    public int getFlags() {
        return WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    @Override
    public WindowManager.LayoutParams getParentLayoutParams(Display display) {
        // MATCH_PARENT in both directions with zero offsets makes the overlay cover the whole
        // screen from the top-left corner.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                getFlags(),
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 0;
        return params;
    }

    @Override
    public void onClick(View v) {
        FloatingWindowManager.dismissWindow(v.getContext(), FloatingWindowManager.Type.SWITCH_KEYBOARD_TUTORIAL);
    }

    @Override
    public void onConfigurationChanged(Display display, Configuration newConfig) {
        ScreenUtil.Dimensions dimensions = ScreenUtil.getScreenDimensions(display);
        ((WindowManager.LayoutParams) windowContent.getLayoutParams()).height = dimensions.getHeight();
        ((WindowManager.LayoutParams) windowContent.getLayoutParams()).width = dimensions.getWidth();
        // The context is read from the current view before it is cleared and dismissed, and the
        // fresh inflation and launch then use it.
        Context context = windowContent.getContext();
        clearFloatingWindow();
        FloatingWindowManager.dismissWindow(getWindowContent().getContext(), type);
        inflateWindowContent(context);
        launch(display);
    }
}
