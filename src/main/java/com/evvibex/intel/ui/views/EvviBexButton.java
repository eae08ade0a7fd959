/*
 * A Button that applies a font chosen by its layout attributes when it is built. Each constructor
 * lets the superclass finish first and then calls setCustomTypeface, which reads a font type
 * through getType and passes it, with the current typeface style, to IntelTypeface. The returned
 * typeface replaces the existing one only when it is not null.
 */
package com.evvibex.intel.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.evvibex.android.R;
import com.evvibex.intel.ui.IntelTypeface;

/**
 * Primary button in the EvviBex app. Includes custom font support.
 */
public class EvviBexButton extends Button {
    public EvviBexButton(Context context) {
        super(context);
        setCustomTypeface(context, null, 0);
    }

    public EvviBexButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomTypeface(context, attrs, 0);
    }

    public EvviBexButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomTypeface(context, attrs, defStyle);
    }

    /**
     * Reads the font type from index 1 of R.styleable.EvviBexTextView. Returns 0 when there are no
     * attributes, and -1 when attributes exist but do not set it.
     */
    private int getType(AttributeSet attrs, int defStyle) {
        int type = -1;

        if (attrs == null) {
            return 0;
        }

        Resources.Theme theme = getContext().getTheme();
        if (theme != null) {
            TypedArray themeTypedArray = theme.obtainStyledAttributes(attrs,
                    R.styleable.EvviBexTextView, defStyle, 0);
            // getIndexCount counts only the attributes that the layout, default style or theme
            // actually supply. When the font type is not among them, the loop never sees index 1
            // and type stays -1.
            final int N = themeTypedArray.getIndexCount();
            for (int i = 0; i < N; ++i) {

                int index = themeTypedArray.getIndex(i);
                // Reading from style
                if (index == 1) {
                    type = themeTypedArray.getInt(index, -1);
                }
            }

            themeTypedArray.recycle();
        }
        return type;
    }

    private void setCustomTypeface(Context context, AttributeSet attrs, int defStyle) {
        // IntelTypeface receives the bold or italic style of the typeface the superclass already
        // set, or -1 when there is no typeface yet.
        int style = getTypeface() == null ? -1 : this.getTypeface().getStyle();
        Typeface tf = IntelTypeface.getIntelTypeface(context, getType(attrs, defStyle), style);
        // A null result leaves the typeface from the superclass in place.
        if (tf != null) {
            this.setTypeface(tf);
        }
    }
}
