/*
 * Outlined text input layout that colors its box stroke, hint and end icon by state: primary when
 * focused, dark green when valid, red on error and grey when idle. focus, setValid, setError and
 * clearFocus each set single colors. Each then installs a ColorStateList from
 * getBoxStrokeColorList, which recomputes one color from the current text, the error flag, a
 * validity argument and focus. isValid keeps the value set by setValid so clearFocus can later
 * choose green or grey. Construction calls focus(true), so a new field starts in primary colors.
 */
package com.evvibex.widget.cv;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;

import com.google.android.material.textfield.TextInputLayout;
import com.evvibex.android.R;

public class TextInputLayoutExtended extends TextInputLayout {
    /**
     * Written only by setValid and read by clearFocus.
     */
    private boolean isValid = false;

    public TextInputLayoutExtended(Context context) {
        super(context);
        init();
    }

    public TextInputLayoutExtended(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextInputLayoutExtended(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private ColorStateList getBoxStrokeColorList(boolean valid){
        Editable editable = false == (null == this.getEditText())? this.getEditText().getText() : null;
        // Without an edit text the field is treated as not empty
        boolean hasText = false == (null == editable)? false == editable.toString().trim().isEmpty() : true;

        // Priority: text with error enabled is red, then text marked valid is green, otherwise
        // focus picks primary or grey. Empty text never turns red or green.
        int color =  getResources().getColor(
                hasText && this.isErrorEnabled()? R.color.red_error_text_color : (hasText && valid)? R.color.greenDark_MapProtected : this.hasFocus()? R.color.primary_btn_bg_color : R.color.grey_connecting_border,
                this.getContext().getTheme()
        );
        // Every state maps to the same color, so the stroke stays one color whatever state the box
        // is in.
        int[][] states = new int[][] {
                new int[]{android.R.attr.state_active},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_hovered},
                new int[]{android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled},
        };

        return new ColorStateList(
                states,
                new int[] {
                        color,
                        color,
                        color,
                        color,
                        color,
                        color
                }
        );
    }
    private void init(){
        // Called from each constructor, before any text or error exists.
        this.focus(true);
    }
    @Override
    public void clearFocus() {
        super.clearFocus();
        // A field that is not valid gets light grey here, while the list installed below uses the
        // connecting-border grey once unfocused.
        this.setBoxStrokeColor(
                getResources().getColor(
                        isValid? R.color.greenDark_MapProtected : R.color.grey_light,
                        this.getContext().getTheme()
                )
        );
        this.setHintTextColor(
                ColorStateList.valueOf(
                        getResources().getColor(
                                isValid? R.color.greenDark_MapProtected : R.color.grey_light,
                                this.getContext().getTheme()
                        )
                )
        );
        this.setBoxStrokeColorStateList(getBoxStrokeColorList(isValid));
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void focus(boolean focus) {
        // Each focus call clears the error display and end icon first, so getBoxStrokeColorList
        // below never takes the red branch.
        this.setErrorEnabled(false);
        this.setEndIconDrawable(null);
        if(focus){
            this.setBoxStrokeColor(
                    getResources().getColor(
                            R.color.primary_btn_bg_color,
                            this.getContext().getTheme()
                    )
            );
            this.setHintTextColor(
                    ColorStateList.valueOf(
                            getResources().getColor(
                                    R.color.primary_btn_bg_color,
                                    this.getContext().getTheme()
                            )
                    )
            );

            this.setBoxStrokeColorStateList(getBoxStrokeColorList(true));
        } else {
            // focus(false) goes through the overridden clearFocus, which also calls
            // super.clearFocus.
            clearFocus();
        }
    }
    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Only gaining focus is handled here; on losing focus the colors stay until clearFocus or
        // another setter runs.
        if(focused){
            this.focus(focused);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    public void setError(String errorMessage) {
        this.setErrorEnabled(true);
        super.setError(errorMessage);
        this.setBoxStrokeColor(
                getResources().getColor(
                        R.color.red_error_text_color,
                        this.getContext().getTheme()
                )
        );

        this.setEndIconTintList(ColorStateList.valueOf(
                getResources().getColor(
                        R.color.red_error_text_color,
                        this.getContext().getTheme()
                )
        ));
        this.setHintTextColor(
                ColorStateList.valueOf(
                        getResources().getColor(
                                R.color.red_error_text_color,
                                this.getContext().getTheme()
                        )
                )
        );
        // With valid false, the list is red when text exists; otherwise it is primary or grey
        // depending on focus.
        this.setBoxStrokeColorStateList(getBoxStrokeColorList(false));

        this.setEndIconMode(END_ICON_CUSTOM);
        this.setClickable(true);

        // An error on an empty field is undone at once, because focus resets the colors and
        // disables the error.
        if(0 == this.getEditText().getText().length()) {
            this.focus(this.getEditText().hasFocus());
        }

        // The custom end icon clears the text, then resets the colors according to whether the
        // edit text holds focus.
        this.setEndIconOnClickListener(
                v->{
                    this.getEditText().getText().clear();
                    this.focus(this.getEditText().hasFocus());
                }
        );
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setValid(boolean valid){
        this.isValid = valid;
        // Disabling the error first means the list for a valid field with text comes out green,
        // not red.
        this.setErrorEnabled(false);
        if(valid){
            this.setBoxStrokeColor(
                    getResources().getColor(
                            R.color.greenDark_MapProtected,
                            this.getContext().getTheme()
                    )
            );
            this.setHintTextColor(
                    ColorStateList.valueOf(
                            getResources().getColor(
                                    R.color.greenDark_MapProtected,
                                    this.getContext().getTheme()
                            )
                    )
            );

            this.setEndIconCheckable(false);
            this.setEndIconTintList(ColorStateList.valueOf(
                    getResources().getColor(
                            R.color.greenDark_MapProtected,
                            this.getContext().getTheme()
                    )
            ));
            this.setBoxStrokeColorStateList(getBoxStrokeColorList(true));
        } else {
            // Marking the field invalid restores the primary focus colors whether or not it
            // actually has focus.
            this.focus(true);
        }

    }

}
