/*
 * Shows whether instant login is on or off in txt_option, recomputed on each bind and after state
 * restore. Instant login counts as on only when three things hold. The shared preference flag must
 * be set. The accessibility service must be enabled or running, with overlay permission. Where
 * required, the app keyboard must be active.
 */
package com.evvibex.intel.ui.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.evvibex.android.R;
import com.evvibex.autofiller.EvviBexAccessibilityService;
import com.evvibex.intel.tools.SettingsUtils;

/**
 * class provides Instant Login state(active or not active) to a PreferenceScreen
 */
public class InstantLoginPreference extends Preference {

    private TextView textViewValue;

    public InstantLoginPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InstantLoginPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstantLoginPreference(Context context) {
        super(context);
    }

    private void updateValue() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // An unset key reads as enabled, so a fresh install starts with the flag on.
        boolean isInstantLoginEnabled = sharedPrefs.getBoolean("pref_instant_log_in_enabled", true);
        // Either the system setting or a running service instance is enough to count accessibility
        // as granted.
        boolean isEvviBexAccessibilitySettingEnabled  = SettingsUtils.isEvviBexAccessibilityServiceActive(getContext())
                || SettingsUtils.isServiceRunning(getContext(), EvviBexAccessibilityService.class);
        boolean hasAccessibilityPermission =  isEvviBexAccessibilitySettingEnabled && SettingsUtils.canDrawOverlays(getContext());

        // This defaults to true, so the keyboard only matters when doesIliRequireKeyboard says it
        // does.
        boolean isEvviBexKeyboardActive = true;
        if (SettingsUtils.doesIliRequireKeyboard()) {
            isEvviBexKeyboardActive = SettingsUtils.isEvviBexKeyboardActive(getContext());
        }
        boolean isInstantLoginOn = isInstantLoginEnabled && hasAccessibilityPermission && isEvviBexKeyboardActive;
        if(textViewValue != null) {
            // Only the fully-on case uses tk_primary, and every other case uses slate. For
            // example, flag on, accessibility and overlay granted, but a required keyboard
            // inactive gives state_on in slate. Flag on without accessibility gives state_off in
            // slate.
            if(isInstantLoginOn) {
                textViewValue.setTextColor(getContext().getResources().getColor(R.color.tk_primary));
                textViewValue.setText(R.string.state_on);
            } else if( ! isInstantLoginEnabled) {
                textViewValue.setTextColor(getContext().getResources().getColor(R.color.tk_slate));
                textViewValue.setText(R.string.state_off);
            } else if( ! isEvviBexKeyboardActive && hasAccessibilityPermission){
                textViewValue.setTextColor(getContext().getResources().getColor(R.color.tk_slate));
                textViewValue.setText(R.string.state_on);
            }else{
                textViewValue.setTextColor(getContext().getResources().getColor(R.color.tk_slate));
                textViewValue.setText(R.string.state_off);
            }
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder view) {
        super.onBindViewHolder(view);
        textViewValue = (TextView)view.findViewById(R.id.txt_option);
        updateValue();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        updateValue();
    }
}
