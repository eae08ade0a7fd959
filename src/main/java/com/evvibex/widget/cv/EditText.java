/*
 * Text field that reads its own styleable attributes after construction and applies them through
 * the regular setters. applyAttributes walks only the attributes the XML actually sets, switching
 * on their styleable index. It handles a background given as a color or a drawable reference, a
 * text color, a hint and text as string resources, and a font resource. The one-argument
 * constructor has no AttributeSet and applies nothing.
 */
package com.evvibex.widget.cv;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.evvibex.android.R;

public class EditText  extends TextInputEditText {

    public EditText(Context context) {
        super(context);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs)
    {
        TypedValue out = new TypedValue();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EditText);

        try {
            // getIndexCount covers only attributes present in the XML, so unset ones keep the
            // defaults from TextInputEditText.
            for(int index=0, count=array.getIndexCount(); index<count; ++index) {
                int attr = array.getIndex(index);

                switch(attr) {
                    case 1: // background
                        array.getValue(attr, out);

                        // Any type other than the four inline color types is treated as a
                        // reference and loaded as a drawable; a literal like #FF0000 takes the
                        // color branch.
                        if( out.type != TypedValue.TYPE_INT_COLOR_ARGB4 &&
                                out.type != TypedValue.TYPE_INT_COLOR_ARGB8 &&
                                out.type != TypedValue.TYPE_INT_COLOR_RGB4 &&
                                out.type != TypedValue.TYPE_INT_COLOR_RGB8 ) {
                            Drawable drawable = getResources().getDrawable(array.getResourceId(attr, 0));

                            if( null != drawable ) {
                                this.setBackgroundDrawable(drawable);
                            }
                        }
                        else {
                            int color = array.getColor(attr, 0);

                            // A zero color is treated as unset and skipped; the text color case
                            // does the same.
                            if( 0 != color ) {
                                this.setBackgroundColor(color);
                            }
                        }
                        break;
                    case 0: // text color
                        array.getValue(attr, out);

                        int color = array.getColor(attr, 0);

                        if( 0 != color ) {
                            setTextColor(color);
                        }
                        break;
                    case 3: // hint
                        // Only resource references are honored here; a literal string yields id 0
                        // and is skipped.
                        if( 0 != array.getResourceId(attr, 0) ) {
                            String value = getResources().getString(array.getResourceId(attr, 0));

                            if( null != value ) {
                                setHint(value);
                            }
                        }
                        break;
                    case 2: // text
                        if( 0 != array.getResourceId(attr, 0) ) {
                            String value = getResources().getString(array.getResourceId(attr, 0));

                            if( null != value ) {
                                setText(value);
                            }
                        }
                        break;
                    case 4: // font
                        array.getValue(attr, out);

                        // A missing font resource is ignored, and the current typeface stays.
                        try {
                            Typeface typeface = ResourcesCompat.getFont(getContext(), array.getResourceId(attr, 0));
                            setTypeface(typeface);
                        }
                        catch(Resources.NotFoundException exception) {
                        }
                        break;
                }
            }
        }
        catch(RuntimeException exception) {
        }
        finally {
            // The TypedArray must be recycled once it has been read.
            array.recycle();
        }
    }

}
