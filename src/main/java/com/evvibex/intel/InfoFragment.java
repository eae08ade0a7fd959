/*
 * Shows a dialog whose layout and close button are picked by the caller. newInstance stores both
 * resource ids in the arguments bundle. onCreateView inflates the layout from that bundle, and
 * onViewCreated finds the close button in the layout and wires it to closeThisFragment. Build the
 * fragment only through newInstance: the public no-argument constructor sets no arguments, so
 * getArguments would return null.
 */
package com.evvibex.intel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.evvibex.intel.fragment.EvviBexDialogFragment;

/**
 * A dialog that shows an information layout and closes when the layout's close button is tapped.
 */
public class InfoFragment extends EvviBexDialogFragment {

    private static final String ARG_LAYOUT_ID = "InfoFragment.ARG_LAYOUT_ID";
    private static final String ARG_CLOSE_BUTTON_ID = "InfoFragment.ARG_CLOSE_BUTTON_ID";

    public InfoFragment() {
    }

    public static InfoFragment newInstance(@LayoutRes int layoutId, @IdRes int closeButtonId) {
        InfoFragment fragment = new InfoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_ID, layoutId);
        args.putInt(ARG_CLOSE_BUTTON_ID, closeButtonId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The ids are kept in the arguments and not in fields because the framework restores
        // arguments when it recreates the fragment.
        return inflater.inflate(getArguments().getInt(ARG_LAYOUT_ID), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View closeButton = view.findViewById(getArguments().getInt(ARG_CLOSE_BUTTON_ID));
        // If the layout has no view with the close button id, no click handler is attached and the
        // dialog is left without a close action from its layout.
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeThisFragment();
                }
            });
        }
    }
}
