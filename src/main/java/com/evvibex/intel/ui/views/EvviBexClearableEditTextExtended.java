/*
 * Adds a checkmark and an optional alternative icon to the right drawable slot of the clearable
 * field. init picks a light or dark delete icon as the clear icon from an attribute and loads the
 * checkmark. setIsValid shows the checkmark and showAltDrawable shows the alternative icon.
 * onTouch sends taps on the alternative icon to its listener before falling back to the
 * superclass's clear handling. All these icons share the one right slot, so showing one replaces
 * whichever was there.
 */
package com.evvibex.intel.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evvibex.android.R;

/**
 * Extension of ClearableEditText that allows for a second drawable icon at the right hand side of
 * the edit text view.
 */
public class EvviBexClearableEditTextExtended extends EvviBexClearableEditText {

    private static final int STYLE_DRAWABLE_LIGHT = 1;
    private static final int STYLE_DRAWABLE_DARK = 2;
    private AltDrawableListener altDrawableListener;
    private Drawable validDrawableRight, altDrawableRight;

    public EvviBexClearableEditTextExtended(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setValidDrawableRight(context.getResources().getDrawable(R.drawable.ic_checkmark_edit_text));
        init(context, attrs, defStyle);
    }

    public EvviBexClearableEditTextExtended(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public EvviBexClearableEditTextExtended(Context context) {
        super(context);
        init(context, null, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        int style = STYLE_DRAWABLE_LIGHT;
        if(null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EvviBexClearableEditTextExtended,
                    defStyle, 0);
            // Values other than the two style constants keep the clear icon that the superclass's
            // init took from the layout or the platform fallback.
            style = a.getInt(0, STYLE_DRAWABLE_LIGHT);
            a.recycle();
        }

        if (style == STYLE_DRAWABLE_LIGHT) {
            setDefaultRightDrawable(context.getResources().getDrawable(R.drawable.ic_delete_edit_text));
        } else if (style == STYLE_DRAWABLE_DARK) {
            setDefaultRightDrawable(context.getResources().getDrawable(R.drawable.ic_delete_edit_text_dark));
        }
        setValidDrawableRight(context.getResources().getDrawable(R.drawable.ic_checkmark_edit_text));
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            scheduleUpdateRightDrawable(EvviBexClearableEditText.isNotEmpty(getText()));
        } else {
            scheduleUpdateRightDrawable(false);
        }

        if (onFocusChangedListener != null) {
            onFocusChangedListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Taps on the alternative icon are checked first. If it shows but no listener is set, the
        // touch falls through to super, whose check against the clear icon keeps it from clearing
        // the text.
        if (altDrawableRight != null &&
                getCompoundDrawables()[2] == altDrawableRight &&
                event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getX() > getWidth() - getPaddingRight() - altDrawableRight.getIntrinsicWidth()) {
                if(null != altDrawableListener) {
                    altDrawableListener.onDrawableClicked(v);
                    return true;
                }

            }
        }
        return super.onTouch(v, event);
    }

    public void setAlternativeDrawableRight(Drawable right, AltDrawableListener listener) {
        altDrawableRight = right;
        altDrawableListener = listener;

        // Bounds are set to the intrinsic size so that setCompoundDrawables draws the icon and the
        // hit width in onTouch matches it.
        if (right != null) {
            altDrawableRight
                    .setBounds(0, 0, altDrawableRight.getIntrinsicWidth(), altDrawableRight.getIntrinsicHeight());
        }
    }

    public void setIsValid(boolean isValid) {
        if (validDrawableRight != null && isValid) {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], validDrawableRight,
                    getCompoundDrawables()[3]);
        } else {
            // An invalid state empties the right slot through the clear-icon path, which does
            // nothing when hideDrawable is false; it does not bring back the clear icon.
            scheduleUpdateRightDrawable(false);
        }
    }

    public void setValidDrawableRight(Drawable right) {
        this.validDrawableRight = right;

        if (right != null) {
            validDrawableRight
                    .setBounds(0, 0, validDrawableRight.getIntrinsicWidth(), validDrawableRight.getIntrinsicHeight());
        }
    }

    /**
     * Nothing changes when no alternative icon has been set. The icon stays until a focus change,
     * text change or setIsValid replaces it.
     */
    public void showAltDrawable() {
        if (altDrawableRight != null) {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], altDrawableRight,
                    getCompoundDrawables()[3]);
        }
    }


    public interface AltDrawableListener {
        void onDrawableClicked(View v);
    }
}
