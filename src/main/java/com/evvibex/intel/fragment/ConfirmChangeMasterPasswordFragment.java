/*
 * Shows the confirmation screen after a master password change, under the change-password title.
 * Its one button pops the back stack, so it returns to whatever screen lay below it.
 */
package com.evvibex.intel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvibex.android.R;
import com.evvibex.intel.tools.FragmentUtils;

/**
 * Tells the user the master password was changed; the button goes back to the settings.
 */
public class ConfirmChangeMasterPasswordFragment extends EvviBexFragment implements View.OnClickListener {

    public ConfirmChangeMasterPasswordFragment() {
    }

    @Override
    public int getTitleId() {
        return R.string.change_master_password;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing the container still supplies layout parameters.
        return inflater.inflate(R.layout.screen_confirm_change_master_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.confirm_change_master_password_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than the done button are ignored.
        if (v.getId() == R.id.confirm_change_master_password_done) {
            FragmentUtils.popBackStack(getActivity());
        }
    }
}
