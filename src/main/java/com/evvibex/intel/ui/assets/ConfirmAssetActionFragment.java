/*
 * Shows a confirmation dialog built from the dialog_delete_asset layout and reports the user's
 * choice to the target fragment. Tapping accept or cancel dismisses the dialog and calls the
 * target's onActivityResult with the target request code and RESULT_OK or RESULT_CANCELED.
 * onCreateView caches the views, onViewCreated wires the two buttons to this class's onClick, and
 * onResume and onConfigurationChanged show the delete image only in portrait. The cached views are
 * null until onCreateView runs, so the other callbacks rely on that order.
 */
package com.evvibex.intel.ui.assets;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvibex.android.R;
import com.evvibex.intel.fragment.EvviBexDialogFragment;

/**
 * Implementation of DialogFragment showing confirmation prior to an action.
 * The result is delivered to the target fragment through onActivityResult.
 */
public class ConfirmAssetActionFragment extends EvviBexDialogFragment
        implements View.OnClickListener {


    /* ------------------------------------------------------------------------------------- */
    /* ------------------------------------------------------------------------------------- */
    /* ----------------  Layout references ----------------- */
    /* ------------------------------------------------------------------------------------- */
    /* ------------------------------------------------------------------------------------- */

    private View confirm;
    private View cancel;
    /**
     * Image whose visibility follows the screen orientation; it gets no click listener.
     */
    private View delete;

    /* ------------------------------------------------------------------------------------- */
    /* ------------------------------------------------------------------------------------- */
    /* ----------------  Internal logic ----------------- */
    /* ------------------------------------------------------------------------------------- */
    /* ------------------------------------------------------------------------------------- */

    private void refreshDeleteImageState(int orientation) {
        // Only portrait shows the image; landscape or undefined orientation uses GONE, so it also
        // gives up its layout space.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }
    }


    /* ------------------------------------------------------------------------------------- */
    /* ------------------------------------------------------------------------------------- */
    /* ----------------  Input callback ----------------- */
    /* ------------------------------------------------------------------------------------- */
    /* ------------------------------------------------------------------------------------- */

    @Override
    public void onClick(View view) {
        // close dialog and notify the target fragment
        dismiss();
        // The target fragment is used without a null check, so the dialog must be shown with a
        // target fragment set.
        switch (view.getId()) {
            case R.id.btn_accept:
                // No data Intent is sent; the target only sees the request code and the result
                // code.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
                break;
            case R.id.btn_cancel:
                // Clicks on any other view id dismiss the dialog without sending a result.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        // Keeps the image in step when the orientation changes while the dialog stays open.
        refreshDeleteImageState(newConfiguration.orientation);
    }

    /* ------------------------------------------------------------------------------------- */
    /* ------------------------------------------------------------------------------------- */
    /* ----------------  Fragment lifecycle ----------------- */
    /* ------------------------------------------------------------------------------------- */
    /* ------------------------------------------------------------------------------------- */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        final View rootView = inflater.inflate(R.layout.dialog_delete_asset, container, false);
        confirm = rootView.findViewById(R.id.btn_accept);
        cancel = rootView.findViewById(R.id.btn_cancel);
        delete = rootView.findViewById(R.id.img_delete);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, which covers the first display, before any configuration change
        // has been reported.
        refreshDeleteImageState(getActivity().getResources().getConfiguration().orientation);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Safe to run here because onCreateView has already assigned confirm and cancel.
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

}
