/*
 * An edit text that, once its superclass is built, replaces its typeface with one from
 * IntelTypeface. The choice depends on a text style read from the EvviBexTextView styleable and on
 * the style of the typeface already set. Each constructor calls setCustomTypeface last, and
 * getType reads the attribute using the given default style attribute. The two-argument
 * constructor passes editTextStyle from the androidx.preference resources as that default.
 */
package com.evvibex.intel.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.preference.R;

import com.google.android.material.textfield.TextInputEditText;
import com.evvibex.intel.ui.IntelTypeface;

/**
 * This class is an extension of the {@link com.google.android.material.textfield.TextInputEditText} to
 * apply font attributes via XML.
 */
public class EvviBexTextInputEditText extends TextInputEditText {

    public EvviBexTextInputEditText(final Context context) {
        super(context);

        setCustomTypeface(context, null, 0);
    }

    public EvviBexTextInputEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        setCustomTypeface(context, attrs, R.attr.editTextStyle);
    }

    public EvviBexTextInputEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        setCustomTypeface(context, attrs, defStyle);
    }

    /**
     * Returns Typeface.NORMAL (0) without attributes, the text style at index 1 if it is set, and
     * -1 if it is not.
     */
    private int getType(final AttributeSet attrs, final int defStyleAttr) {
        if (attrs == null) {
            return Typeface.NORMAL;
        }

        int text_style = -1;

        final Resources.Theme theme = getContext().getTheme();
        if (theme != null) {
            final TypedArray typedArray = theme.obtainStyledAttributes(attrs,
                com.evvibex.android.R.styleable.EvviBexTextView,
                defStyleAttr,
                0);
            final int indexCount = typedArray.getIndexCount();
            // Iterates only the attributes that actually resolved, so an unset style keeps -1.
            for (int i = 0; i < indexCount; ++i) {
                final int attr = typedArray.getIndex(i);

                // Index 1 of EvviBexTextView holds the text style
                switch (attr) {
                    case 1:
                        text_style = typedArray.getInt(attr, -1);
                        break;

                    default:
                        break;
                }
            }
            // Recycled once the loop finishes, before the value is returned.
            typedArray.recycle();
        }

        return text_style;
    }

    private void setCustomTypeface(final Context context, final AttributeSet attrs, final int defStyleAttr) {

        // Stays -1 until a typeface exists; otherwise it holds the current style.
        int oldStyle = -1;
        if (getTypeface() != null) {
            oldStyle = getTypeface().getStyle();
        }

        final int type = getType(attrs, defStyleAttr);
        final Typeface typeface = IntelTypeface.getIntelTypeface(context, type, oldStyle);
        // A null result leaves the typeface set by the superclass.
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
