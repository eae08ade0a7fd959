/*
 * A full-screen, touch-transparent overlay that accompanies the system input method picker. Its
 * inner layout is sized from the number of enabled input methods. The constructor inflates the
 * layout, estimates that height and then either opens the picker or, if the app's keyboard is
 * already selected, dismisses the window at once. When the picker is shown, a timer dismisses the
 * window after a fixed number of seconds. onConfigurationChanged resizes the existing params to
 * the new screen and repeats the height estimate.
 */
package com.evvibex.autofiller.window;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evvibex.android.R;
import com.evvibex.intel.tools.ScreenUtil;
import com.evvibex.tools.GeneralContextTools;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class SwitchKeyboardWindow extends FloatingWindow {

    /**
     * Seconds that triggerDelayedDismiss waits before removing the window.
     */
    private static final long MAX_DISPLAY_TIME_IN_SECS = 5;

    public SwitchKeyboardWindow(Context context, WindowManager windowManager, ScreenUtil.Dimensions dimensions) {
        super(windowManager);
        type = FloatingWindowManager.Type.SWITCH_KEYBOARD;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        windowContent = (ViewGroup) inflater.inflate(R.layout.window_switch_keyboard, null);
        // The order matters: windowContent must be inflated before these calls, because both reach
        // the layout or its context through it.
        estimateInnerContentHeight(context, dimensions);
        triggerInputMethodPicker();
    }

    private void estimateInnerContentHeight(Context context, ScreenUtil.Dimensions dimensions) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        int list = inputMethodManager.getEnabledInputMethodList().size();
        int keyboardHeight = context.getResources().getDimensionPixelSize(R.dimen.android_input_method_service_height);
        int additionalHeight = context.getResources().getDimensionPixelSize(R.dimen.additional_input_method_service_height);
        int minHeight = context.getResources().getDimensionPixelSize(R.dimen.min_input_method_service_height);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        LinearLayout linearLayout = (LinearLayout) windowContent.findViewById(R.id.switch_layout);
        // Example: three enabled methods at 48 px each plus 100 px additional give 244 px. If the
        // minimum is 200 and the screen is 2000 px tall with a 16 px margin, the height becomes
        // 244, since it is under the 1984 cap.
        int imeHeight = keyboardHeight * list + additionalHeight;
        // If the estimate is at or below the minimum, or the layout is not found, the inflated
        // height is left alone. The cast assumes the layout's parent is a FrameLayout.
        if (imeHeight > minHeight && linearLayout != null) {
            ((FrameLayout.LayoutParams) linearLayout.getLayoutParams()).height =
                    imeHeight >= (dimensions.getHeight() - margin) ?
                            (dimensions.getHeight() - margin) :
                            imeHeight;
        }
    }

    private void triggerInputMethodPicker() {
        // The picker opens only when the app's own keyboard is not the selected one.
        if (!GeneralContextTools.isKeyboardSelected(getWindowContent().getContext(), "com.evvibex.android")) {
            ((InputMethodManager) getWindowContent().getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
            triggerDelayedDismiss();
        } else {
            // The keyboard is already selected, so the window is dismissed during construction and
            // no timer is started.
            FloatingWindowManager.dismissWindow(getWindowContent().getContext(),
                    FloatingWindowManager.Type.SWITCH_KEYBOARD);
        }
    }

    public int getFlags() {
        // Not focusable, not touchable and not touch modal, so every touch passes through to the
        // picker and the app beneath instead of landing on this overlay.
        return  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE  |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    @Override
    public WindowManager.LayoutParams getParentLayoutParams(Display display) {
        ScreenUtil.Dimensions dimensions = ScreenUtil.getScreenDimensions(display);
        params = new WindowManager.LayoutParams(
                dimensions.getWidth(),
                dimensions.getHeight(),
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                getFlags(),
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 0;
        return params;
    }

    @Override
    public void onConfigurationChanged(Display display, Configuration newConfig) {
        ScreenUtil.Dimensions dimensions = ScreenUtil.getScreenDimensions(display);
        ((WindowManager.LayoutParams) windowContent.getLayoutParams()).height = dimensions.getHeight();
        ((WindowManager.LayoutParams) windowContent.getLayoutParams()).width = dimensions.getWidth();
        // Only the existing params object and the inner layout height change here; nothing is
        // rebuilt.
        estimateInnerContentHeight(getWindowContent().getContext(), dimensions);
    }

    public void triggerDelayedDismiss() {
        // A one-shot timer that fires once after MAX_DISPLAY_TIME_IN_SECS. Its error callback
        // ignores any failure.
        Observable.timer(MAX_DISPLAY_TIME_IN_SECS, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // The dismissal runs only while the content and its context are still available
                // when the timer fires.
                if (getWindowContent() != null && getWindowContent().getContext() != null) {
                    FloatingWindowManager.dismissWindow(getWindowContent().getContext(), FloatingWindowManager.Type.SWITCH_KEYBOARD);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }
}
