/*
 * Lists FingerprintSecurityLevel options, each with a label and a check mark shown on the selected
 * one. It starts with an empty array and BASIC_MP selected, so it shows no rows until setOptions
 * supplies them. setOptions and setSelected only replace the stored state, and getView draws from
 * it through a ViewHolder kept in the row's tag.
 */
package com.evvibex.intel.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvibex.android.R;

import unnamed.FingerprintSecurityLevel;

public class SecurityLevelFactorsAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    public static class ViewHolder {
        TextView  securityLevel;
        ImageView checkMark;

    }

    private FingerprintSecurityLevel[] options;
    private FingerprintSecurityLevel   selected;

    public SecurityLevelFactorsAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.options = new FingerprintSecurityLevel[0];
        this.selected = FingerprintSecurityLevel.BASIC_MP;
    }

    public void setOptions(FingerprintSecurityLevel[] options) {
        this.options = options;
    }

    public void setSelected(FingerprintSecurityLevel selected) {
        this.selected = selected;
    }

    /**
     * Maps each level to its label; any level not named in the switch gets the face label.
     */
    private int getResourceId(FingerprintSecurityLevel item) {
        switch (item) {
            case BASIC_MP:
                return R.string.tk_security_level_mp;
            case BASIC_FINGERPRINT:
                return R.string.tk_security_level_fingerprint;
            case ADVANCED_MP_FINGERPRINT:
                return R.string.tk_security_level_mp_and_fingerprint;
            case ADVANCED_MP_FACE:
                return R.string.tk_security_level_face_and_mp;
            case ADVANCED_FACE_FINGERPRINT:
                return R.string.tk_security_level_face_and_fp;
            default:
                return R.string.tk_security_level_face;
        }
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Object getItem(int position) {
        return options[position];
    }

    @Override
    public long getItemId(int position) {
        // The enum ordinal serves as a stable item id.
        return options[position].ordinal();
    }

    @Override
    public View getView(int position, View v, ViewGroup container) {
        ViewHolder holder;
        // A view is reused only when its tag holds a ViewHolder; otherwise a new row is inflated.
        if (v != null && v.getTag() != null) { // cached
            holder = (ViewHolder) v.getTag();
        } else {
            // The row is inflated without a parent, so the list supplies its layout params.
            v = inflater.inflate(R.layout.item_security_level_detail, null);
            holder = new ViewHolder();
            holder.securityLevel = (TextView) v.findViewById(R.id.txt_security_name);
            v.setTag(holder);
            holder.checkMark = (ImageView) v.findViewById(R.id.img_checkmark);
        }

        FingerprintSecurityLevel sec = (FingerprintSecurityLevel) getItem(position);
        holder.securityLevel.setText(getResourceId(sec));
        // Enum identity comparison marks the selected level, and INVISIBLE keeps the check mark's
        // space so labels stay aligned.
        if (getItem(position) == selected) {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkMark.setVisibility(View.INVISIBLE);
        }
        return v;
    }
}
