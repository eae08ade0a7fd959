/*
 * Shows a title-less dialog built from the add-card screen, with an OK button that closes it. An
 * illustration is hidden in landscape and shown in portrait. The check runs once when the view is
 * created and again on each configuration change the fragment receives. The two Lazy fields are
 * filled by the injection binding.
 */
package com.evvibex.wallet.cc;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvibex.android.R;
import com.evvibex.bus.BusTerminal;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.Lazy;

import javax.inject.Inject;

public class AddCreditCardInstructionDialogFragment extends EvviBexDialogFragment implements View.OnClickListener
{
    /**
     * Set in onViewCreated, so refreshOrientation must not run before the view exists or this is
     * null.
     */
    private View image;

    @Inject protected Lazy<BusTerminal> busTerminal;
    @Inject protected Lazy<SharedPreferencesHelper> sharedPreferencesHelper;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.screen_add_cc,container,false);
    }

    private void refreshOrientation(Configuration newConfig)
    {
        // Any orientation other than landscape, including undefined, leaves the image visible.
        if ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE )
            image.setVisibility(View.GONE);
        else
            image.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        this.refreshOrientation(newConfig);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.add_cc_ok).setOnClickListener(this);
        image = view.findViewById(R.id.add_cc_image);
        // Applies the current orientation once at start, because onConfigurationChanged only
        // reports later changes.
        this.refreshOrientation(getActivity().getResources().getConfiguration());
    }

    @Override
    public void onClick(View view)
    {
        closeThisFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setStyle has to come before the dialog is created, which is why it is called in onCreate
        // rather than later.
        setStyle(STYLE_NO_TITLE, R.style.EvviBexDialog);
    }
}
