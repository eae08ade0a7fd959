/*
 * Backs a wallet filter spinner whose dropdown rows show the WalletFilter labels and whose closed
 * view is a fixed layout that shows no item text. Two fields drive the rows: selectedFilter gets a
 * highlight background, and activateFilters decides which rows are enabled. The same set also
 * backs isEnabled, so inactive filters both look disabled and cannot be picked. Each position is
 * turned into a filter with WalletFilter.fromPosition and into text with getItem, so both must
 * follow the same order. At construction every filter is active and ALL is selected.
 */
package com.evvibex.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvibex.android.R;
import com.evvibex.intel.model.meta.wallet.WalletFilter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class WalletTypeSpinnerAdapter extends ArrayAdapter <String> {

    protected WalletFilter selectedFilter;
    protected Set<WalletFilter> activateFilters;

    public WalletTypeSpinnerAdapter(@NonNull Context context) {
        super(context, R.layout.item_wallet_spinner_dropdown, WalletFilter.getLabels(context));
        activateFilters = new HashSet<>();
        selectedFilter = WalletFilter.ALL;
        activateFilters.addAll(Arrays.asList(WalletFilter.values()));
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so each row is
        // styled from a clean layout.
        View row = View.inflate(getContext(),R.layout.item_wallet_spinner_dropdown,null);
        // Only the last row hides its divider; with four labels that is position 3.
        if(position == getCount() - 1)
            row.findViewById(R.id.filter_divider).setVisibility(View.GONE);

        TextView filterText = (TextView)row.findViewById(R.id.filter_text);
        // The selected row gets a flat colour; every other row gets the clickable drawable, so a
        // row that was selected before does not keep the highlight.
        if (selectedFilter == WalletFilter.fromPosition(position))
        {
            filterText.setBackgroundColor(parent.getResources().getColor(R.color.tk_smoke_dark));
        }
        else
        {
            filterText.setBackground(parent.getResources().getDrawable(R.drawable.tk_clickable_filter));
        }
        // This matches isEnabled below, so a row that cannot be chosen also looks disabled.
        filterText.setEnabled(activateFilters.contains(WalletFilter.fromPosition(position)));
        filterText.setText(getItem(position));
        return row;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The closed view is inflated once and then reused, and it is never bound to the position.
        if(convertView == null)
           convertView = View.inflate(getContext(),R.layout.spinner_filter,null);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return activateFilters.contains(WalletFilter.fromPosition(position));
    }

    public void  refreshActivateFactors(Set<WalletFilter> activeFilters){
        // The given set is stored as it is, so later changes the caller makes to that set change
        // which rows are enabled.
        this.activateFilters = activeFilters;
    }

    public void setSelectedFilter(WalletFilter newFilter) {selectedFilter = newFilter;}
}
