/*
 * Refreshes a wallet list screen for the chosen filter. It first updates the header spinner from
 * the service's created wallet type, then loads the matching items. If a filter other than ALL is
 * empty, it moves the screen to ALL and stops. Otherwise it hands the items to the list adapter,
 * logs a screen view, and switches between the list and the empty view. The recycler view and
 * spinner must already hold a WalletItemAdapter and a WalletTypeSpinnerAdapter, because both are
 * cast without a check.
 */
package com.evvibex.wallet;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.api.v0.models.local.documents.AbstractWallet;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.model.meta.wallet.WalletFilter;
import com.evvibex.intel.services.DocumentsService;

import java.util.List;

public class ViewModelWalletList {

    /**
     * Number of columns used when adapterLayout is 2.
     */
    protected final int GRID_COLUMN_COUNT = 3;


    /**
     * adapterLayout picks the layout manager: 1 gives a vertical list, 2 gives a vertical grid of
     * GRID_COLUMN_COUNT columns. The current items are only passed to the adapter when the filter
     * is ALL or has at least one item.
     */
    public void applyFilter(final Context context, final RecyclerView recyclerView,
                            final WalletFilter filter, final DocumentsService documentsService,
                            TextView titleTextView, int adapterLayout,
                            TextView noResultsView, Spinner headerSpinner) {

        WalletItemAdapter adapter = (WalletItemAdapter) recyclerView.getAdapter();

        WalletTypeSpinnerAdapter spinnerAdapter = (WalletTypeSpinnerAdapter) headerSpinner.getAdapter();

        spinnerAdapter.refreshActivateFactors(documentsService.getCreatedWalletType());

        List<AbstractWallet> walletItems = documentsService.getWalletItems(filter);

        boolean noResults = walletItems.isEmpty();
        titleTextView.setText(filter.getLabel());

        //No items for this filter: fall back to the ALL filter
        if (noResults && WalletFilter.ALL != filter) {
            // The method returns here before the adapter, analytics and visibility are updated.
            // The spinner is moved by ordinal, so its entries must follow the order in which
            // WalletFilter declares its constants.
            titleTextView.setText(WalletFilter.ALL.getLabel());
            headerSpinner.setSelection(WalletFilter.ALL.ordinal());
            return;
        }
        adapter.filterItems(walletItems);

        StatService.postSimpleSignal(context, "Viewed screen",
                new Props("view_context", filter.getViewContext()));

        // Empty results only get this far when the filter is ALL, so the spinner is locked and the
        // empty view replaces the list.
        if (noResults) {
            headerSpinner.setEnabled(false);
            recyclerView.setVisibility(View.GONE);
            noResultsView.setVisibility(View.VISIBLE);
        } else {
            headerSpinner.setEnabled(true);
            recyclerView.setVisibility(View.VISIBLE);
            noResultsView.setVisibility(View.GONE);
            // Any other value keeps the layout manager the recycler view already has.
            switch (adapterLayout) {
                case 1:
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    break;
                case 2:
                    recyclerView.setLayoutManager(new GridLayoutManager(context, GRID_COLUMN_COUNT, GridLayoutManager.VERTICAL, false));
                    break;
            }
        }
    }

}
