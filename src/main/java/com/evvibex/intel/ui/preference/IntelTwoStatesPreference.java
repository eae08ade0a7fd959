/*
 * Shows a boolean setting as a row with an EvviBexSwitch and keeps three copies of the value in
 * step: the stateChecked field, the stored preference value and the switch on screen. A tap on the
 * switch or on the row runs the same sequence: the framework change listener may veto, then the
 * custom Listener is told, then setChecked stores the value and refreshes the row and its
 * dependents. When the preference is not persistent, the value survives recreation through
 * SavedState instead of storage.
 */
package com.evvibex.intel.ui.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.R;

import com.evvibex.intel.ui.views.EvviBexSwitch;

/**
 * A {@link Preference} that displays a {@link EvviBexSwitch} as its widget.
 */
public class IntelTwoStatesPreference extends Preference
        implements CompoundButton.OnCheckedChangeListener {
    /**
     * Starts false until onSetInitialValue, state restore or setChecked changes it.
     */
    private boolean            stateChecked;
    /**
     * Optional callback, told of a change before stateChecked is updated, so isChecked() still
     * returns the old value inside it.
     */
    private Listener           listener;

    // region Constructor
    public IntelTwoStatesPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public IntelTwoStatesPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IntelTwoStatesPreference(Context context) {
        super(context);
    }// endregion

    private void init(){
        // The switch is the default preference widget for intel preferences.
        if(this.getWidgetLayoutResource() == 0)
            this.setWidgetLayoutResource(R.layout.preference_widget_switch);
    }

    public boolean isChecked() {
        return stateChecked;
    }

    // region View
    @Override
    public void onBindViewHolder(PreferenceViewHolder view) {
        super.onBindViewHolder(view);

        // The widget layout must hold a EvviBexSwitch with this id. A missing view is skipped, but
        // a view of another type makes the cast fail.
        EvviBexSwitch tks = (EvviBexSwitch) view.findViewById(com.evvibex.android.R.id.switchWidget);
        if(tks != null){
            // The listener is removed before syncing the switch so this programmatic setChecked
            // does not come back through onCheckedChanged and run the change listeners again.
            tks.setOnCheckedChangeListener(null);
            tks.setChecked(stateChecked);
            tks.setOnCheckedChangeListener(this);
        }
    }


    public interface Listener {
        void onCheckedChanged(Preference preference, boolean newState);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // On a veto the switch is flipped back so the widget matches stateChecked, which stays
        // unchanged.
        if (!callChangeListener(isChecked)) {
            // Listener didn't like it, change it back.
            buttonView.setChecked(!isChecked);
            return;
        }
        if(listener != null){
            this.listener.onCheckedChanged(this, isChecked);
        }
        setChecked(isChecked);
    }// endregion


    @Override
    public void onClick() {
        super.onClick();
        // A tap on the row toggles the value through the same veto, notify and store steps as a
        // tap on the switch.
        boolean newState = !isChecked();
        if (!callChangeListener(newState))
            return;
        if (this.listener != null)
            this.listener.onCheckedChanged(this, newState);
        this.setChecked(newState);
    }


    // region Bundle Persistence
    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        // Reads the XML default as a boolean, giving false when the attribute is not a boolean.
        return a.getBoolean(index, false);
    }

    @Override
    public void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, the stored value is used, with the current field as the fallback;
        // otherwise defaultValue must be a non-null Boolean, because it is unboxed.
        setChecked(restorePersistedValue ? this.getPersistedBoolean(stateChecked) : (Boolean) defaultValue);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only an exact SavedState is unwrapped; any other state, including a subclass, goes to
        // the superclass as is.
        if (state != null && state.getClass().equals(SavedState.class)) {
            // Restore the instance state
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            setChecked(savedState.checked);

        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // Don't save state if persistent, then no point.
        if (isPersistent()) {
            return superState;
        }

        SavedState savedState = new SavedState(superState);
        savedState.checked = isChecked();
        return savedState;
    }

    // Bundle Persistence Support
    public static class SavedState extends BaseSavedState {
        /**
         * Written to the parcel as 1 or 0 after the superclass fields and read back in that same
         * order.
         */
        boolean checked;

        public SavedState(Parcel source) {
            super(source);
            checked = source.readInt() == 1;
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(checked ? 1 : 0);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }// endregion


    /**
     * Sets the checked Status
     * @param checked
     */
    public void setChecked(boolean checked) {
        // Only a real change has any effect: calling setChecked(true) while already true stores
        // nothing and sends no notifications.
        if (this.stateChecked != checked) {
            this.stateChecked = checked;
            persistBoolean(checked);
            notifyDependencyChange(shouldDisableDependents());
            try {
                // An IllegalStateException from refreshing the row is ignored, so the new value
                // stays set and stored.
                notifyChanged();
            } catch (IllegalStateException ignore) {}
        }
        // Else do nothing, nothing to change.
    }

    @Override
    public boolean shouldDisableDependents() {
        // Dependents are disabled while this switch is off, or whenever the superclass asks for
        // it.
        return !stateChecked || super.shouldDisableDependents();
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }
}
