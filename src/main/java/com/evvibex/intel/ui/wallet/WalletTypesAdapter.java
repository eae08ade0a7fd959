package com.evvibex.intel.ui.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.evvibex.android.R;

/**
 * Used to hold all the data types that can be added in the wallet.
 */
public class WalletTypesAdapter extends WalletSpinnerAdapter implements SpinnerAdapter {
    public WalletTypesAdapter(Context context) {
        super(context);
        // This relies on super() having already filled the list. A later initItems() call would
        // bring "all" back and break the +1 offset in WalletTypeDialog.
        listItems.remove(0); // remove the first item in the list (which is all)
    }

    /**
     * Rows show both text and icon; the drop-down view is inherited unchanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;

        if (convertView == null) {
            itemView = View.inflate(context, R.layout.wallet_type_list, null);
        } else {
            itemView = convertView;
        }

        Item item = (Item) getItem(position);

        TextView textView = ((TextView) itemView.findViewById(R.id.wallet_filter_spinner_text));
        textView.setText(item.getText());

        ImageView imageView = ((ImageView) itemView.findViewById(R.id.wallet_filter_spinner_image));
        imageView.setImageResource(item.getImageId());

        return itemView;
    }
}
