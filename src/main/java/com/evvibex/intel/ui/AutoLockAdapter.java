/*
 * Backs the auto-lock setting picker. Each position indexes AutoLockManager's values: getItem
 * supplies the label's string resource id, and getView compares AutoLockManager's lock time for
 * that position with the time passed to the constructor. When the parent is a ListView, the
 * matching row gets a darker background and bold text, and every other row is reset. When the
 * parent is a Spinner, only the text color changes. getDropDownView sets only the label text.
 */
package com.evvibex.intel.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.intel.tools.AutoLockManager;
import com.evvibex.intel.ui.views.EvviBexTextView;

public class AutoLockAdapter extends BaseAdapter implements SpinnerAdapter {

    /**
     * Set once in the constructor and never changed here, so the highlight in getView always
     * follows the value the adapter was created with.
     */
    private long autoLockTime;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Creates new instance of {@link AutoLockAdapter}.
     *
     * @param context   context to create views with.
     * @param autoLockTime auto lock setting current value.
     */
    public AutoLockAdapter(Context context,
                           long autoLockTime) {
        this.context = context;
        this.autoLockTime = autoLockTime;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count comes from AutoLockManager, so positions 0 to count-1 are the indexes passed
        // to getAutoLockStringId and getAutolockTime.
        return AutoLockManager.getValueCount();
    }

    @Override
    public Object getItem(int position) {
        // Returns a string resource id; getView and getDropDownView unbox it with an int cast to
        // pass to setText.
        return AutoLockManager.getAutoLockStringId(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = convertView;
        if (result == null) {
            // Inflating with a null parent means layout attributes on the item root are not
            // resolved against the list.
            result = inflater.inflate(R.layout.item_auto_lock, null);
        }

        EvviBexTextView autoLockText = result.findViewById(R.id.txt_autolock);
        autoLockText.setText((int) getItem(position));

        // Different handling for drop-down list and selected item
        if (parent instanceof ListView) {
            // A row is highlighted when its lock time equals the stored setting. Recycled rows are
            // reset in the else branch so an old highlight does not carry over.
            if (autoLockTime == AutoLockManager.getAutolockTime(position)) {
                result.setBackgroundColor(context.getResources().getColor(R.color.tk_smoke_darker));
                autoLockText.setTextStyle(Typeface.BOLD);
            } else {
                result.setBackgroundColor(Color.TRANSPARENT);
                autoLockText.setTextStyle(Typeface.NORMAL);
            }
        } else if (parent instanceof Spinner) {
            // Only the text color is set here; background and text style stay as the inflated or
            // recycled view had them.
            autoLockText.setTextColor(context.getResources().getColor(R.color.tk_smoke_darker));
        }

        return result;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View result = convertView;
        if (result == null) {
            result = inflater.inflate(R.layout.item_auto_lock, null);
        }

        // No highlight or color is applied to drop-down rows.
        TextView autoLockText = result.findViewById(R.id.txt_autolock);
        autoLockText.setText((int) getItem(position));

        return result;
    }

}
