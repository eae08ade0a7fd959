/*
 * An input field that shows a clear icon in its right compound drawable slot while it has focus
 * and holds text, and empties the field when that icon is tapped. init reads two flags, picks the
 * icon and registers the view as its own touch, focus and text listener. Text changes, focus
 * changes and touches all go through scheduleUpdateRightDrawable and updateRightDrawable to show
 * or hide the icon. Outside touch and focus listeners are stored and called from inside the view's
 * own handlers rather than replacing them.
 */
package com.evvibex.intel.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.evvibex.android.R;
import com.evvibex.intel.tools.ThreadUtil;

/**
 * extension on EvviBexEditText to provide for a clear text icon on the right hand side of the
 * EditText to easily clear the text field.
 */
public class EvviBexClearableEditText extends EvviBexTextInputEditText
        implements View.OnTouchListener, View.OnFocusChangeListener {
    /**
     * When true, showing the icon is deferred through ThreadUtil, while hiding still happens at
     * once.
     */
    protected boolean requiresDrawableDelay = false;
    /**
     * When false, scheduleUpdateRightDrawable does nothing, so this class never shows or hides the
     * right drawable itself.
     */
    protected boolean hideDrawable = true;
    protected Drawable rightDrawable;

    private OnTouchListener touchListener;
    protected OnFocusChangeListener onFocusChangedListener;
    private Listener listener;
    private OnBackPressedListener onBackPressedListener;


    public EvviBexClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public EvviBexClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EvviBexClearableEditText(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        if(null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EvviBexClearableEditText,
                    0, 0);
            // Index 1 is the delay flag and index 0 is the hide flag in
            // R.styleable.EvviBexClearableEditText.
            requiresDrawableDelay = a.getBoolean(1, false);
            hideDrawable = a.getBoolean(0, true);
            a.recycle();
        }

        // The right drawable from the layout, if any, becomes the clear icon. The next call hides
        // it, so the field starts without an icon.
        setDefaultRightDrawable(getCompoundDrawables()[2]);
        scheduleUpdateRightDrawable(false);

        //do not extract screen for this edit text
        setImeOptions(getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // super is used because this class overrides both setters to store an outside listener.
        // The view itself must stay the registered listener so it can toggle the icon before
        // forwarding.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                //ignore
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The icon shows only while the field is focused and not empty. Typing the first
                // character shows it, and deleting the last one hides it.
                boolean visible = isNotEmpty(charSequence) && EvviBexClearableEditText.this.hasFocus();
                scheduleUpdateRightDrawable(visible);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //ignore
            }
        });
    }

    /**
     * helper static method for checking whether a character sequence is non-null and non-empty
     */
    public static boolean isNotEmpty(CharSequence input) {
        return (input != null) && (input.length() > 0);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent p1) {
        KeyEvent.DispatcherState state = getKeyDispatcherState();
        // The back key is caught before the input method handles it, but only when an
        // OnBackPressedListener is set. A first ACTION_DOWN starts tracking and is consumed, and
        // the matching uncanceled ACTION_UP fires the listener, so one press gives one callback.
        if (state != null && onBackPressedListener != null && p1.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (p1.getAction() == KeyEvent.ACTION_DOWN && p1.getRepeatCount() == 0) {
                state.startTracking(p1, this);
                return true;
            } else if (p1.getAction() == KeyEvent.ACTION_UP && !p1.isCanceled() && state.isTracking(p1)) {
                onBackPressedListener.onBackPressed();
                return true;
            }
        }

        return super.dispatchKeyEventPreIme(p1);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            scheduleUpdateRightDrawable(isNotEmpty(getText()));
        } else {
            scheduleUpdateRightDrawable(false);
        }

        if (onFocusChangedListener != null) {
            onFocusChangedListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The field is cleared only when the drawable showing on the right is the clear icon
        // itself, so another icon put in that slot does not clear text.
        if (getCompoundDrawables()[2] == rightDrawable && event.getAction() == MotionEvent.ACTION_UP) {
            // The hit area is a strip at the right edge as wide as the icon. For example, a width
            // of 600, right padding of 24 and an icon 48 wide mean a tap with x above 528 clears
            // the field.
            if (event.getX() > getWidth() - getPaddingRight() - rightDrawable.getIntrinsicWidth()) {
                setText("");
                if(null != listener) {
                    listener.didClearText();
                }
                return true;
            }
        }

        // Touches that miss the icon go to the outside listener. Without one, false is returned so
        // the normal EditText touch handling continues.
        if (touchListener != null)
            return touchListener.onTouch(v, event);

        return false;
    }

    public void scheduleUpdateRightDrawable(final boolean visible) {
        if (hideDrawable) {
            if (visible && requiresDrawableDelay) {
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from the deferred update is swallowed, and the icon stays
                        // as it was.
                        try {
                            updateRightDrawable(visible);
                        } catch (Exception ignored) {

                        }
                    }
                }, 800);
            } else {
                updateRightDrawable(visible);
            }
        }
    }

    public void setDefaultRightDrawable(Drawable rightDrawable) {
        if (rightDrawable != null) {
            this.rightDrawable = rightDrawable;
        } else {
            // With no drawable supplied, the platform's presence_offline drawable is used as the
            // clear icon.
            this.rightDrawable = getResources().getDrawable(android.R.drawable.presence_offline);
        }
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to the
        // intrinsic size. onTouch uses the same intrinsic width for its tap test.
        this.rightDrawable
                .setBounds(0, 0, this.rightDrawable.getIntrinsicWidth(), this.rightDrawable.getIntrinsicHeight());
    }

    public void setListener(Listener l) {
        this.listener = l;
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        onBackPressedListener = listener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener f) {
        this.onFocusChangedListener = f;
    }

    @Override
    public void setOnTouchListener(OnTouchListener t) {
        this.touchListener = t;
    }

    public void updateRightDrawable(boolean visible) {
        Drawable right = (visible ? rightDrawable : null);
        // The left, top and bottom slots are read back and passed in again so that only the right
        // slot changes.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }


    public interface Listener {
        void didClearText();
    }

    public interface OnBackPressedListener {
        void onBackPressed();
    }
}
