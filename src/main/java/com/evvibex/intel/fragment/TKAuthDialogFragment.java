/*
 * DialogFragment variant for authentication screens that injects from the TKAuth graph and has no
 * event bus or connectivity handling. Like EvviBexDialogFragment, it works either as a shown
 * dialog or embedded, and it uses getDialog to choose how titles and headers are applied.
 * Injection runs on first attach and again each time the view is created. Subclasses customise it
 * through getTitleId, setupActionBar and requiresDialogHeader.
 */
package com.evvibex.intel.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.evvibex.intel.TKApplication;
import com.evvibex.intel.dagger.Injector;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.ViewHelper;
import com.evvibex.intel.ui.views.CustomTypefaceSpan;

public class TKAuthDialogFragment extends DialogFragment implements Injector {

    /**
     * Limits the onAttach injection to the first attach of this instance.
     */
    protected boolean firstAttach = true;

    public void setActionBarTitle(String title) {
        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (bar != null) {
            SpannableString s = new SpannableString(title);
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/opensans_regular.ttf");
            s.setSpan(new CustomTypefaceSpan(font), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bar.setTitle(s);
        }
    }

    /**
     * Reads getTitleId directly, so it must not be called while that returns -1, or getString will
     * fail on the missing id. onCreateOptionsMenu checks this first.
     */
    public void setActionBarTitle() {
        String title = getResources().getString(getTitleId());
        setActionBarTitle(title);
    }

    /**
     * Dismisses when shown as a dialog. Otherwise it pops the back stack only while the fragment
     * is visible and not removing or detached, and drops an IllegalStateException.
     */
    public void closeThisFragment()
    {
        if (wasTriggeredAsDialog())
        {
            getDialog().dismiss();
        }
        else if (isVisible() && !isRemoving() && !isDetached())
        {
            try {
                FragmentUtils.popBackStack(getActivity());
            } catch( IllegalStateException ignored ) {}
        }

    }

    public boolean setupActionBar(Menu menu, MenuInflater inflater, ActionBar actionBar){
        return false;
    }

    public int getTitleId(){
        return -1;
    }

    @Override
    public void inject(Context context) {
        ((TKApplication) context.getApplicationContext()).getTKAuthGraph().inject(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if( firstAttach ) {
            inject(activity);
            firstAttach = false;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears earlier menu items before this fragment's own setup.
        menu.clear();
        if( !wasTriggeredAsDialog() ) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                if (getTitleId() != -1) {
                    setActionBarTitle();
                }

                // Unlike EvviBexFragment, the hook runs only when an action bar exists.
                if (!setupActionBar(menu, inflater, actionBar)) {
                    actionBar.setCustomView(null);
                }
            }
        }
        else if (getTitleId() != -1) {
            getDialog().setTitle(getTitleId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (wasTriggeredAsDialog()) {
            if( !requiresDialogHeader() ) {
                // Must be requested before the dialog's content view is set, which is why it
                // happens in onCreateView.
                getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            else {
                ViewHelper.customizeDialog(getDialog());

                if (getTitleId() != -1) {
                    getDialog().setTitle(getTitleId());
                }
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injects again even though onAttach already did so on the first attach.
        inject(getActivity().getApplication());
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);
    }

    public boolean requiresDialogHeader() {
        return false;
    }

    public boolean wasTriggeredAsDialog() {
        // Null when the fragment is added as a plain fragment instead of shown as a dialog.
        return getDialog() != null;
    }
}
