/*
 * Builds a new list of the seven Ext_ extension holder classes on every call, in a fixed order.
 * The list includes Ext_deviceIDProvider, whose extension fields DeviceIDProvider and
 * DeviceIDProviderAttributes pass to the dispatcher.
 */
package com.intel.bca.client.lib;

import com.intel.bca.Ext_BluetoothLEProvider;
import com.intel.bca.Ext_BluetoothProvider;
import com.intel.bca.Ext_LocationProvider;
import com.intel.bca.Ext_StubProvider;
import com.intel.bca.Ext_WifiInfoProvider;
import com.intel.bca.Ext_deviceIDProvider;
import com.intel.bca.Ext_faceprovider;

import java.util.ArrayList;
import java.util.List;

public class ExtensionClasses {
    public static List<Class<?>> getExtensionClasses () {
        // A fresh list is returned each time, so callers can change it without affecting later
        // calls.
        List<Class<?>> extensionClasses = new ArrayList<Class<?>>();
        extensionClasses.add(Ext_StubProvider.class);
        extensionClasses.add(Ext_deviceIDProvider.class);
        extensionClasses.add(Ext_faceprovider.class);
        extensionClasses.add(Ext_WifiInfoProvider.class);
        extensionClasses.add(Ext_LocationProvider.class);
        extensionClasses.add(Ext_BluetoothProvider.class);
        extensionClasses.add(Ext_BluetoothLEProvider.class);

        return extensionClasses;
    }

}
