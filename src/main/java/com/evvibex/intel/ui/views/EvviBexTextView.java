/*
 * A text view that replaces its typeface with one from IntelTypeface, chosen from a text style
 * attribute and the style of the typeface already in use. Each constructor runs setCustomTypeface
 * after the superclass; the two-argument one passes 0 as the default style attribute. getType
 * reads the attribute from the theme, and setTextStyle lets code pick a style later through the
 * same helper.
 */
package com.evvibex.intel.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.intel.ui.IntelTypeface;

/**
 * This class is an extension of the Android {@link android.widget.TextView} to apply font
 * attributes via XML.
 *
 */
public class EvviBexTextView extends TextView {

    public EvviBexTextView(final Context context) {
        super(context);

        setCustomTypeface(context, null, 0);
    }

    public EvviBexTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        setCustomTypeface(context, attrs, 0);
    }

    public EvviBexTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        setCustomTypeface(context, attrs, defStyle);
    }

    /**
     * Returns 0 when built without attributes, the integer at styleable index 1 when it is set,
     * and -1 otherwise.
     */
    private int getType(final AttributeSet attrs, final int defStyleAttr) {

        if (attrs == null) {
            return 0;
        }

        int text_style = -1;
        final Resources.Theme theme = getContext().getTheme();
        if (theme != null) {
            final TypedArray typedArray = theme.obtainStyledAttributes(attrs,
                R.styleable.EvviBexTextView,
                defStyleAttr,
                0);
            // Only attributes that resolved are visited, so an absent style keeps -1.
            final int indexCount = typedArray.getIndexCount();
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
            // Recycled after the loop; the array is not used afterwards.
            typedArray.recycle();
        }

        return text_style;
    }

    private void setCustomTypeface(final Context context, final AttributeSet attrs, final int defStyleAttr) {

        // -1 signals that no typeface was set; otherwise it is the current typeface's style.
        int oldStyle = -1;
        if (getTypeface() != null) {
            oldStyle = getTypeface().getStyle();
        }

        final int type = getType(attrs, defStyleAttr);
        final Typeface typeface = IntelTypeface.getIntelTypeface(context, type, oldStyle);
        // When IntelTypeface returns null, the superclass's typeface remains.
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    /**
     * Passes a fixed 1 as the type and textStyle in the place where setCustomTypeface passes the
     * current style, then sets the result through the superclass.
     */
    public void setTextStyle(final int textStyle) {
        final Typeface tf = IntelTypeface.getIntelTypeface(getContext(), 1, textStyle);
        super.setTypeface(tf);
    }
}
