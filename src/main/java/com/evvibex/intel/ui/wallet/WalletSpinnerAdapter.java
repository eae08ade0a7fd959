/*
 * Supplies a fixed list of wallet filter choices to an Android spinner, each choice pairing a
 * localized label with a drawable. The constructor builds the list once through initItems, and
 * getCount, getItem and both view methods read it by position. The closed spinner shows only the
 * label in one layout, while drop-down rows show the label and icon in another; both reuse a
 * recycled row when one is passed in. Subclasses read the context and list directly through the
 * protected fields, and WalletTypesAdapter removes the first entry after construction.
 */
package com.evvibex.intel.ui.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.evvibex.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple spinner data model
 */
public class WalletSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    /**
     * Used both to resolve label strings and to inflate rows, so it must be assigned before
     * initItems runs.
     */
    protected Context context;

    /**
     * A choice's list index is the position the spinner reports, so index 0 is the "all" entry
     * unless a subclass has removed it.
     */
    protected List<Item> listItems;

    public WalletSpinnerAdapter(Context context) {
        this.context = context;
        // Runs after the context is stored because every label lookup in initItems goes through
        // it.
        initItems();
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        View itemView;

        if (convertView == null) {
            itemView = View.inflate(context, R.layout.wallet_filter_spinner_drop_down, null);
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

    @Override
    public Object getItem(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException from the list.
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift if entries are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;

        if (convertView == null) {
            itemView = View.inflate(context, R.layout.wallet_filter_spinner, null);
        } else {
            itemView = convertView;
        }

        Item item = (Item) getItem(position);
        // The closed-spinner layout uses its own text view id, which differs from the drop-down
        // row's id.
        TextView textView = ((TextView) itemView.findViewById(R.id.waller_filter_spinner_view));
        textView.setText(item.getText());

        return itemView;
    }

    /**
     * Initialize the drop down spinner options
     */
    public void initItems() {
        // Builds a new list rather than appending to the old one, so calling this again restores
        // all seven entries and undoes any removal made by a subclass.
        listItems = new ArrayList<>();
        listItems.add(new Item(context.getString(R.string.wallet_filter_spinner_all), R.drawable.ic_spinner_wallet));
        listItems.add(new Item(context.getString(R.string.wallet_filter_spinner_credit_card) , R.drawable.ic_spinner_creditcard));
        listItems.add(new Item(context.getString(R.string.wallet_filter_spinner_passports), R.drawable.ic_spinner_passport));
        listItems.add(new Item(context.getString(R.string.wallet_filter_spinner_identities), R.drawable.ic_spinner_id));
        listItems.add(new Item(context.getString(R.string.wallet_filter_spinner_drivers_license), R.drawable.ic_spinner_driverslicense));
        listItems.add(new Item(context.getString(R.string.wallet_filter_spinner_memberships), R.drawable.ic_spinner_membership));
        listItems.add(new Item(context.getString(R.string.wallet_filter_spinner_social_security_number), R.drawable.ic_spinner_socialsecurity));
    }

    /**
     * Data model object wrapping around the text to display and the image id to display
     */
    public static class Item {
        /**
         * Set only in the constructor and never changed afterwards.
         */
        private String text;
        private int imageId;

        public Item(String text, int imageId) {
            this.text = text;
            this.imageId = imageId;
        }

        public int getImageId() {
            return imageId;
        }

        public String getText() {
            return text;
        }
    }
}
