/*
 * Shows a stored boolean as Visible or Hidden text in a settings row. The text view is found when
 * the row is bound, and the text is set again then and after state is restored.
 */
package com.evvibex.intel.ui.preference;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.evvibex.android.R;

public class VisibilityPreference extends Preference {

    private TextView textViewValue;

    // region Constructor
    public VisibilityPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VisibilityPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisibilityPreference(Context context) {
        super(context);
    }// endregion


    private void updateValue() {
        // With no stored value, false is used, so the row reads Hidden.
        boolean showHandles = getPersistedBoolean(false);

        // Before the first binding there is no text view, so the stored value is read but not
        // shown.
        if (textViewValue != null) {

            if (showHandles) {
                // Set the text for Visible
                textViewValue.setText(R.string.visible);
            } else {
                // Set the text for Hidden
                textViewValue.setText(R.string.hidden);
            }
        }
    }


    @Override
    public void onBindViewHolder(PreferenceViewHolder view) {
        super.onBindViewHolder(view);
        this.textViewValue = (TextView) view.findViewById(R.id.txt_option);
        updateValue();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        updateValue();
    }
}
