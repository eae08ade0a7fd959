package com.evvibex.intel.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.R;

import com.evvibex.intel.ui.views.EvviBexSeekBar;

/**
 * Password length preference custom class.
 */
public class PasswordLengthPreference extends Preference {

    public SeekBarListener listener;

    private EvviBexSeekBar mSeekBar;

    /**
     * 0 means unset, so a stored length of 0 is never pushed to the seek bar on bind.
     */
    private int mInitProgress = 0;

    public PasswordLengthPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    public PasswordLengthPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public PasswordLengthPreference(Context context) {
        super(context);
        initView();

    }

    /**
     * set value of password length in the setting private variable.
     *
     * @param preference Password length SeekBar preference.
     * @param value      value of password length in the setting.
     */
    public static void setInitProgress(PasswordLengthPreference preference, int value) {
        preference.mInitProgress = value;
    }

    /**
     * Init Preference Layout and other variables.
     */
    private void initView() {
        // This R is androidx.preference.R, so the widget layout comes from the library, while the
        // seek bar id below uses the app's R.
        setWidgetLayoutResource(R.layout.preference_widget_seekbar);
    }

    @Override
    public boolean getShouldDisableView() {
        return super.getShouldDisableView();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // The widget layout must contain a EvviBexSeekBar with this id. Otherwise the cast fails
        // or setProgress throws NullPointerException.
        mSeekBar = (EvviBexSeekBar) holder.findViewById(com.evvibex.android.R.id.seekbar_widget);
        if (mInitProgress != 0) {
            mSeekBar.setProgress(mInitProgress);
        }

        // The listener is attached after the initial setProgress, so that restore does not go
        // through it.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Persisted as a string on every change, user-driven or not, matching the string
                // read in onGetDefaultValue and onSetInitialValue.
                persistString("" + progress);
                // Keeps mInitProgress current so a later rebind restores the latest value.
                setInitProgress(PasswordLengthPreference.this, progress);

                if (listener != null) {
                    listener.onNewValue(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        // Read as a string because the value is persisted as a string.
        return a.getString(index);
    }

    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        super.onSetInitialValue(restoreValue, defaultValue);
        // A persisted value wins over the XML default. Both are parsed with Integer.valueOf, so
        // non-numeric text throws NumberFormatException.
        String value = getPersistedString(null);
        if (value != null) {
            mInitProgress = Integer.valueOf(value);
        } else if (defaultValue != null) {
            mInitProgress = Integer.valueOf(defaultValue.toString());
        }

    }

    @Override
    public void setShouldDisableView(boolean shouldDisableView) {
        super.setShouldDisableView(shouldDisableView);
    }

    public interface SeekBarListener {
        /**
         * Update changes when seekbar is set to another value.
         *
         * @param value New password length value.
         */
        void onNewValue(int value);
    }

}
