/*
 * Two-row chooser for password visibility: position 0 means visible and position 1 means hidden.
 * In getView, the row matching the stored flag gets a checkmark, the primary-color background and
 * white text, and the other row is reset to a transparent background with black text.
 */
package com.evvibex.intel.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvibex.android.R;

public class PasswordVisibilityAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    /**
     * Unboxed in getView, so it must not be null when rows are bound or a NullPointerException is
     * thrown.
     */
    private Boolean passwordVisibility;

    private final Context context;

    public PasswordVisibilityAdapter(Context context, Boolean passwordVisibility) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.passwordVisibility = passwordVisibility;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // Maps position 0 to true and every other position to false, matching the row labels set
        // in getView.
        return position == 0 ? true : false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = convertView;

        if (result == null) {
            result = inflater.inflate(R.layout.item_password_visibility, null);
        }

        TextView text = result.findViewById(R.id.txt);
        View checkmark = result.findViewById(R.id.img_checkmark);

        if (position == 0) {
            text.setText(R.string.password_is_visible);
        } else {
            text.setText(R.string.password_is_hidden);
        }

        // For example, with the flag false only position 1, the hidden row, is highlighted.
        if ((passwordVisibility && position == 0) || (!passwordVisibility && position == 1)) {
            checkmark.setVisibility(View.VISIBLE);
            result.setBackgroundColor(context.getResources().getColor(R.color.tk_primary));
            text.setTextColor(Color.WHITE);
        } else {
            checkmark.setVisibility(View.GONE);
            result.setBackgroundColor(Color.TRANSPARENT);
            text.setTextColor(Color.BLACK);
        }

        return result;
    }

    public Boolean isPasswordVisible() {
        return passwordVisibility;
    }

    public void setPasswordVisibility(Boolean visibility) {
        // Does not call notifyDataSetChanged, so the caller must refresh the list for the
        // checkmark to move.
        this.passwordVisibility = visibility;
    }
}
