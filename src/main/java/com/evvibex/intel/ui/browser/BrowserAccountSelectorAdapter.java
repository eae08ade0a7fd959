/*
 * Shows one tile per ParcelableAsset, with its login as the text, and reports taps to an
 * AccountSelectedListener. The host passes the listener and the list to the constructor.
 * onCreateViewHolder inflates a tile, and onBindViewHolder fills it and attaches a click handler
 * that looks the asset up again when the tap happens.
 */
package com.evvibex.intel.ui.browser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.android.R;
import com.evvibex.api.v0.android.ParcelableAsset;

import java.util.List;

public class BrowserAccountSelectorAdapter extends RecyclerView.Adapter<BrowserAccountSelectorAdapter.AccountTile> {

    /**
     * Held by reference exactly as passed in. The item count and the click lookups both read this
     * list, so it must not be null.
     */
    private List<ParcelableAsset> assets;
    private AccountSelectedListener accountSelectedListener;

    @Override
    public void onBindViewHolder(final AccountTile holder, int position) {
        holder.getAccountName().setText(assets.get(position).getLogin());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens rather than captured at bind time, so
                // the asset still matches the tile after the list shifts. NO_POSITION, as for a
                // tile being removed, makes the tap a no-op.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                accountSelectedListener.onAccountSelected(view, assets.get(adapterPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        return assets.size();
    }

    @Override
    public AccountTile onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new AccountTile(layoutInflater.inflate(R.layout.overlay_item_app_login_account, parent, false));
    }
    public BrowserAccountSelectorAdapter(AccountSelectedListener accountSelectedListener, List<ParcelableAsset> assets) {
        this.assets = assets;
        this.accountSelectedListener = accountSelectedListener;
    }

    public interface AccountSelectedListener {
        public void onAccountSelected(View view, ParcelableAsset selectedAsset);
    }

    public static class AccountTile extends RecyclerView.ViewHolder {
            TextView accountName;

        public AccountTile(View v) {
            super(v);

            accountName = (TextView) v.findViewById(R.id.overlay_selected_account_txt);
        }

        public TextView getAccountName() {
            return accountName;
        }
    }
}
