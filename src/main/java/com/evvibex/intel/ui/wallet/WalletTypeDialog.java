package com.evvibex.intel.ui.wallet;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.evvibex.android.R;
import com.evvibex.intel.model.meta.wallet.WalletFilter;

/**
 * Dialog launched when user wants to add a new wallet item.
 */
public class WalletTypeDialog {

    /**
     * Interface to be able to execute code after the wallet type is selected
     */
    public interface OnTypeSelectedListener {
        void onTypeSelected(Context context, WalletFilter filter);
    }

    private AlertDialog alertDialog;

    /**
     * Builds one clickable row per wallet type; the dialog is created here but only appears on
     * show().
     */
    public WalletTypeDialog(final Context context, final OnTypeSelectedListener onTypeSelectedListener) {
        View contentView = View.inflate(context, R.layout.wallet_type_dialog, null);    // Create a custom alert dialog to show up for user to select which data type to add
        alertDialog = new AlertDialog.Builder(context, R.style.EvviBexDialog).setView(contentView).create();

        LinearLayout walletTypeContainer = (LinearLayout) contentView.findViewById(R.id.wallet_type_container);
        WalletTypesAdapter adapter = new WalletTypesAdapter(context);

        // The adapter has no "all" entry, so row i maps to spinner position i + 1; for example row
        // 0 (credit card) maps to position 1.
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy so each click listener keeps its own row index.
            final int position = i;
            View view = adapter.getView(i, null, null);
            walletTypeContainer.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // we removed the first data type of wallet filter, so we need to offset the fromPostion by 1
                    WalletFilter walletFilter = WalletFilter.fromPosition(position + 1);
                    onTypeSelectedListener.onTypeSelected(v.getContext(),walletFilter);
                    // The listener runs before the dismiss, and every selection closes the dialog.
                    alertDialog.dismiss();
                }
            });
        }

        contentView.findViewById(R.id.wallet_type_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    public void show() {
        alertDialog.show();
    }
}
