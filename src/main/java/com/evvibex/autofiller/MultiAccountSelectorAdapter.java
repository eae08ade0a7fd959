/*
 * Fills a list with one row per saved account, showing its login text, and reports a tapped row
 * together with its asset to the listener passed in. Rows are reused through convertView, and each
 * bind sets a fresh click listener, so a recycled row always reports the asset it currently shows.
 */
package com.evvibex.autofiller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.api.v0.android.ParcelableAsset;

import java.util.List;

public class MultiAccountSelectorAdapter extends BaseAdapter {

    private List<ParcelableAsset> assets;
    private AccountSelectedListener accountSelectedListener;
    private Context context;

    /**
     * Called on the main thread with the tapped row view and the asset bound to it.
     */
    public interface AccountSelectedListener{
        void onAccountSelected(View view, ParcelableAsset selectedAsset);
    }

    public MultiAccountSelectorAdapter(List<ParcelableAsset> assets, Context context, AccountSelectedListener listener) {
        super();
        this.assets = assets;
        this.context = context;
        this.accountSelectedListener = listener;
    }

    @Override
    public int getCount() {
        return assets.size();
    }

    @Override
    public ParcelableAsset getItem(int position) {
        return assets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout parentView = (RelativeLayout) convertView;

        // A row is inflated only when no recycled row is given; with no parent passed, the row
        // gets no layout params from the list.
        if (parentView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            parentView = (RelativeLayout) inflater.inflate(
                    R.layout.overlay_item_app_login_account, null);
        }

        final ParcelableAsset asset = (ParcelableAsset) getItem(position);

        TextView textView = (TextView) parentView.findViewById(R.id.overlay_selected_account_txt);
        // Only the login is shown; other asset fields are not drawn in the row.
        textView.setText(asset.getLogin());

        // The listener captures this bind's asset, replacing the one from the row's earlier use.
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountSelectedListener.onAccountSelected(v, asset);
            }
        });

        return parentView;
    }
}
