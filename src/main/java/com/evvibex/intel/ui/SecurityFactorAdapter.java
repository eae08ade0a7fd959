/*
 * Backs a list of sign-in factors and marks one of them as chosen: the master password always,
 * plus face and fingerprint when the constructor's flags say they are available. The constructor
 * builds the rows to show and maps the starting security level to a chosen factor. Both
 * setSelectedFactor overloads, one by row and one by level, replace that choice and refresh the
 * list, and getSelectedFactorLevel reads it back as a level. getView draws each row from its enum
 * entry, switching the icon, background and check mark when the row is the chosen one.
 */
package com.evvibex.intel.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvibex.android.R;

import unnamed.FingerprintSecurityLevel;

public class SecurityFactorAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    private Context context;

    /**
     * Never null, because every assignment goes through getItem or the level lookup, and the
     * lookup falls back to FACE. It may name a factor that is not in currentOptions, in which case
     * no row is drawn as chosen.
     */
    private SecurityFactorOptions selectedFactor;

    private SecurityFactorOptions[] currentOptions;

    /**
     * Picks by row index into currentOptions, so position must be within 0..getCount()-1 or the
     * array access throws.
     */
    public void setSelectedFactor(int position) {
        selectedFactor = getItem(position);
        notifyDataSetChanged();
    }

    public SecurityFactorAdapter(Context context, FingerprintSecurityLevel securityLevel, boolean hasFingerprint, boolean hasFace) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        selectedFactor = getSecurityFactorBySecurityLevel(securityLevel);
        // One slot for the master password plus one per available sensor. For example,
        // hasFingerprint true and hasFace false gives length 2, filled as MASTER_PASSWORD then
        // FINGERPRINT.
        currentOptions = new SecurityFactorOptions[1 + (hasFingerprint ? 1 : 0) + (hasFace ? 1 : 0)];

        int idx = 0;
        // Row order is fixed as master password, face, fingerprint, whatever the enum's
        // declaration order.
        currentOptions[idx++] = SecurityFactorOptions.MASTER_PASSWORD;
        if (hasFace) currentOptions[idx++] = SecurityFactorOptions.FACE;
        if (hasFingerprint) currentOptions[idx++] = SecurityFactorOptions.FINGERPRINT;
    }

    /**
     * Searches all enum entries, not just the rows in currentOptions. A level that matches no
     * entry, null included, yields FACE.
     */
    private SecurityFactorOptions getSecurityFactorBySecurityLevel(FingerprintSecurityLevel securityLevel) {
        for (SecurityFactorOptions option : SecurityFactorOptions.values())
            if (option.getSecurityLevel() == securityLevel) {
                return option;
            }
        return SecurityFactorOptions.FACE;
    }

    @Override
    public int getCount() {
        return currentOptions.length;
    }

    @Override
    public SecurityFactorOptions getItem(int position) {
        return currentOptions[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public FingerprintSecurityLevel getSelectedFactorLevel() {
        return SecurityFactorOptions.getSecurityLevelOf(selectedFactor);
    }

    public void setSelectedFactor(FingerprintSecurityLevel securityLevel) {
        selectedFactor = getSecurityFactorBySecurityLevel(securityLevel);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row without a holder tag is treated the same as no row and is inflated anew.
        if (convertView == null || convertView.getTag() == null) {

            // init holder
            holder = new ViewHolder();
            // Inflated without a parent, so the layout attributes on the XML root are not applied.
            convertView = layoutInflater.inflate(R.layout.item_logout_security_factor, null);

            holder.factorCheckMark = (ImageView) convertView.findViewById(R.id.security_factor_checkmark);
            holder.factorIcon = (ImageView) convertView.findViewById(R.id.security_factor_icon);
            holder.factorText = (TextView) convertView.findViewById(R.id.security_factor_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The string resource is flattened with toString and then parsed as HTML, so markup
        // written into the string text is rendered, while any styling spans returned by getText
        // are dropped.
        holder.factorText.setText(Html.fromHtml(context.getText(getItem(position).getTextResID()).toString()));
        // Identity comparison works because enum constants are singletons. The chosen row gets the
        // icon passed as the third constructor argument, and every other row gets the fourth.
        holder.factorIcon.setImageDrawable(context.getResources()
                    .getDrawable(getItem(position).getIconResID((getItem(position) == selectedFactor))));

        // Both branches set the background and the check mark, so a recycled row never keeps the
        // previous row's chosen look.
        if (getItem(position) == selectedFactor) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.tk_smoke_darker));
            holder.factorCheckMark.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.tk_transparent));
            holder.factorCheckMark.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public class ViewHolder {
        ImageView factorIcon;
        TextView factorText;
        ImageView factorCheckMark;
    }

    /**
     * Each entry pairs a security level with its label and two icons. The constructor takes the
     * chosen-row icon before the other one, so FACE yields ic_face_pale_blue when chosen and
     * ic_face_dark_blue when not.
     */
    public enum SecurityFactorOptions {
        FACE (FingerprintSecurityLevel.BASIC_FACE, R.string.logout_notice_login_with_face_label, R.drawable.ic_face_pale_blue, R.drawable.ic_face_dark_blue),
        MASTER_PASSWORD(FingerprintSecurityLevel.BASIC_MP, R.string.logout_notice_login_with_mp_label, R.drawable.ic_mp_pale_blue, R.drawable.ic_mp_dark_blue),
        FINGERPRINT(FingerprintSecurityLevel.BASIC_FINGERPRINT, R.string.logout_notice_login_with_fp_label, R.drawable.ic_fp_pale_blue, R.drawable.ic_fp_dark_blue);

        private int textResID;
        private int iconUnselected;
        private int iconSelected;
        private FingerprintSecurityLevel securityLevel;

        SecurityFactorOptions(FingerprintSecurityLevel securityLevel, int textResID, int iconSelected, int iconUnselected) {
            this.textResID = textResID;
            this.iconUnselected = iconUnselected;
            this.iconSelected = iconSelected;
            this.securityLevel = securityLevel;
        }

        /**
         * Static form of getSecurityLevel; a null factor throws NullPointerException.
         */
        public static FingerprintSecurityLevel getSecurityLevelOf(SecurityFactorOptions factor) {
            return factor.securityLevel;
        }

        public int getIconResID(boolean selected) {
            return selected ? iconSelected : iconUnselected;
        }

        public FingerprintSecurityLevel getSecurityLevel() {
            return securityLevel;
        }

        public int getTextResID() {
            return textResID;
        }
    }
}
