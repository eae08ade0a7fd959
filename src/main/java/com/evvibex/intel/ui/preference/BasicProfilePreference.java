/*
 * Labels the current profile as premium or free from the dashboard information held by an injected
 * IDVault. The txt_option text is filled each time the row is bound.
 */
package com.evvibex.intel.ui.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.evvibex.android.R;
import com.evvibex.core.IDVault;
import com.evvibex.intel.TKApplication;

import javax.inject.Inject;

/**
 * class adds a displayable tier (Free or Premium) to Android preference screen
 */
public class BasicProfilePreference extends Preference {

    @Inject
    protected IDVault profileDataProvider;

    public BasicProfilePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInjection(context);
    }

    public BasicProfilePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInjection(context);
    }

    public BasicProfilePreference(Context context) {
        super(context);
        initInjection(context);
    }

    /**
     * Runs in every constructor. The application context must be a TKApplication, or the cast
     * throws ClassCastException.
     */
    private void initInjection(Context context) {
        ((TKApplication)context.getApplicationContext()).getApplicationGraph().inject(this);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView textViewValue = (TextView)holder.findViewById(R.id.txt_option);
        if(textViewValue == null && profileDataProvider != null && profileDataProvider.getCustomer() != null){
            return;
        }

        // Update text
        if(profileDataProvider != null && profileDataProvider.getDashboardInformation() != null){
            textViewValue.setText(profileDataProvider.getDashboardInformation().isPremium() ? R.string.profile_mode_premium : R.string.profile_mode_free);
        }else{
            textViewValue.setText("");
        }
    }
}
