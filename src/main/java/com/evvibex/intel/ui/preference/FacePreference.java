/*
 * Shows whether face security is boosted or convenient for the loaded customer. On each bind or
 * state restore, updateValue reads the customer's face liveness type from YapSettingsManager,
 * keyed by the customer email from IDVault, and writes the matching label into txt_option.
 */
package com.evvibex.intel.ui.preference;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.intel.bca.client.lib.BcaFactor;
import com.evvibex.android.R;
import com.evvibex.core.IDVault;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.manager.storage.YapSettingsManager;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * class adds face security type (Convenient or Boosted) display to android preference screen
 */
public class FacePreference extends Preference {

    /**
     * Lazy delays building each dependency until get() is first called, so the injection in the
     * constructor does not create them.
     */
    @Inject
    protected Lazy<IDVault> profileDataProvider;

    @Inject
    protected Lazy<YapSettingsManager> yapSettingsManager;

    /**
     * This is set on bind. Before the first bind it is null, and updateValue still works out the
     * type but changes no text.
     */
    private TextView textViewValue;

    public FacePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInjection(context);
    }

    public FacePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInjection(context);
    }

    public FacePreference(Context context) {
        super(context);
        initInjection(context);
    }

    private void initInjection(Context context) {
        ((TKApplication)context.getApplicationContext()).getApplicationGraph().inject(this);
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

    public void updateValue() {
        BcaFactor.FaceLivenessType faceLivenessType = BcaFactor.FaceLivenessType.FACE_LV_NONE;
        // Without a loaded customer no database lookup happens, and the type stays FACE_LV_NONE.
        if(profileDataProvider != null && profileDataProvider.get().isCustomerLoaded()){
            faceLivenessType = yapSettingsManager.get().getFaceLivenessTypeFromDataBase(profileDataProvider.get().getCurrentCustomerEmail());
        }

        // Update string
        if(textViewValue != null) {
            // Only FACE_LV_POSE maps to boosted. Every other type shows convenient, including
            // FACE_LV_NONE when no customer is loaded.
            switch (faceLivenessType){
                case FACE_LV_POSE:
                    textViewValue.setText(R.string.tk_pref_face_security_boosted);
                    break;
                default:
                    textViewValue.setText(R.string.tk_pref_face_security_convenient);
                    break;
            }
        }
    }
}
