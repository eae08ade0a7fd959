/*
 * Stateless helpers that fill in and configure the views of a trusted device detail screen from a
 * TrustedDevice. They set visibility and click listeners depending on whether the device is
 * enabled, show its name and last access time, and configure its active switch.
 * validateOObStateChanged works out which out-of-band state a switch toggle leads to. Each call
 * stands alone.
 */
package com.evvibex.intel.ui.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.evvibex.intel.services.gcm.GooglePlayServiceUtil;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.views.EvviBexSwitch;
import com.evvibex.utils.StringUtils;

import java.text.DateFormat;
import java.util.Locale;

import unnamed.DateParser;
import unnamed.TrustedDevice;

class ViewModelTrustedDeviceDetail {
    public void switchVisibility(boolean deviceEnabled, View vSettings, View vRemoveDevice,
                                 View vChangeName, View vName, View.OnClickListener onClickListener) {
        // Listeners are attached only when the device is enabled. When it is disabled, only
        // settings and remove are hidden, and the name views are left as they were.
        if (deviceEnabled) {
            vSettings.setVisibility(View.VISIBLE);
            vRemoveDevice.setVisibility(View.VISIBLE);

            vSettings.setOnClickListener(onClickListener);
            vRemoveDevice.setOnClickListener(onClickListener);
            vChangeName.setOnClickListener(onClickListener);
            vName.setOnClickListener(onClickListener);
        } else {
            vSettings.setVisibility(View.GONE);
            vRemoveDevice.setVisibility(View.GONE);
        }
    }

    public void switchVisibility(boolean deviceEnabled, TrustedDevice device, EvviBexSwitch trustedDeviceSwitch,
                                 CompoundButton.OnCheckedChangeListener listener) {
        // The switch always shows the device's active state. A disabled device, or one without OOB
        // or GCM support, gets a disabled switch and no listener from this method.
        trustedDeviceSwitch.setChecked(device.isActive());

        if (deviceEnabled && (device.supportsOob() || device.supportsGcm())) {
            trustedDeviceSwitch.setOnCheckedChangeListener(listener);
        } else {
            trustedDeviceSwitch.setEnabled(false);
        }
    }

    public ViewModelTrustedDeviceDetail() {}

    /**
     * Outcome of a toggle, as returned by validateOObStateChanged.
     */
    public enum OobState {ACTIVE, INACTIVE, GCM_OUT_OF_DATE, GCM_REQUEST_REQUIRED};

    public void setDeviceLastAccessDate(TrustedDevice device, TextView tvLastAccessDate) {
        // Any failure in parsing or formatting is swallowed, and the text view keeps its previous
        // text.
        try {
            LocalContextTools.isLocaleSupported(tvLastAccessDate.getContext());

            // Long date with short time in the device's default locale.
            DateFormat dma = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT,
                    Locale.getDefault());

            tvLastAccessDate.setText(dma.format(DateParser.parseDate(device.getLastAccessTime()).getTime()));
        } catch (Exception ignored) {}
    }

    public void setDeviceName(TrustedDevice device, TextView tvDeviceName, EditText tvChangeName) {
        // Falls back to the model when StringUtils reports the name as empty, and fills both the
        // label and the edit field with the same text.
        String name = StringUtils.isEmpty(device.getName()) ? device.getModel() : device.getName();
        tvDeviceName.setText(name);
        tvChangeName.setText(name);
    }

    public void setOobState(CompoundButton cbOob, TrustedDevice device, CompoundButton.OnCheckedChangeListener oobListener) {
        cbOob.setChecked(device.isActive());

        if (device.supportsOob() || device.supportsGcm()) {
            cbOob.setOnCheckedChangeListener(oobListener);
        } else {
            cbOob.setEnabled(false);
        }
    }

    /**
     * Only a GCM-capable device being switched on can become ACTIVE; any switch-off, or a device
     * without GCM, gives INACTIVE. When switching on with Play services available, a stored
     * registration gives ACTIVE and none gives GCM_REQUEST_REQUIRED. If Play services is
     * unavailable, the result is GCM_OUT_OF_DATE.
     */
    public OobState validateOObStateChanged(CompoundButton buttonView, boolean isChecked, TrustedDevice mDevice, SharedPreferencesHelper preferencesHelper) {
        OobState newState;

        if (mDevice.supportsGcm() && isChecked) {
            boolean available = GooglePlayServiceUtil.checkAvailability(buttonView.getContext());

            if (available) {
                String senderId = "YOUR_GCM_SENDER_ID";
                if (preferencesHelper.getGcmRegistration(senderId) == null) {
                    newState = OobState.GCM_REQUEST_REQUIRED;
                } else {
                    newState = OobState.ACTIVE;
                }
            } else {
                newState = OobState.GCM_OUT_OF_DATE;
            }
        } else {
            newState = OobState.INACTIVE;
        }

        return newState;
    }

    /**
     * Drops every UTF-16 surrogate unit, so a character outside the Basic Multilingual Plane
     * disappears entirely: a, one such character, then b gives ab. A null name throws.
     */
    public String validatedDeviceName(String name) {
        char[] characters = name.toCharArray();

        StringBuilder result = new StringBuilder();
        for (char character : characters) {
            if (!Character.isSurrogate(character)) {
                result.append(character);
            }
        }

        return result.toString();
    }
}
