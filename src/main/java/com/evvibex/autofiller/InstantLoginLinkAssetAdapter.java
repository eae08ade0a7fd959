/*
 * Lists candidate domains as rows, each with an icon and a name, and tracks one selected row.
 * Tapping a row records its position, reveals the action bar's OK button and redraws the list so
 * that only that row shows the check mark.
 */
package com.evvibex.autofiller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.evvibex.android.R;
import com.evvibex.intel.ui.image.ImageToolkit;

public class InstantLoginLinkAssetAdapter extends ArrayAdapter<Pair<String, String>> {
    /**
     * The value -1 means nothing is selected, so no row shows the check mark until selectDomain
     * runs.
     */
    private int selectedDomainIndex;

    public InstantLoginLinkAssetAdapter(Context context) {
        // The resource id is -1 because getView inflates its own layout and never uses the
        // ArrayAdapter default.
        super(context, -1);
        selectedDomainIndex = -1;
    }

    public int getSelectedDomainIndex() {
        return selectedDomainIndex;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_link_asset_instant_login, null);
            holder.assetIconContainer = (ImageView) convertView.findViewById(R.id.link_domain_icon);
            holder.domainName = (TextView) convertView.findViewById(R.id.link_domain_suggestion);
            holder.check = (ImageView) convertView.findViewById(R.id.link_domain_check);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDomain(position);
                }
            });
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each item's key is the domain, shown lower-cased and used for the icon lookup; the
        // item's value is passed as the icon fallback.
        holder.domainName.setText(getItem(position).getKey().toLowerCase());
        ImageToolkit.assignImageFromDomainWithFallBack(holder.assetIconContainer, getItem(position).getKey(), getItem(position).getValue());

        if (selectedDomainIndex == position) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * getContext must be an AppCompatActivity, otherwise the cast throws. The OK button appears
     * only if the action bar has a custom view. notifyDataSetChanged makes getView run again, so
     * the check mark moves to the new position.
     */
    public void selectDomain(int position) {
        this.selectedDomainIndex = position;
        //enable OK button
        ActionBar supportActionBar = ((AppCompatActivity) getContext()).getSupportActionBar();
        if (supportActionBar != null && supportActionBar.getCustomView() != null) {
            View actionBarView = supportActionBar.getCustomView();
            actionBarView.findViewById(R.id.action_bar_ok_button).setVisibility(View.VISIBLE);
        }
        notifyDataSetChanged();
    }


    public static class ViewHolder {
        ImageView assetIconContainer;
        TextView domainName;
        ImageView check;
    }
}
