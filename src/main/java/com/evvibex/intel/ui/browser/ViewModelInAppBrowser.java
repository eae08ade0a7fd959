/*
 * Switches an overlay between two modes by toggling the visibility of views the caller passes in.
 * setup sets the multiple-accounts title, shows the list and hides the confirmation text, input
 * field and button. setupRePrompt does the reverse: it shows the given confirmation text with the
 * input and button and hides the list. Neither method keeps state, so the most recent call decides
 * what is shown.
 */
package com.evvibex.intel.ui.browser;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.evvibex.android.R;

public class ViewModelInAppBrowser {

    public void setup(final TextView lblHint, final RecyclerView recyclerView, final TextView txtConfirmMessage, final TextInputLayout textInputLayout, final View btnConfirm) {
        lblHint.setText(R.string.overlay_widget_title_multiple_accounts);
        recyclerView.setVisibility(View.VISIBLE);

        txtConfirmMessage.setVisibility(View.GONE);
        textInputLayout.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
    }

    public void setupRePrompt(final TextView lblHint, final RecyclerView recyclerView, final TextView txtConfirmMessage, final TextInputLayout textInputLayout, final View btnConfirm, final String confirmMessage) {
        lblHint.setText(R.string.overlay_widget_title_tap_reprompt);
        recyclerView.setVisibility(View.GONE);

        txtConfirmMessage.setVisibility(View.VISIBLE);
        txtConfirmMessage.setText(confirmMessage);
        textInputLayout.setVisibility(View.VISIBLE);
        btnConfirm.setVisibility(View.VISIBLE);
    }
}
