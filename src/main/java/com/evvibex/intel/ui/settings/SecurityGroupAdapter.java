/*
 * Adapts the basic/advanced security group choice for a list, with each row a pair of a label
 * string resource and a SecurityGroup. BASIC is always added first, and ADVANCED is added second
 * only when requested, so position 0 means basic and position 1 means advanced. The selection is
 * kept as that position, getView highlights it, and isAdvanced reads it.
 */
package com.evvibex.intel.ui.settings;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvibex.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FingerprintSecurityLevel;
import unnamed.SecurityGroup;

public class SecurityGroupAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * 0 for basic and 1 for advanced; either setSelected overload sets it, and getView and
     * isAdvanced read it.
     */
    private       int            selectedPosition;
    private List<Pair<Integer, SecurityGroup>> securityLevelIds;
    private Context                  context;

    /**
     * converts FingerprintSecurityLevel to SecurityGroup.
     * Basic is any non-advanced security level
     * Advanced is any advanced security level
     */
    public void setSelected(FingerprintSecurityLevel securityLevel) {
        if (securityLevel.isAdvanced()) {
            selectedPosition = 1;
        } else {
            selectedPosition = 0;
        }
    }

    @Override
    public SecurityGroup getItem(int position) {
        return securityLevelIds.get(position).second;
    }

    public void setSelected(int position) {
        this.selectedPosition = position;

    }

    public SecurityGroupAdapter(Context context, boolean showAdvancedOption) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        securityLevelIds = new ArrayList<>();
        securityLevelIds.add(new Pair<>(R.string.tk_security_level_basic, SecurityGroup.BASIC));
        if (showAdvancedOption) {
            securityLevelIds.add(new Pair<>(R.string.tk_security_level_advanced, SecurityGroup.ADVANCED));
        }
    }

    @Override
    public int getCount() {
        return securityLevelIds.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is the row's label string resource id.
        return securityLevelIds.get(position).first;
    }

    @Override
    public View getView(final int position, View v, ViewGroup container) {
        // Every row uses the same layout, so any recycled view can be reused; the inflated root is
        // itself the TextView.
        if (v == null) {
            v = inflater.inflate(R.layout.item_security_level, container, false);
        }
        ((TextView) v).setText(securityLevelIds.get(position).first);
        // The tag carries the row's SecurityGroup so a click handler can read it from the view.
        v.setTag(securityLevelIds.get(position).second);
        // The selected row gets the primary background with white text, and the others get a
        // transparent background with charcoal text.
        if (selectedPosition == position) {
            v.setBackgroundColor(context.getResources().getColor(R.color.tk_primary));
            ((TextView) v).setTextColor(context.getResources().getColor(R.color.tk_white));
        } else {
            v.setBackgroundColor(context.getResources().getColor(R.color.tk_transparent));
            ((TextView) v).setTextColor(context.getResources().getColor(R.color.tk_charcoal));

        }

        return v;
    }

    /**
     * This works because ADVANCED, when present, is always at index 1.
     */
    public boolean isAdvanced() {
        return selectedPosition == 1;
    }
}
