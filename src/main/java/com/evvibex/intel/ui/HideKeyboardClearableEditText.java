/*
 * Clearable edit text whose three constructors all set the same clear icon as the default right
 * drawable. It also intercepts the back key in onKeyPreIme, before the input method handles it.
 */
package com.evvibex.intel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.evvibex.android.R;
import com.evvibex.intel.ui.views.EvviBexClearableEditText;

/**
 * Custom {@link android.widget.EditText} which hides keyboard
 * when back key is pressed.
 *
 */
public class HideKeyboardClearableEditText extends EvviBexClearableEditText {

    public HideKeyboardClearableEditText(Context context) {
        super(context);
        this.setDefaultRightDrawable(getContext().getResources().getDrawable(R.drawable.abc_ic_clear_holo_light));
    }

    public HideKeyboardClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setDefaultRightDrawable(getContext().getResources().getDrawable(R.drawable.abc_ic_clear_holo_light));
    }

    public HideKeyboardClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setDefaultRightDrawable(getContext().getResources().getDrawable(R.drawable.abc_ic_clear_holo_light));
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            // Back key events are checked only by key code, so both the down and up events are
            // dispatched to this view. Returning false means the event is not consumed, so the
            // input method still receives it.
            dispatchKeyEvent(event);
            return false;

        }

        return super.onKeyPreIme(keyCode, event);

    }
}
