/*
 * Bridges a native layer to Android's Bluetooth Low Energy GATT API. Callers pass a device address
 * as a long and service, characteristic and descriptor UUIDs as 16-byte arrays, and get back
 * values, UUID or object arrays, or a boolean write result. Each public operation converts the
 * address to colon form and looks up the device's BluetoothGatt in mGattMap. If the device is
 * absent, it first runs enumDevices, which connects GATT to every bonded LE or dual-mode device
 * not yet mapped. The asynchronous GATT calls become blocking: the caller waits on mLock for up to
 * BLE_TIMEOUT, and the mGattCallback methods notify it and pass results back through mWriteSuccess
 * and mAuthenticationError.
 */
package com.intel.bca.client.bcasvc;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * One instance holds the connection map, one lock and one pair of result flags for every
 * operation. Calls should therefore not overlap: two concurrent operations would wait on the same
 * monitor, and a notify from one operation's callback could wake the other's wait.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothLEProviderOsAPI {

    /**
     * Tag passed to every Logger call so log lines from this class can be told apart.
     */
    private static final String className = BluetoothLEProviderOsAPI.class.getSimpleName();
    /**
     * Upper bound on each wait on mLock. If no callback notifies within 5000 ms, the waiting
     * method resumes and reads whatever state is cached at that moment.
     */
    private static final int BLE_TIMEOUT = 5000; //in milliseconds

    /**
     * Stays null when the constructor gets a null context; every public operation checks it first
     * and returns its failure value (null, false or an empty array).
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Handle written by the worker thread that enumDevices starts and read back by the enumerating
     * thread once the wait ends. It only means something during that connection loop.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * Set before each connection attempt because the anonymous Runnable in enumDevices reads this
     * field, not the loop variable, to know which device to connect.
     */
    private BluetoothDevice mBluetoothDevice;
    private Context _context;
    /**
     * One GATT handle per connected device. Lookups work with the fresh objects from
     * getRemoteDevice because BluetoothDevice equality is by address. Entries are only added,
     * after a confirmed connection in enumDevices.
     */
    private Map<BluetoothDevice,BluetoothGatt> mGattMap;
    /**
     * Single monitor shared by every blocking method and every callback in mGattCallback; wait and
     * notify always use this object.
     */
    private Object mLock;
    /**
     * Outcome of the latest characteristic or descriptor write. The writer resets it to false
     * before issuing the request, and the write callbacks set it before notifying.
     */
    private boolean mWriteSuccess;
    /**
     * Set by onCharacteristicRead when the read fails on authentication; it keeps the retry loop
     * in getCharacteristicValue going.
     */
    private boolean mAuthenticationError;

    //this is how the native code is notified of characteristic changes
    public static native void OnCharacteristicChangedNative(
            final BluetoothDevice device,
            final UUID serviceID,
            final BluetoothGattCharacteristic characteristic,
            final byte[] value);

    /**
     * The adapter is obtained only when a context is given. With a null context every operation
     * stops at the adapter check, which also keeps isConnected, the only other user of _context,
     * from being reached.
     */
    public BluetoothLEProviderOsAPI(Context context){
        _context = context;
        if(_context != null){
            mBluetoothAdapter = getAdapter();
        }
        mBluetoothGatt = null;
        mBluetoothDevice = null;
        mGattMap = new HashMap<>();
        mLock = new Object();
        mWriteSuccess = false;
        mAuthenticationError = false;
    }

    /**
     * Closes every stored GATT handle; the map entries themselves are left in place.
     */
    private void closeGatt(){
        Collection<BluetoothGatt> coll = mGattMap.values();
        Iterator<BluetoothGatt> itr = coll.iterator();
        while(itr.hasNext()){
            BluetoothGatt gatt = itr.next();
            gatt.close();
        }
    }

    //this function will convert a given address into teh correct format
    //ex (no separation) 0025DB6BA704 --> 00:25:DB:6B:A7:04
    private String convertAddressToString(long address){
        // Long.toHexString gives unsigned hex with no leading zeros. For example, 0x0025DB6BA704
        // becomes "25db6ba704", ten characters, and is then uppercased.
        String hex_str = Long.toHexString(address);
        hex_str = hex_str.toUpperCase();
        //pad to the 12 hex digits of a 48-bit address
        while(hex_str.length() < 12){
            // Left-pads to twelve digits: "25DB6BA704" becomes "0025DB6BA704".
            hex_str = "0" + hex_str;
        }
        final char sep = ':';
        String addr = "";
        int i = 0;
        // Walks the string two characters at a time. Every pair except the last gets a trailing
        // colon, so twelve digits give "00:25:DB:6B:A7:04", 17 characters. Inputs that need more
        // than 48 bits give longer strings that do not match that pattern, and callers'
        // checkBluetoothAddress rejects them.
        for(i = 0; i < hex_str.length(); i += 2) {
            if(i+2 < hex_str.length()){
                addr += hex_str.substring(i, i+2) + sep;
            }
            if(i+2 == hex_str.length()){
                addr += hex_str.substring(i, i+2);
            }
        }
        return addr;
    }

    //enumerates paired BLE devices and connects gatt for the ones not yet in the map
    private List<BluetoothDevice> enumDevices(){
        // Each unmapped device gets at most two connection attempts per enumeration, each bounded
        // by BLE_TIMEOUT, so one device can block this call for about ten seconds.
        int MAX_ATTEMPTS = 2;
        List<BluetoothDevice> device_list;
        // Returns null rather than an empty list. getPairedLEDevices turns null into an empty
        // array; the other callers ignore the result and just re-check the map.
        if(mBluetoothAdapter == null){
            Logger.printErrorLogs(className, "bluetooth adapter is null");
            return null;
        }
        if(!isEnabled()){
            Logger.printErrorLogs(className, "bluetooth radio is not turned on");
            return null;
        }
        // Only bonded devices are considered. A device that was never paired is never connected
        // here, so operations on it end in the "map does not contain device" branch.
        Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
        device_list = new ArrayList<>();

        for(BluetoothDevice b : devices){
            int type = b.getType();
            // Keeps LE-only and dual-mode devices and skips classic-only ones, since only those
            // two types can expose GATT services.
            if(type == BluetoothDevice.DEVICE_TYPE_LE || type == BluetoothDevice.DEVICE_TYPE_DUAL) {
                device_list.add(b);
            }
        }
        for(BluetoothDevice b : device_list){
            Logger.printDebugLogs(className, "THREAD NAME: "+Thread.currentThread().getName());
            //if the device has no gatt in the map yet, connect gatt and add to map
            if(mGattMap != null && !mGattMap.containsKey(b)) {
                Logger.printDebugLogs(className, "enumerating new device - connecting gatt");
                // Published to the field so the Runnable below connects this device.
                mBluetoothDevice = b;

                int counter = 0;
                while (counter < MAX_ATTEMPTS) {
                    // Cleared so a handle left from an earlier attempt or device cannot be
                    // mistaken for this attempt's result.
                    mBluetoothGatt = null;
                    // connectGatt runs on a separate thread while this thread waits on mLock. With
                    // autoConnect set to true, the system keeps trying in the background. Once
                    // connected, onConnectionStateChange starts service discovery and
                    // onServicesDiscovered notifies the lock.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.printDebugLogs(className, "THREAD NAME: " + Thread.currentThread().getName());
                            mBluetoothGatt = mBluetoothDevice.connectGatt(_context, true, mGattCallback);
                        }
                    }).start();
                    // Ends early when onServicesDiscovered notifies, otherwise after BLE_TIMEOUT.
                    // An interrupt is logged and treated like a timeout.
                    synchronized (mLock) {
                        try {
                            mLock.wait(BLE_TIMEOUT);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // Success is judged from BluetoothManager's list of GATT-connected devices,
                    // not from a callback flag. The handle then comes from the field written by
                    // the worker thread and is stored under its own device.
                    if(isConnected(b)){
                        Logger.printDebugLogs(className, "device connected on attempt: "+(counter+1));
                        BluetoothGatt g = mBluetoothGatt;
                        mGattMap.put(g.getDevice(), g);
                        break;
                    }
                    else{
                        Logger.printDebugLogs(className, "device did not connect, trying again");
                        // A failed attempt closes its handle so the retry opens a fresh
                        // connection. After both attempts fail, the device stays out of the map
                        // and the next operation on it tries again.
                        if(mBluetoothGatt != null){
                            mBluetoothGatt.close();
                            mBluetoothGatt = null;
                        }
                    }
                    counter++;
                }
            }
        }

        // Lists every bonded LE or dual-mode device, whether or not its connection succeeded in
        // this call.
        return device_list;
    }

    //this function will return the default adapter
    private BluetoothAdapter getAdapter(){
        // Obtains the adapter through the BluetoothManager system service; only called with a
        // non-null context.
        final BluetoothManager btm = (BluetoothManager)
                _context.getSystemService(Context.BLUETOOTH_SERVICE);
        return btm.getAdapter();
    }

    /**
     * Asks BluetoothManager for devices with a connected GATT profile and checks membership. It
     * serves both as the connection check in enumDevices and as the "in range" test in isInRange.
     */
    private boolean isConnected(BluetoothDevice device){
        Logger.printDebugLogs(className, "isConnected() start");
        BluetoothManager bluetoothManager = (BluetoothManager) _context.getSystemService(Context.BLUETOOTH_SERVICE);
        //filtered by contected GATT profile
        final List<BluetoothDevice> CONNECTED_LIST =
                bluetoothManager.getConnectedDevices(BluetoothGatt.GATT);
        Logger.printDebugLogs(className, "isConnected() exit");
        return CONNECTED_LIST.contains(device);
    }

    /**
     * Logs ACL connect, disconnect-request and disconnect broadcasts; it changes no map entry,
     * flag or wait.
     */
    private  final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                Logger.printDebugLogs(className, "DEVICE CONNECTED");
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                Logger.printDebugLogs(className, "DEVICE DISCONNECT REQUESTED");
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                Logger.printDebugLogs(className, "DEVICE DISCONNECTED");
            }
        }
    };

    /**
     * Returns null from any failed step. Otherwise it returns the characteristic's cached value
     * after the read callback arrives or the wait times out.
     */
    public byte[] getCharacteristicValue(long address,
                                          byte[] serviceUUID,
                                          byte[] characteristicUUID){
        byte[] value = null;

        Logger.printDebugLogs(className, "Enter getCharacteristicValue()");
        // ByteBuffer reads big-endian, so the first 8 bytes become the UUID's most significant
        // half and the next 8 the least significant half. An array shorter than 16 bytes throws
        // BufferUnderflowException, and bytes past 16 are ignored.
        ByteBuffer bb = ByteBuffer.wrap(serviceUUID);
        long high = bb.getLong();
        long low = bb.getLong();
        UUID serviceUUID_tmp = new UUID(high, low);

        ByteBuffer bb2 = ByteBuffer.wrap(characteristicUUID);
        high = bb2.getLong();
        low = bb2.getLong();
        UUID characteristicUUID_tmp = new UUID(high, low);
        Logger.printDebugLogs(className, "characteristic UUID: "+characteristicUUID_tmp.toString());

        if(mBluetoothAdapter == null){
            Logger.printErrorLogs(className, "bluetooth adapter is null");
            return value;
        }
        if(!isEnabled()){
            Logger.printErrorLogs(className, "bluetooth radio is not turned on");
            return value;
        }

        // Formats the long as "XX:XX:XX:XX:XX:XX" and validates it before getRemoteDevice, which
        // accepts only that form.
        String addrStr = convertAddressToString(address);
        if (!BluetoothAdapter.checkBluetoothAddress(addrStr)) {
            Logger.printDebugLogs(className, "address not valid");
            return value;
        }

        // Returns a device object for any valid address, reachable or not; whether it can be used
        // is decided by the map lookup that follows.
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(addrStr);

        //if the device is not in the map, then enumerate devices
        if (!mGattMap.containsKey(device)) {
            Logger.printDebugLogs(className, "map does not contain device");
            // Connects every unmapped bonded LE device, not only the requested one, and may block
            // for several timeouts before the map is checked again.
            enumDevices();
        }

        //if the map contains the device then read the characteristic
        if (mGattMap.containsKey(device)) {
            if (mGattMap.get(device) != null) {
                // getService searches only the services found by the last discovery, so it returns
                // null if discovery never completed on this handle.
                BluetoothGattService service = mGattMap.get(device).getService(serviceUUID_tmp);
                if (service != null) {
                    BluetoothGattCharacteristic characteristic = service.getCharacteristic(
                            characteristicUUID_tmp);
                    if (characteristic != null) {
                        mBluetoothDevice = device;
                        // Cleared before the loop so an authentication failure from an earlier
                        // read cannot force a retry.
                        mAuthenticationError = false;
                        // Reuses the GATT-connected check, so a device that dropped its link after
                        // enumeration is not read.
                        if(isInRange(address)) {
                            // The lock is taken before the read is issued. onCharacteristicRead
                            // must acquire the same monitor to notify, so its notify cannot fire
                            // until this thread is inside wait, which releases it.
                            synchronized (mLock) {
                                //retry the read while it fails on insufficient authentication
                                do {
                                    // readCharacteristic returns false when the request cannot be
                                    // started; the flag is then cleared so the loop ends without
                                    // waiting.
                                    if (mGattMap.get(device).readCharacteristic(characteristic)) {
                                        try {
                                            // On an authentication failure, the callback sets the
                                            // flag and notifies, so the loop sends the read again.
                                            // Example: the first read fails on authentication, the
                                            // flag becomes true, a second read succeeds, the
                                            // callback clears the flag, and the loop exits.
                                            mLock.wait(BLE_TIMEOUT);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Logger.printDebugLogs(className, "characteristic not readable");
                                        mAuthenticationError = false;
                                    }
                                } while (mAuthenticationError);
                                // getValue returns the characteristic object's cached bytes. After
                                // an error or timeout, this is whatever was cached before,
                                // possibly null.
                                value = characteristic.getValue();
                            }
                            Logger.printDebugLogs(className,
                                    "Characteristic Value: " + Arrays.toString(value));
                        }
                        else{
                            Logger.printDebugLogs(className, "device is not in range");
                        }
                    } else {
                        Logger.printDebugLogs(className, "characteristic is null");
                    }
                } else {
                    Logger.printDebugLogs(className, "service is NULL");
                }
            } else {
                Logger.printDebugLogs(className, "BluetoothGatt for device is null");
            }
        } else {
            Logger.printDebugLogs(className, "map does not contain device");
        }

        return value;
    }

    //returns a list of characteristics
    public BluetoothGattCharacteristic[] getCharacteristics(long address, byte[] uuid){

        // Returns the service's characteristics, decoding the UUID as in getCharacteristicValue.
        // It gives null when the adapter, radio or address check fails, and an empty array when
        // the device or service cannot be found.
        ByteBuffer bb = ByteBuffer.wrap(uuid);
        long high = bb.getLong();
        long low = bb.getLong();
        UUID uuid_tmp = new UUID(high, low);
        Logger.printDebugLogs(className, "PASSED IN UUID: "+uuid_tmp.toString());

        if(mBluetoothAdapter == null){
            Logger.printErrorLogs(className, "bluetooth adapter is null");
            return null;
        }
        if(!isEnabled()){
            Logger.printErrorLogs(className, "bluetooth radio is not turned on");
            return null;
        }

        String addrStr = convertAddressToString(address);
        if (!BluetoothAdapter.checkBluetoothAddress(addrStr)) {
            Logger.printDebugLogs(className, "address not valid");
            return null;
        }

        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(addrStr);
        if(!mGattMap.containsKey(device)){
            Logger.printDebugLogs(className, "map does not contain device");
            enumDevices();
        }

        // Starts as an empty list so a missing device, handle or service produces a zero-length
        // array rather than null.
        List<BluetoothGattCharacteristic> charList = new ArrayList<>();

        if(mGattMap.containsKey(device)){
            Logger.printDebugLogs(className, "map contains device");
            if(mGattMap.get(device) != null) {
                BluetoothGattService service = mGattMap.get(device).getService(uuid_tmp);
                if(service == null){
                    Logger.printDebugLogs(className, "service is NULL");
                }
                else{
                    // Taken from the locally discovered service; no request is sent to the device.
                    charList = service.getCharacteristics();
                    if(charList == null){
                        Logger.printDebugLogs(className, "char list is null");
                    }
                }
            }
            else{
                Logger.printDebugLogs(className, "BluetoothGatt for device is null");
            }
        }
        else{
            Logger.printDebugLogs(className, "map does not contain device");
        }

        int len = charList.size();
        Logger.printDebugLogs(className, "# of characteristics: "+len);
        Logger.printDebugLogs(className, "characteristic list: ");

        // Copies the list into an array of the same length, keeping the list order for the caller.
        BluetoothGattCharacteristic[] list = new BluetoothGattCharacteristic[len];
        int counter = 0;
        Iterator it = charList.iterator();
        while(it.hasNext()){
            BluetoothGattCharacteristic c = (BluetoothGattCharacteristic)it.next();
            Logger.printDebugLogs(className, "UUID: "+c.getUuid().toString());
            list[counter] = c;
            counter++;
        }

        return list;
    }

    /**
     * Same lookup chain as getCharacteristicValue, one level deeper. The descriptor is read once,
     * with no authentication retry, and null comes back if any lookup fails or the read cannot be
     * started.
     */
    public byte[] getDescriptorValue(long address,
                                         byte[] serviceUUID,
                                         byte[] characteristicUUID,
                                         byte[] descriptorUUID){
        byte[] value = null;

        Logger.printDebugLogs(className, "Enter getDescriptorValue()");
        ByteBuffer bb = ByteBuffer.wrap(serviceUUID);
        long high = bb.getLong();
        long low = bb.getLong();
        UUID serviceUUID_tmp = new UUID(high, low);

        ByteBuffer bb2 = ByteBuffer.wrap(characteristicUUID);
        high = bb2.getLong();
        low = bb2.getLong();
        UUID characteristicUUID_tmp = new UUID(high, low);

        ByteBuffer bb3 = ByteBuffer.wrap(descriptorUUID);
        high = bb3.getLong();
        low = bb3.getLong();
        UUID descriptorUUID_tmp = new UUID(high, low);

        Logger.printDebugLogs(className, "characteristic UUID: "+characteristicUUID_tmp.toString());
        Logger.printDebugLogs(className, "descriptor UUID: "+descriptorUUID_tmp.toString());

        if(mBluetoothAdapter == null){
            Logger.printErrorLogs(className, "bluetooth adapter is null");
            return value;
        }
        if(!isEnabled()){
            Logger.printErrorLogs(className, "bluetooth radio is not turned on");
            return value;
        }

        String addrStr = convertAddressToString(address);
        if (!BluetoothAdapter.checkBluetoothAddress(addrStr)) {
            Logger.printDebugLogs(className, "address not valid");
            return value;
        }

        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(addrStr);

        //if the device is not in the map, then enumerate devices
        if (!mGattMap.containsKey(device)) {
            Logger.printDebugLogs(className, "map does not contain device");
            enumDevices();
        }

        //if the map contains the device then read the descriptor
        if (mGattMap.containsKey(device)) {
            if (mGattMap.get(device) != null) {
                BluetoothGattService service = mGattMap.get(device).getService(serviceUUID_tmp);
                if (service != null) {
                    BluetoothGattCharacteristic characteristic = service.getCharacteristic(
                            characteristicUUID_tmp);
                    if (characteristic != null) {
                        BluetoothGattDescriptor descriptor =
                                characteristic.getDescriptor(descriptorUUID_tmp);
                        if (descriptor != null) {
                            if (isInRange(address)) {
                                // Unlike the characteristic read, the request is issued before the
                                // lock is taken, and the wait starts only after readDescriptor
                                // returns.
                                boolean status = mGattMap.get(device).readDescriptor(descriptor);
                                if (status) {
                                    synchronized (mLock) {
                                        try {
                                            // onDescriptorRead notifies only on success, so a
                                            // failed read leaves this wait running for the full
                                            // BLE_TIMEOUT.
                                            mLock.wait(BLE_TIMEOUT);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Reads the descriptor's cached bytes, which hold the new
                                    // value only if the read completed within the timeout.
                                    value = descriptor.getValue();
                                    Logger.printDebugLogs(className,
                                            "descriptor Value: " + Arrays.toString(value));
                                } else {
                                    Logger.printDebugLogs(className, "descriptor value not read");
                                }
                            } else {
                                Logger.printDebugLogs(className, "device is not in range");
                            }
                        }
                        else {
                            Logger.printDebugLogs(className, "descriptor is null");
                        }
                    } else {
                        Logger.printDebugLogs(className, "characteristic is null");
                    }
                } else {
                    Logger.printDebugLogs(className, "service is NULL");
                }
            } else {
                Logger.printDebugLogs(className, "BluetoothGatt for device is null");
            }
        } else {
            Logger.printDebugLogs(className, "map does not contain device");
        }

        Logger.printDebugLogs(className, "Exit getDescriptorValue()");
        return value;
    }

    //returns a list of descriptors
    public BluetoothGattDescriptor[] getDescriptors(long address,
                                                    byte[] serviceUUID,
                                                    byte[] characteristicUUID){

        // Returns the characteristic's descriptors. It gives null on adapter, radio or address
        // failures, and an empty array when the device, handle, service or characteristic is
        // missing.
        ByteBuffer bb = ByteBuffer.wrap(serviceUUID);
        long high = bb.getLong();
        long low = bb.getLong();
        UUID serviceUUID_tmp = new UUID(high, low);

        ByteBuffer bb2 = ByteBuffer.wrap(characteristicUUID);
        high = bb2.getLong();
        low = bb2.getLong();
        UUID characteristicUUID_tmp = new UUID(high, low);

        Logger.printDebugLogs(className, "characteristic UUID: "+characteristicUUID_tmp.toString());

        if(mBluetoothAdapter == null){
            Logger.printErrorLogs(className, "bluetooth adapter is null");
            return null;
        }
        if(!isEnabled()){
            Logger.printErrorLogs(className, "bluetooth radio is not turned on");
            return null;
        }

        String addrStr = convertAddressToString(address);
        if (!BluetoothAdapter.checkBluetoothAddress(addrStr)) {
            Logger.printDebugLogs(className, "address not valid");
            return null;
        }

        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(addrStr);
        if(!mGattMap.containsKey(device)){
            Logger.printDebugLogs(className, "map does not contain device");
            enumDevices();
        }

        List<BluetoothGattDescriptor> descList = new ArrayList<>();

        if(mGattMap.containsKey(device)){
            Logger.printDebugLogs(className, "map contains device");
            if(mGattMap.get(device) != null) {
                BluetoothGattService service = mGattMap.get(device).getService(serviceUUID_tmp);
                if(service != null) {
                    BluetoothGattCharacteristic characteristic = service.getCharacteristic(
                            characteristicUUID_tmp);
                    if(characteristic != null) {
                        // Comes from the locally discovered characteristic; no request goes to the
                        // device.
                        descList = characteristic.getDescriptors();
                    }
                    else{
                        Logger.printDebugLogs(className, "characteristic is null");
                    }
                }
                else{
                    Logger.printDebugLogs(className, "service is null");
                }
            }
            else{
                Logger.printDebugLogs(className, "BluetoothGatt for device is null");
            }
        }
        else{
            Logger.printDebugLogs(className, "map does not contain device");
        }

        int len = descList.size();
        Logger.printDebugLogs(className, "# of descriptors: "+len);
        Logger.printDebugLogs(className, "descriptor list: ");

        // Copied into an array of equal length in list order.
        BluetoothGattDescriptor[] list = new BluetoothGattDescriptor[len];
        int counter = 0;
        Iterator it = descList.iterator();
        while(it.hasNext()){
            BluetoothGattDescriptor d = (BluetoothGattDescriptor)it.next();
            Logger.printDebugLogs(className, "UUID: "+d.getUuid().toString());
            list[counter] = d;
            counter++;
        }
        Logger.printDebugLogs(className, "Exit getDescriptors() with list size: "+len);
        return list;
    }

    /**
     * Has the side effect of connecting GATT to every unmapped bonded LE or dual-mode device. It
     * returns an empty array, never null, when enumeration could not run.
     */
    public BluetoothDevice[] getPairedLEDevices(){
        List<BluetoothDevice> remoteDevices = enumDevices();
        if(remoteDevices == null){
            return new BluetoothDevice[0];
        }
        BluetoothDevice[] deviceList = new BluetoothDevice[remoteDevices.size()];
        // Fills the presized array in place, so it is the one returned.
        remoteDevices.toArray(deviceList);
        return deviceList;
    }

    //returns a list of services available for the device
    public UUID[] getServices(long address){

        // Returns the UUIDs of the services found by discovery. It gives null when the adapter is
        // missing, the radio is off or the address is invalid, and an empty array when the device
        // has no mapped handle.
        if(mBluetoothAdapter == null){
            Logger.printErrorLogs(className, "bluetooth adapter is null");
            return null;
        }
        if(!isEnabled()){
            Logger.printErrorLogs(className, "bluetooth radio is not turned on");
            return null;
        }

        String addrStr = convertAddressToString(address);

        BluetoothDevice device = null;
        // Unlike the other methods, an invalid address does not return at once; device stays null
        // and control reaches the "device not found" branch, which also returns null.
        if (BluetoothAdapter.checkBluetoothAddress(addrStr)) {
           device = mBluetoothAdapter.getRemoteDevice(addrStr);
        }

       if(device != null){

           Logger.printDebugLogs(className, "device address: "+device.getAddress());


           List<BluetoothGattService> serviceList = new ArrayList<>();

           if(!mGattMap.containsKey(device)){
               Logger.printDebugLogs(className, "map does not contain device");
               enumDevices();
           }

           if(mGattMap.containsKey(device)){
               Logger.printDebugLogs(className, "map contains device");
               if(mGattMap.get(device) != null) {
                   // Comes from the handle's cached discovery result; an empty list means
                   // discovery found nothing or has not finished.
                   serviceList = mGattMap.get(device).getServices();
                   if(serviceList == null){
                       Logger.printDebugLogs(className, "services list NULL");
                   }
               }
               else{
                   Logger.printDebugLogs(className, "BluetoothGatt for device is null");
               }
           }
           else{
               Logger.printDebugLogs(className, "map does not contain device");
           }

           Logger.printDebugLogs(className, "# of services: "+ serviceList.size());
           Logger.printDebugLogs(className, "service list: ");

           // One entry per discovered service, filled in the order getServices returned them.
           UUID[] list = new UUID[serviceList.size()];
           int counter = 0;
           Iterator it = serviceList.iterator();

           while(it.hasNext()){
               BluetoothGattService s = (BluetoothGattService)it.next();
               Logger.printDebugLogs(className, "UUID: "+s.getUuid().toString());
               list[counter] = s.getUuid();
               counter++;
           }

           return list;
       }
       else{
           Logger.printDebugLogs(className, "bluetooth device not found");
       }

        return null;
    }

    /**
     * Reports false instead of throwing when no adapter was obtained; otherwise it reflects
     * whether the radio is on.
     */
    public boolean isEnabled(){
        if(mBluetoothAdapter == null){
            Logger.printDebugLogs(className, "bluetooth adapter is null");
            return false;
        }
        return mBluetoothAdapter.isEnabled();
    }

    /**
     * "In range" here means the device appears in BluetoothManager's GATT-connected list; no
     * signal strength is measured. It returns false on any adapter, radio or address failure.
     */
    public boolean isInRange(long hardwareAddress) {
        boolean inRange = false;

        if(mBluetoothAdapter == null){
            Logger.printErrorLogs(className, "bluetooth adapter is null");
            return false;
        }
        if(!isEnabled()){
            Logger.printErrorLogs(className, "bluetooth radio is not turned on");
            return false;
        }

        String addrStr = convertAddressToString(hardwareAddress);
        if (!BluetoothAdapter.checkBluetoothAddress(addrStr)) {
            Logger.printDebugLogs(className, "address not valid");
            return inRange;
        }

        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(addrStr);

        inRange = isConnected(device);

        Logger.printDebugLogs(className, "device in range: "+inRange);

        return inRange;
    }

    /**
     * Returns false only when the adapter, radio or address check fails. After those pass, it
     * returns true even if the device, service or characteristic was not found, so true does not
     * confirm that notifications changed.
     */
    public boolean monitorCharacteristicEvents(long address,
                                   byte[] serviceUUID,
                                   byte[] characteristicUUID,
                                   boolean enable){

        ByteBuffer bb = ByteBuffer.wrap(serviceUUID);
        long high = bb.getLong();
        long low = bb.getLong();
        UUID serviceUUID_tmp = new UUID(high, low);

        ByteBuffer bb2 = ByteBuffer.wrap(characteristicUUID);
        high = bb2.getLong();
        low = bb2.getLong();
        UUID characteristicUUID_tmp = new UUID(high, low);

        Logger.printDebugLogs(className, "characteristic UUID: "+characteristicUUID_tmp.toString());

        if(mBluetoothAdapter == null){
            Logger.printErrorLogs(className, "bluetooth adapter is null");
            return false;
        }
        if(!isEnabled()){
            Logger.printErrorLogs(className, "bluetooth radio is not turned on");
            return false;
        }

        String addrStr = convertAddressToString(address);
        if (!BluetoothAdapter.checkBluetoothAddress(addrStr)) {
            Logger.printDebugLogs(className, "address not valid");
            return false;
        }

        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(addrStr);
        if(!mGattMap.containsKey(device)){
            Logger.printDebugLogs(className, "map does not contain device");
            enumDevices();
        }

        if(mGattMap.containsKey(device)){
            if(mGattMap.get(device) != null) {
                BluetoothGattService service = mGattMap.get(device).getService(serviceUUID_tmp);
                if(service != null) {
                    BluetoothGattCharacteristic characteristic = service.getCharacteristic(
                            characteristicUUID_tmp);
                    if(characteristic != null) {
                        // Turns local delivery of changes to onCharacteristicChanged on or off.
                        // This method writes no descriptor on the remote device;
                        // setDescriptorValue is this class's path for descriptor writes. The
                        // boolean result is not checked.
                        mGattMap.get(device).setCharacteristicNotification(characteristic, enable);
                    }
                    else{
                        Logger.printDebugLogs(className, "characteristic is null");
                    }
                }
                else{
                    Logger.printDebugLogs(className, "service is null");
                }
            }
            else{
                Logger.printDebugLogs(className, "BluetoothGatt for device is null");
            }
        }
        else{
            Logger.printDebugLogs(className, "map does not contain device");
        }

        return true;
    }

    /**
     * Wakes the blocking methods by notifying mLock and passes results to them through
     * mWriteSuccess and mAuthenticationError; notifications are forwarded to native code.
     */
    final private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Logger.printDebugLogs(className, "Enter onCharacteristicChanged");

            // Passes the device, the owning service's UUID, the characteristic and its current
            // value to the native method.
            OnCharacteristicChangedNative(gatt.getDevice(),
                    characteristic.getService().getUuid(),
                    characteristic,
                    characteristic.getValue());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            Logger.printDebugLogs(className, "Enter onCharacteristicRead");
            Logger.printDebugLogs(className, "TRHEAD NAME: "+Thread.currentThread().getName());
            Logger.printDebugLogs(className, "STATUS: " + status);

            // Success clears the retry flag so the read loop ends, then wakes the reader.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.printDebugLogs(className, "characteristic read");
                mAuthenticationError = false;
                Logger.printDebugLogs(className, "VALUE: " + Arrays.toString(characteristic.getValue()));
                synchronized (mLock) {
                    mLock.notify();
                }
            }
            //137 is the stack's authentication failure status
            else if(status == BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION ||
                    status == 137){
                Logger.printDebugLogs(className, "char read insufficient auth error");
                // The flag is set inside the lock so the reader sees it as soon as wait returns
                // and reissues the read.
                synchronized (mLock){
                    mAuthenticationError = true;
                    mLock.notify();
                }
            }
            else{
                // Any other status clears the flag so the loop ends; the reader then returns the
                // previously cached value.
                Logger.printDebugLogs(className, "characteristic read error");
                mAuthenticationError = false;
                synchronized (mLock) {
                    mLock.notify();
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            Logger.printDebugLogs(className, "Enter onCharacteristicWrtie");
            Logger.printDebugLogs(className, "STATUS: " + status);
            // Success and failure both set mWriteSuccess under the lock before notifying, so the
            // writer reads the result for this write when it wakes.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.printDebugLogs(className, "characteristic write successful");

                synchronized (mLock) {
                    mWriteSuccess = true;
                    mLock.notify();
                }

            } else {
                synchronized (mLock) {
                    mWriteSuccess = false;
                    mLock.notify();
                }
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Logger.printDebugLogs(className, "Enter onConnectionStateChange");
            Logger.printDebugLogs(className, "THREAD NAME: "+Thread.currentThread().getName());
            // On connection, starts service discovery; its result comes to onServicesDiscovered.
            // Other states are only logged and leave the map unchanged.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Logger.printDebugLogs(className, "state connected");
                gatt.discoverServices();
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt,
                                     BluetoothGattDescriptor descriptor, int status) {
            Logger.printDebugLogs(className, "Enter onDescriptorRead");
            Logger.printDebugLogs(className, "STATUS: "+status);
            // Notifies only on success; on failure, getDescriptorValue waits out the timeout and
            // returns the descriptor's old cached value.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.printDebugLogs(className, "descriptor read successful");
                Logger.printDebugLogs(className, "VALUE: "+ Arrays.toString(descriptor.getValue()));
                synchronized (mLock) {
                    mLock.notify();
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor, int status) {
            Logger.printDebugLogs(className, "Enter onDescriptorWrite");
            Logger.printDebugLogs(className, "STATUS: "+status);
            // Only success sets mWriteSuccess and notifies. On failure, the flag keeps the false
            // set before the write, and setDescriptorValue returns false after the timeout.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.printDebugLogs(className, "descriptor write successful");
                synchronized (mLock) {
                    mWriteSuccess = true;
                    mLock.notify();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Logger.printDebugLogs(className, "Enter onServicesDiscovered");
            Logger.printDebugLogs(className, "THREAD NAME: "+Thread.currentThread().getName());
            // This notify ends the wait in enumDevices early; getService lookups in the other
            // methods depend on this discovery having completed.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.printDebugLogs(className, "services discovered");
                synchronized (mLock) {
                    mLock.notify();
                }
            }
        }
    };

    /**
     * Closes every mapped GATT handle through closeGatt; the map's contents are not changed.
     */
    public void release(){
        Logger.printDebugLogs(className, "release() start");
        closeGatt();
        Logger.printDebugLogs(className, "release() exit");
    }

    /**
     * Returns true only if the address resolves, the characteristic is found, the device is
     * GATT-connected, the write is queued, and onCharacteristicWrite reports success before the
     * timeout.
     */
    public boolean setCharacteristicValue(long address,
                                          byte[] serviceUUID,
                                          byte[] characteristicUUID,
                                          byte[] data){

        Logger.printDebugLogs(className, "Enter setCharacteristicValue()");
        ByteBuffer bb = ByteBuffer.wrap(serviceUUID);
        long high = bb.getLong();
        long low = bb.getLong();
        UUID serviceUUID_tmp = new UUID(high, low);

        ByteBuffer bb2 = ByteBuffer.wrap(characteristicUUID);
        high = bb2.getLong();
        low = bb2.getLong();
        UUID characteristicUUID_tmp = new UUID(high, low);

        Logger.printDebugLogs(className, "characteristic UUID: "+characteristicUUID_tmp.toString());

        boolean status = false;

        if(mBluetoothAdapter == null){
            Logger.printErrorLogs(className, "bluetooth adapter is null");
            return status;
        }
        if(!isEnabled()){
            Logger.printErrorLogs(className, "bluetooth radio is not turned on");
            return status;
        }

        String addrStr = convertAddressToString(address);
        if (!BluetoothAdapter.checkBluetoothAddress(addrStr)) {
            Logger.printDebugLogs(className, "address not valid");
            return status;
        }

        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(addrStr);

        //if the device is not in the map, then enumerate devices
        if(!mGattMap.containsKey(device)){
            Logger.printDebugLogs(className, "map does not contain device");
            enumDevices();
        }

        //if the map contains the device then write the characteristic
        if(mGattMap.containsKey(device)){
            if(mGattMap.get(device) != null) {
                BluetoothGattService service = mGattMap.get(device).getService(serviceUUID_tmp);
                if (service != null) {
                    BluetoothGattCharacteristic characteristic = service.getCharacteristic(
                            characteristicUUID_tmp);
                    if (characteristic != null) {
                        //before writing, we need to understand the properties of the characteristic
                        if((characteristic.getProperties() &
                                BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE)>0) {
                            // The write type follows the characteristic's properties: the
                            // signed-write property bit selects WRITE_TYPE_SIGNED, otherwise
                            // WRITE_TYPE_DEFAULT.
                            Logger.printDebugLogs(className, "SIGNED WRITE");
                            characteristic.setWriteType(
                                    BluetoothGattCharacteristic.WRITE_TYPE_SIGNED);
                        }
                        else{
                            characteristic.setWriteType(
                                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                        }
                        // Stores the bytes on the local characteristic object; they are sent when
                        // writeCharacteristic is called.
                        characteristic.setValue(data);
                        // Reset before issuing so a success left by an earlier write is not
                        // reported for this one.
                        mWriteSuccess = false;
                        if(isInRange(address)) {
                            // The write is issued before the lock is taken; onCharacteristicWrite
                            // sets the flag under the lock, and the waiter reads it after wait
                            // returns.
                            if (mGattMap.get(device).writeCharacteristic(characteristic)) {
                                synchronized (mLock) {
                                    try {
                                        mLock.wait(BLE_TIMEOUT);
                                        // On timeout no callback has set the flag, so status stays
                                        // false.
                                        status = mWriteSuccess;
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            else{
                                Logger.printDebugLogs(className, "Characteristic not writable");
                            }
                        }
                        else{
                            Logger.printDebugLogs(className, "device is not in range");
                        }
                    } else {
                        Logger.printDebugLogs(className, "characteristic is null");
                    }
                } else {
                    Logger.printDebugLogs(className, "service is null");
                }
            } else {
                Logger.printDebugLogs(className, "BluetoothGatt for device is null");
            }
        } else {
            Logger.printDebugLogs(className, "map does not contain device");
        }

        Logger.printDebugLogs(className, "Exit setCharacteristicValue() with status: "+status);
        return status;
    }

    /**
     * Mirrors setCharacteristicValue for a descriptor. It returns true only when writeDescriptor
     * is queued and onDescriptorWrite reports success within BLE_TIMEOUT.
     */
    public boolean setDescriptorValue(long address,
                                      byte[] serviceUUID,
                                      byte[] characteristicUUID,
                                      byte[] descriptorUUID,
                                      byte[] data){

        Logger.printDebugLogs(className, "Enter setDescriptorValue()");
        ByteBuffer bb = ByteBuffer.wrap(serviceUUID);
        long high = bb.getLong();
        long low = bb.getLong();
        UUID serviceUUID_tmp = new UUID(high, low);

        ByteBuffer bb2 = ByteBuffer.wrap(characteristicUUID);
        high = bb2.getLong();
        low = bb2.getLong();
        UUID characteristicUUID_tmp = new UUID(high, low);

        ByteBuffer bb3 = ByteBuffer.wrap(descriptorUUID);
        high = bb3.getLong();
        low = bb3.getLong();
        UUID descriptorUUID_tmp = new UUID(high, low);

        Logger.printDebugLogs(className, "characteristic UUID: "+characteristicUUID_tmp.toString());
        Logger.printDebugLogs(className, "descriptor UUID:"+descriptorUUID_tmp.toString());

        boolean status = false;

        if(mBluetoothAdapter == null){
            Logger.printErrorLogs(className, "bluetooth adapter is null");
            return status;
        }
        if(!isEnabled()){
            Logger.printErrorLogs(className, "bluetooth radio is not turned on");
            return status;
        }

        String addrStr = convertAddressToString(address);
        if (!BluetoothAdapter.checkBluetoothAddress(addrStr)) {
            Logger.printDebugLogs(className, "address not valid");
            return status;
        }

        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(addrStr);

        //if the device is not in the map, then enumerate devices
        if(!mGattMap.containsKey(device)){
            Logger.printDebugLogs(className, "map does not contain device");
            enumDevices();
        }

        //if the map contains the device then write the descriptor
        if(mGattMap.containsKey(device)){
            if(mGattMap.get(device) != null) {
                BluetoothGattService service = mGattMap.get(device).getService(serviceUUID_tmp);
                if (service != null) {
                    BluetoothGattCharacteristic characteristic = service.getCharacteristic(
                            characteristicUUID_tmp);
                    if (characteristic != null) {
                            BluetoothGattDescriptor descriptor =
                                    characteristic.getDescriptor(descriptorUUID_tmp);
                            if(descriptor != null){
                                // Stores the bytes on the local descriptor object for
                                // writeDescriptor to send.
                                descriptor.setValue(data);
                                // Cleared before the request so only this write's callback can
                                // make the result true.
                                mWriteSuccess = false;
                                if(isInRange(address)) {
                                    boolean writeStatus =
                                            mGattMap.get(device).writeDescriptor(descriptor);
                                    if (writeStatus) {
                                        synchronized (mLock) {
                                            try {
                                                mLock.wait(BLE_TIMEOUT);
                                                // Status comes from the callback's flag. The log
                                                // line below prints writeStatus, which only shows
                                                // that the request was queued.
                                                status = mWriteSuccess;
                                                Logger.printDebugLogs(className,
                                                        "Characteristic notification set success: "+
                                                                writeStatus);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    else{
                                        Logger.printDebugLogs(className,
                                                "descriptor was not written to");
                                    }
                                }
                                else{
                                    Logger.printDebugLogs(className, "device is not in range");
                                }
                            }
                            else{
                                Logger.printDebugLogs(className, "descriptor is null");
                            }
                    } else {
                        Logger.printDebugLogs(className, "characteristic is null");
                    }
                } else {
                    Logger.printDebugLogs(className, "service is null");
                }
            } else {
                Logger.printDebugLogs(className, "BluetoothGatt for device is null");
            }
        } else {
            Logger.printDebugLogs(className, "map does not contain device");
        }

        Logger.printDebugLogs(className, "Exit setDescriptorValue() with status: "+status);
        return status;
    }
}
