/*
 * List adapter for the reset flow's out-of-band device picker. Each row shows only the device's
 * name. Inflated rows are reused through a view holder stored in the row's tag.
 */
package com.evvibex.reset.mp.auth;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.intel.network.request.GenericOobDevice;
import com.evvibex.intel.ui.authentication.OobDeviceAdapter;

public class MasterPasswordResetOOBDeviceAdapter extends OobDeviceAdapter {

    public MasterPasswordResetOOBDeviceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and caches its TextView in the tag; a recycled row takes
        // the cached holder back, which skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_mpr_oob_device, null);
            holder.deviceName = (TextView) convertView.findViewById(R.id.device_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The device list comes from the base adapter, so position must be within its size.
        GenericOobDevice oobDevice = devices.get(position);

        holder.deviceName.setText(oobDevice.getDeviceName());

        return convertView;
    }

    /**
     * Holds the name view looked up once per inflated row.
     */
    public class ViewHolder {
        TextView deviceName;

    }
}
