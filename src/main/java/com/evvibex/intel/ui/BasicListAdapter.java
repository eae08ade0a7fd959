package com.evvibex.intel.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evvibex.android.R;

import java.util.List;

/**
 * Simple adapter showing a list of basic items with a selected item
 * highlighted.
 *
 */
public class BasicListAdapter extends ArrayAdapter<String> {

    /**
     * Fixed at construction. A value outside the list, such as -1, highlights no row.
     */
    private final int selectedPosition;

    /**
     * Creates new instance of {@link BasicListAdapter}.
     *
     * @param mContext       context.
     * @param displayedItems items to be displayed in the list.
     * @param selectedPos    position of a selected item.
     */
    public BasicListAdapter(Context mContext, List<String> displayedItems, int selectedPos) {
        // With no text view id, ArrayAdapter needs item_alert_option's root to be a TextView and
        // binds each string to it.
        super(mContext, R.layout.item_alert_option, displayedItems);
        selectedPosition = selectedPos;

    }

    /**
     * @return position of the selected item in the list.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = super.getView(position, convertView, parent);

        if (view != null) {

            // Both branches set a color, so a recycled view never keeps the highlight from its
            // previous position.
            if (position == selectedPosition) {
                view.setBackgroundColor(view.getResources().getColor(R.color.tk_smoke_darker));
            } else {
                view.setBackgroundColor(view.getResources().getColor(R.color.tk_transparent));
            }
        }

        return view;
    }
}
