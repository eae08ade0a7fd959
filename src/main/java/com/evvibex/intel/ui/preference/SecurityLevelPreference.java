/*
 * Shows the current security level in a settings row: a headline reading Advanced or Basic and a
 * summary naming the factors in use. The IDVault is injected from the application graph in every
 * constructor, so it is set before any binding. updateValue reads the level and face enrollment
 * from that vault and writes both texts; it runs when the row is bound and after state is
 * restored.
 */
package com.evvibex.intel.ui.preference;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.evvibex.android.R;
import com.evvibex.core.IDVault;
import com.evvibex.intel.TKApplication;

import javax.inject.Inject;

import unnamed.FingerprintSecurityLevel;

public class SecurityLevelPreference extends Preference {


    private TextView textViewValue;
    private TextView customSummary;

    @Inject
    IDVault profileDataProvider;

    // region Constructor
    public SecurityLevelPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initInjection(context);
    }
    public SecurityLevelPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInjection(context);
    }
    public SecurityLevelPreference(Context context) {
        super(context);
        initInjection(context);
    }// endregion

    private void initInjection(Context context){
        ((TKApplication) context.getApplicationContext())
                .getApplicationGraph()
                .inject(this);
    }


    @Override
    public void onBindViewHolder(PreferenceViewHolder view) {
        super.onBindViewHolder(view);
        this.textViewValue = (TextView) view.findViewById(R.id.txt_option);
        this.customSummary = (TextView) view.findViewById(R.id.sec_level_detail);
        updateValue();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        updateValue();
    }

    public void updateValue() {
        // Nothing is shown until a view has been bound, since the text views come from
        // onBindViewHolder.
        if (this.textViewValue != null) {
            FingerprintSecurityLevel level = this.profileDataProvider.getCurrentSecurityLevel();
            boolean hasFace = this.profileDataProvider.currentUserHasEnrolledFace();

            // The headline depends only on level.isAdvanced(), while the summary below picks text
            // for each level.
            if (level.isAdvanced()) {
                // Set the text for Advanced
                this.textViewValue.setText(R.string.tk_settings_security_level_advanced);

            } else {
                // Set the text for Basic
                this.textViewValue.setText(R.string.tk_settings_security_level_basic);
            }

            switch (level) {
                case BASIC_FACE:
                    // A face level with no enrolled face for the current user shows the same
                    // summary as BASIC_MP.
                    if (hasFace)
                        this.customSummary.setText(R.string.tk_security_level_face);
                    else
                        this.customSummary.setText(R.string.tk_security_level_mp);
                    break;
                case BASIC_MP:
                    this.customSummary.setText(R.string.tk_security_level_mp);
                    break;
                case ADVANCED_MP_FACE:
                    this.customSummary.setText(R.string.tk_security_level_face_and_mp);
                    break;
                case ADVANCED_MP_FINGERPRINT:
                    this.customSummary.setText(R.string.tk_security_level_mp_and_fingerprint);
                    break;
                case ADVANCED_FACE_FINGERPRINT:
                    this.customSummary.setText(R.string.tk_security_level_face_and_fp);
                    break;
                // A level not named in these cases leaves the summary text as it was.
                case BASIC_FINGERPRINT:
                    this.customSummary.setText(R.string.tk_security_level_fingerprint);

            }
        }
    }
}
