/*
 * Shows the current auto-lock timeout as a text label in the row's txt_option view. The label is
 * refreshed whenever the row is bound and after saved state is restored.
 */
package com.evvibex.intel.ui.preference;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.evvibex.android.R;
import com.evvibex.intel.tools.AutoLockManager;

/**
 * class adds autolock timer value to android preference screen
 */
public class AutoLockPreference extends Preference {

    private TextView textViewValue;

    public AutoLockPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoLockPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLockPreference(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder view) {
        super.onBindViewHolder(view);
        // The view reference is kept so updateValue can refresh it later. It stays null until the
        // first bind.
        textViewValue = (TextView)view.findViewById(R.id.txt_option);
        updateValue();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        updateValue();
    }

    public void updateValue() {
        int idStr = AutoLockManager.getStringIdForAutolockTime(AutoLockManager.getAutolockTime(getContext()));

        // A zero resource id means the stored time has no label, so the old text stays. The null
        // check covers calls made before binding, such as a state restore.
        if(textViewValue != null && idStr != 0) textViewValue.setText(idStr);
    }
}
