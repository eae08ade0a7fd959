/*
 * List adapter that shows out-of-band devices by name; each item's value is its device ID. The
 * list is stored by setDevices and read on every adapter call. Rows are recycled, and each row
 * keeps its TextView in a ViewHolder tag so findViewById runs only once per row.
 */
package com.evvibex.intel.ui.authentication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.intel.network.request.GenericOobDevice;

import java.util.List;

public class OobDeviceAdapter extends BaseAdapter{


    protected final LayoutInflater inflater;
    /**
     * Null until setDevices is called; while it is null the list shows no rows.
     */
    protected List<? extends GenericOobDevice> devices;


    public OobDeviceAdapter(Context context){
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        if (devices == null) return 0;
        return devices.size();
    }

    @Override
    public String getItem(int position) {
        return devices.get(position).getDeviceId();
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are the hash of the device ID string, so a device keeps the same ID across
        // refreshes.
        return devices.get(position).getDeviceId().hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout parameters on the row layout's root are not
            // applied.
            view = inflater.inflate(R.layout.item_device_list, null);

            holder.deviceName = (TextView) view.findViewById(R.id.device_name);


            view.setTag(holder);
        } else {
            view = convertView;
            // A recycled row already carries its holder in its tag, so the lookup is skipped.
            holder = (ViewHolder) convertView.getTag();
        }

        final GenericOobDevice oobDevice = devices.get(position);
        holder.deviceName.setText(oobDevice.getDeviceName());

        return view;
    }

    public class ViewHolder{
        TextView deviceName;
    }

    public void setDevices(List<? extends GenericOobDevice> devices) {
        // Keeps the reference to the given list; later getCount and getView calls read whatever it
        // holds.
        this.devices = devices;
    }
}
