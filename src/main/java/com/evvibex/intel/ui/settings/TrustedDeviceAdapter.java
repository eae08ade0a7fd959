/*
 * RecyclerView adapter for the trusted-devices screen. Rows are an optional trust-current-device
 * button, a static logo and text row, then one row per trusted device from the
 * DashboardInformation. getDeviceOffset decides how many header rows precede the devices, and
 * getItemCount, getItemViewType and onBindViewHolder all use it to map positions to rows. Clicks
 * on the button and on device rows go to the ManageTrustedDeviceDelegate. setDashboardInformation
 * replaces the data and rebuilds the filtered list, but does not itself notify the RecyclerView.
 */
package com.evvibex.intel.ui.settings;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.android.R;
import com.evvibex.intel.ui.views.EvviBexTextView;
import com.evvibex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DashboardInformation;
import unnamed.TrustedDevice;

public class TrustedDeviceAdapter extends RecyclerView.Adapter  {

    /**
     * The integer values equal the constants' ordinals, which viewTypeFromInt relies on when it
     * indexes values(); an int outside 0–2 throws ArrayIndexOutOfBoundsException.
     */
    public static enum ViewType {

        TRUST_CURRENT_DEVICE(0) ,
        TRUST_DEVICE_LOGO(1) ,
        DEVICE (2);

        private final int value;

        private ViewType(int valueIn) {
            value = valueIn;
        }

        public static ViewType viewTypeFromInt(int index) { return ViewType.values()[index];}

        public int getValue() {return value;}
    }

    /**
     * Receives the trust-current-device click and device selections.
     */
    private ManageTrustedDeviceDelegate manageTrustedDeviceDelegate;

    /**
     * ViewHolder Class for trusting the current device.
     */
    public static class TrustCurrentDeviceViewHolder extends RecyclerView.ViewHolder {

        /**
         * The click listener captures the delegate passed in, so every button press calls
         * trustCurrentDevice on it.
         */
        public TrustCurrentDeviceViewHolder(final View itemView, final ManageTrustedDeviceDelegate manageTrustedDeviceDelegate) {
            super(itemView);
            View trustCurrentDeviceButton = itemView.findViewById(R.id.btn_trust_current_device);
            trustCurrentDeviceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    manageTrustedDeviceDelegate.trustCurrentDevice();
                }
            });
        }
    }

    /**
     * ViewHolder for the trusted device logo / trusted device text on the devices screen.
     */
    public static class TrustedDeviceLogoStaticTextViewHolder extends RecyclerView.ViewHolder{

        public TrustedDeviceLogoStaticTextViewHolder(final View itemView) {
            super(itemView);
        }
    }

    /**
     * ViewHolder for a device displayed in the devices listing.
     */
    public static class DeviceViewHolder extends  RecyclerView.ViewHolder {
        EvviBexTextView deviceName;
        ImageView deviceType;

        public DeviceViewHolder (final View view) {
            super(view);
            deviceName = (EvviBexTextView) view.findViewById(R.id.txt_device_name);
            deviceType = (ImageView) view.findViewById(R.id.img_device_type);
        }
    }

    /**
     * List of devices to display.
     */
    private List<TrustedDevice> deviceList;

    /**
     * Dashboard information containing the current device.
     */
    private DashboardInformation dashboardInformation;

    public TrustedDeviceAdapter (final DashboardInformation dashboardInformation,
                                 final ManageTrustedDeviceDelegate  manageTrustedDeviceDelegate) {
        this.manageTrustedDeviceDelegate = manageTrustedDeviceDelegate;
        // The constructor stores a new DashboardInformation built from the argument, whereas
        // setDashboardInformation keeps the given instance.
        this.dashboardInformation = new DashboardInformation(dashboardInformation);
        updateDeviceList();
    }

    /**
     * Update the list of devices displayed with the new dashboard information
     * the adapter has received.
     */
    private void updateDeviceList() {
       // Builds a fresh list holding only devices whose isTrusted is true, in dashboard order; a
       // null dashboard leaves the previous list in place.
       if (dashboardInformation != null) {
           List<TrustedDevice> localDeviceList = dashboardInformation.getDevices();
           deviceList = new ArrayList<TrustedDevice>();
           for (TrustedDevice device : localDeviceList) {
               if (device.isTrusted()) {
                   deviceList.add(device);
               }
           }
       }
    }

    /**
     * Compute and return the number of items needed as padding to reposition this list in the parent
     * here "offset".
     * @return The number of items needed to vertically position the  list.
     */
    public int getDeviceOffset() {

        // Two header rows (trust button and logo) when the current device exists and is not
        // trusted, otherwise just the logo row.
        if (dashboardInformation.getCurrentDevice() != null && !dashboardInformation.getCurrentDevice().isTrusted()) {
            return 2;
        }
        else {
            return 1;
        }
    }

    /**
     * @return The number of items displayed by the adapter.
     */
    @Override
    public int getItemCount() {
        // Trusted devices plus header rows; for example 3 trusted devices with an untrusted
        // current device give 3 + 2 = 5 rows.
        int returnValue  = deviceList.size() + getDeviceOffset();
        new StringBuilder().append("").
                append("Adapter will return a count of [").
                append(returnValue).
                append("]");
        return returnValue;
    }

    @Override
    public int getItemViewType (final int position)
    {

        int offset = getDeviceOffset();

        // With offset 2, positions 0 and 1 are the button and the logo; with offset 1, position 0
        // is the logo and position 1 is already a device. Every later position is a device.
        if ( position == 0 ) {
            if (offset == 2) {
                return ViewType.TRUST_CURRENT_DEVICE.getValue();
            } else {
                return ViewType.TRUST_DEVICE_LOGO.getValue();
            }
        }
        else if ( position == 1 ){
            if (offset == 2) {
                return ViewType.TRUST_DEVICE_LOGO.getValue();
            } else {
                return ViewType.DEVICE.getValue();
            }
        }
        else {
            return ViewType.DEVICE.getValue();
        }
    }

    public int getOobDeviceCount () {
        int returnValue = 0;
        // Counts out-of-band devices among trusted devices only, since deviceList is already
        // filtered.
        for (TrustedDevice device : deviceList) {
            if (device.isOobDevice()) {
                returnValue ++;
            }
        }
        new StringBuilder().append("").
                append("Adapter will return a 2nd device count of [").
                append(returnValue).
                append("]");

        return returnValue;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only device rows carry data; the button and logo rows are fully set up when created.
        if (holder instanceof DeviceViewHolder) {
            DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
            // Header rows are subtracted to index the filtered list; in the 5-row example,
            // position 2 maps to device 0 and position 4 to device 2.
            final TrustedDevice device = deviceList.get(position - getDeviceOffset());
            new StringBuilder().append("Creating View Holder for device [").
                    append(device.getName()).
                    append("]");
            deviceHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getTrustedDeviceDelegate(TrustedDeviceAdapter.this).deviceSelected(device);
                }
            });
            // The alias is shown unless StringUtils reports it empty, in which case the device
            // name is used.
            deviceHolder.deviceName.setText(StringUtils.isEmpty(device.getAliasName()) ? device.getName() : device.getAliasName());
            // PHONE and TABLET have their own icons; every other type uses the computer icon.
            switch (device.getDeviceType()) {
                case PHONE:
                    deviceHolder.deviceType.setImageResource(R.drawable.icon_phone);
                    break;
                case TABLET:
                    deviceHolder.deviceType.setImageResource(R.drawable.icon_tablet);
                    break;
                default:
                    deviceHolder.deviceType.setImageResource(R.drawable.icon_computer);
                    break;
            }
            // bold current device
            if (device.isCurrentDevice()) {
                deviceHolder.deviceName.setTextStyle(Typeface.BOLD);
                deviceHolder.itemView.setBackgroundColor(
                        deviceHolder.itemView.getResources().getColor(R.color.tk_smoke_dark));
            }
            else {
                deviceHolder.deviceName.setTextStyle(Typeface.NORMAL);
                deviceHolder.itemView.setBackgroundColor(
                        deviceHolder.itemView.getResources().getColor(R.color.tk_white));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {

        View item;
        RecyclerView.ViewHolder viewHolder = null;
        // viewTypeFromInt covers every value getItemViewType returns, so each case inflates its
        // layout without attaching it to the parent.
        switch (ViewType.viewTypeFromInt(viewType)) {

            case TRUST_CURRENT_DEVICE:
                item = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_trust_current_device, viewGroup, false);
                viewHolder = new TrustCurrentDeviceViewHolder(item, manageTrustedDeviceDelegate);
                break;
            case TRUST_DEVICE_LOGO:
                item = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_trusted_device_logo_static_text, viewGroup, false);
                viewHolder = new TrustedDeviceLogoStaticTextViewHolder(item);
                break;
            case DEVICE :
                item = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_device, viewGroup,false);
                viewHolder = new DeviceViewHolder(item);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    public void setDashboardInformation(final DashboardInformation dashboardInformation) {
        // A null argument is ignored, keeping the current data.
        if (dashboardInformation != null) {
            this.dashboardInformation = dashboardInformation;
            updateDeviceList();
        }
    }

    public static ManageTrustedDeviceDelegate getTrustedDeviceDelegate(TrustedDeviceAdapter adapter)
    {
        return adapter.manageTrustedDeviceDelegate;
    }



}
