/*
 * Client-side Bluetooth LE access that turns each call into a BluetoothLERequestData message,
 * sends it through the factor manager dispatcher the stored factory supplies, and converts the
 * BluetoothLEResponseData reply back into Java objects. Service, characteristic and descriptor
 * UUIDs go out as 16-byte buffers, and static helpers turn the reply's proto lists into arrays of
 * characteristics, descriptors, devices and services. Instance methods share the isValid flag:
 * release() clears it, and after that every request method throws before dispatching.
 * Characteristic monitoring is a start/stop pair, where start registers an async handler held in
 * mProviderListener and returns a handle that stop must be given back.
 */
package com.intel.bca.client.lib;

import com.intel.bca.BLUETOOTHLE_HANDLER_ID;
import com.intel.bca.BLUETOOTHLE_PROVIDER_VERSION;
import com.intel.bca.BTLEDescCharacteristicExtendedProperties;
import com.intel.bca.BTLEDescCharacteristicFormat;
import com.intel.bca.BTLEDescClientCharacteristicConfiguration;
import com.intel.bca.BTLEDescServerCharacteristicConfiguration;
import com.intel.bca.BluetoothLECharacteristicProto;
import com.intel.bca.BluetoothLEDescriptorConfigPropertiesFormat;
import com.intel.bca.BluetoothLEDescriptorProto;
import com.intel.bca.BluetoothLEDeviceProto;
import com.intel.bca.BluetoothLERequestData;
import com.intel.bca.BluetoothLEResponseData;
import com.intel.bca.BluetoothLEUuidProto;
import com.intel.bca.Ext_BluetoothLEProvider;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import okio.ByteString;

/**
 * Every public request method here follows the same steps: check isValid, fill a request builder,
 * call dataReq on the dispatcher returned by the factory with the bluetooth_l_e_request and
 * bluetooth_l_e_response extensions, then read one field of the reply.
 */
public class BluetoothLEProvider {

    /**
     * Packs the major version into the upper 16 bits and the minor version into the lower 16; for
     * example, major 1 and minor 2 would give 0x00010002, which is 65538. The mask on the minor
     * part keeps a value wider than 16 bits from spilling into the major half.
     */
    private static final int     _version     =
            ((BLUETOOTHLE_PROVIDER_VERSION.BTLE_MAJOR_VERSION.getValue() << 16) & 0xFFFF0000) |
            (BLUETOOTHLE_PROVIDER_VERSION.BTLE_MINOR_VERSION.getValue() & 0x0000FFFF);

    public ProviderInfo                                 info;
    /**
     * Built in the constructor on the same factory; release() clears its isValid together with the
     * provider's. It also supplies the event listener that startMonitorForCharacteristicEvent
     * requires.
     */
    public BluetoothLEProviderAttributes                attributes;

    /**
     * True from construction until release(); each request method checks it first and throws
     * BcaException(4376) once it is false, before anything reaches the dispatcher.
     */
    private boolean                                     isValid;

    /**
     * Each request asks the factory for the dispatcher again through getFactorManagerDispatcher()
     * instead of holding a dispatcher here.
     */
    private FactorManagerDispatcherFactory              fmDispatcherFactory;
    /**
     * Replaced by each startMonitorForCharacteristicEvent call and handed to dataReqAsyncStop by
     * stopMonitorForCharacteristicEvent; it stays null until the first successful listener check
     * in start.
     */
    private BluetoothLEProviderAsyncHandler             mProviderListener = null;

    /**
     * Returns the packed major/minor value computed once when the class is loaded.
     */
    public static int getVersion() throws BcaException {
        return BluetoothLEProvider._version;
    }

    /**
     * Converts the characteristic protos of a reply into an array of the same length and order; an
     * empty list yields an empty array. Each proto's 16-byte UUID becomes a java.util.UUID, and
     * its eight capability flags are copied unchanged.
     */
    public static BluetoothLECharacteristic[] bleCharacteristicsProtoListToArray(List<BluetoothLECharacteristicProto> bleChars)
            throws BcaException {
        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "Enter bleCharacteristicsProtoListToArray() with list size: " + bleChars.size());

        // The array is sized from the list up front and filled by the iterator, so slot i holds
        // the i-th proto's conversion.
        int numChars       = bleChars.size();
        BluetoothLECharacteristic[] resultChars = new BluetoothLECharacteristic[numChars];
        int i = 0;
        for (Iterator<BluetoothLECharacteristicProto> it = bleChars.iterator(); it.hasNext();) {
            BluetoothLECharacteristicProto tmpProto = it.next();
            // A UUID field holding fewer than 16 bytes makes one of the getLong calls throw
            // BufferUnderflowException; bytes past the sixteenth are never read.
            ByteBuffer uuid = ByteBuffer.wrap(tmpProto.characteristic_uuid.uuid.toByteArray());
            // The wrapped buffer reads big-endian, so reversing each long reads each 8-byte half
            // little-endian: a first half of bytes 01 02 03 04 05 06 07 08 gives a most
            // significant half of 0x0807060504030201. The second half is read the same way for the
            // least significant bits.
            long MSB  = Long.reverseBytes(uuid.getLong());
            long LSB = Long.reverseBytes(uuid.getLong());
            UUID charUUID = new UUID(MSB, LSB);
            BluetoothLECharacteristic tmpChar = new BluetoothLECharacteristic(charUUID);
            tmpChar.isBroadcastable = tmpProto.IsBroadcastable;
            tmpChar.isIndicatable = tmpProto.IsIndicatable;
            tmpChar.isNotifiable = tmpProto.IsNotifiable;
            tmpChar.isReadable = tmpProto.IsReadable;
            tmpChar.isSignedWritable = tmpProto.IsSignedWritable;
            tmpChar.isWritableWithoutResponse = tmpProto.IsWritableWithoutResponse;
            tmpChar.hasExtendedProperties = tmpProto.HasExtendedProperties;
            tmpChar.isWritable = tmpProto.IsWritable;

            // The counter advances once per proto, keeping the result in list order.
            resultChars[i++] = tmpChar;
        }

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "Exit bleCharacteristicsProtoListToArray() with array size " + numChars);

        return resultChars;
    }

    /**
     * Same conversion as for characteristics, except that each entry carries only its UUID, read
     * with the same per-half byte reversal, and its descriptor_type, which is copied into type.
     */
    public static BluetoothLEDescriptor[] bleDescriptorsProtoListToArray(List<BluetoothLEDescriptorProto> bleDescriptors)
            throws BcaException {
        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "Enter bleDescriptorsProtoListToArray() with list size: " + bleDescriptors.size());

        int numDescriptors = bleDescriptors.size();
        BluetoothLEDescriptor[] DescArray = new BluetoothLEDescriptor[numDescriptors];

        int i = 0;
        for (Iterator<BluetoothLEDescriptorProto> it = bleDescriptors.iterator(); it.hasNext();) {
            BluetoothLEDescriptorProto tmpDesc = it.next();
            // A descriptor UUID shorter than 16 bytes fails here in the same way as in the
            // characteristic converter.
            ByteBuffer tmpBuff = ByteBuffer.wrap(tmpDesc.descriptor_uuid.uuid.toByteArray());
            long MSB = Long.reverseBytes(tmpBuff.getLong());
            long LSB = Long.reverseBytes(tmpBuff.getLong());
            UUID descUUID = new UUID(MSB, LSB);
            BluetoothLEDescriptor tmpJavaDesc = new BluetoothLEDescriptor(descUUID);
            tmpJavaDesc.type = tmpDesc.descriptor_type;
            DescArray[i++] = tmpJavaDesc;
        }

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "Exit bleDescriptorsProtoListToArray() with array size " + numDescriptors);

        return DescArray;
    }

    /**
     * Builds one BluetoothDevice per proto from its address, name and paired flag, keeping list
     * order. address and is_paired are unboxed with longValue() and booleanValue(), so a proto
     * with either left null throws NullPointerException.
     */
    public static BluetoothDevice[] bleDeviceProtoListToArray(List<BluetoothLEDeviceProto> bleDevices)
            throws BcaException {
        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "Enter bleDeviceProtoListToArray() with list size: " + bleDevices.size());

        int numDevices = bleDevices.size();
        BluetoothDevice[] temp = new BluetoothDevice[numDevices];

        int i = 0;
        for (Iterator<BluetoothLEDeviceProto> it = bleDevices.iterator(); it.hasNext();) {
            BluetoothLEDeviceProto tmpDev = it.next();
            BluetoothDevice tmpJavaDev = new BluetoothDevice(tmpDev.address.longValue(),
                                                             tmpDev.name,
                                                             tmpDev.is_paired.booleanValue());
            temp[i++] = tmpJavaDev;
            // Logs each address in decimal and hex so the two forms can be matched against other
            // logs.
            Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "device name: " + tmpDev.name
                    + "  device address: " + tmpDev.address + "  hex: " + Long.toHexString(tmpDev.address));
        }

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "Exit bleDeviceProtoListToArray() with array size " + numDevices);
        return temp;
    }

    /**
     * Converts bare UUID protos into BluetoothLEService objects, reading each 16-byte value with
     * the same per-half byte reversal as the other converters; nothing but the UUID is carried
     * over.
     */
    public static BluetoothLEService[] bleServicesProtoListToArray(List<BluetoothLEUuidProto> bleServices) throws
    BcaException {
        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "Enter bleServicesProtoListToArray() with list size: " + bleServices.size());

        int numServices = bleServices.size();
        BluetoothLEService[] ServiceArray    = new BluetoothLEService[numServices];

        int i = 0;
        for (Iterator<BluetoothLEUuidProto> it = bleServices.iterator(); it.hasNext();) {
            BluetoothLEUuidProto tmpService = it.next();
            // Fewer than 16 bytes here makes a getLong call throw BufferUnderflowException.
            ByteBuffer tmpBuff = ByteBuffer.wrap(tmpService.uuid.toByteArray());

            long MSB = Long.reverseBytes(tmpBuff.getLong());
            long LSB = Long.reverseBytes(tmpBuff.getLong());
            UUID bleServUUID = new UUID(MSB, LSB);
            ServiceArray[i++] = new BluetoothLEService(bleServUUID);
        }

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "Exit bleServicesProtoListToArray() with array size " + numServices);
        return ServiceArray;
    }

    /**
     * Stores the factory that supplies the dispatcher for every request and builds the attributes
     * object on that same factory; the provider is usable as soon as this returns.
     */
    public BluetoothLEProvider(FactorManagerDispatcherFactory factory, FPID id) {
        this.fmDispatcherFactory = factory;

        attributes = new BluetoothLEProviderAttributes(fmDispatcherFactory);

        // Set last, once attributes exists, since every request method reads this flag first.
        isValid = true;
    }

    /**
     * Reads one characteristic's value. The request names the device, service and characteristic,
     * the flags go in through GetSetFlags, and the bytes returned are the reply's Data field.
     */
    public byte[] getCharacteristicValue(BluetoothDevice device,
            BluetoothLEService service,
            BluetoothLECharacteristic characteristic,
            int flags)
            throws BcaException {
        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Enter getCharacteristicValue()");

        BluetoothLEResponseData res;
        byte[] charvalue;

        // Refuses the call after release() with BcaException(4376); the same check opens every
        // other request method.
        if (false == isValid) {
            throw new BcaException(4376);
        }

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "getCharacteristicValue: Create BluetoothLERequestData message");
        BluetoothLERequestData.Builder reqBuilder = new BluetoothLERequestData.Builder();
        // Only the name and address identify the device in the request; both boolean fields are
        // always sent as FALSE, whatever the BluetoothDevice itself holds.
        reqBuilder.device = new BluetoothLEDeviceProto(device.getName(), device.getAddress(),
                                                       Boolean.FALSE, Boolean.FALSE);

        // UUIDs go out as 16 big-endian bytes, most significant half first, because a freshly
        // allocated ByteBuffer writes big-endian: a most significant half of 0x0102030405060708
        // becomes bytes 01 02 03 04 05 06 07 08.
        ByteBuffer serviceUuidBuff = ByteBuffer.allocate(16);
        serviceUuidBuff.putLong(service.getUUID().getMostSignificantBits());
        serviceUuidBuff.putLong(service.getUUID().getLeastSignificantBits());
        reqBuilder.service_uuid = new BluetoothLEUuidProto(
                ByteString.of(serviceUuidBuff.array()));

        ByteBuffer charUuidBuff = ByteBuffer.allocate(16);
        charUuidBuff.putLong(characteristic.getUuid().getMostSignificantBits());
        charUuidBuff.putLong(characteristic.getUuid().getLeastSignificantBits());
        reqBuilder.characteristic_uuid = new BluetoothLEUuidProto(
                ByteString.of(charUuidBuff.array()));

        reqBuilder.GetSetFlags((int) flags);

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "getCharacteristicValue: Dispatch");

        // Blocking call: the handler ID picks the operation, and the reply is cast to
        // BluetoothLEResponseData, matching the bluetooth_l_e_response extension passed with it.
        res = (BluetoothLEResponseData) fmDispatcherFactory.getFactorManagerDispatcher().dataReq(
                BLUETOOTHLE_HANDLER_ID.BTLE_DEVICE_GET_CHARACTERISTIC_VALUE.getValue(),
                reqBuilder.build(),
                Ext_BluetoothLEProvider.bluetooth_l_e_request,
                Ext_BluetoothLEProvider.bluetooth_l_e_response);

        // The caller receives the reply's Data as a plain byte array.
        charvalue = res.Data.toByteArray();

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Exit getCharacteristicValue()");
        return charvalue;
    }

    /**
     * Lists a service's characteristics on a device. The request carries no characteristic UUID
     * and no flags, only the device and the service UUID.
     */
    public BluetoothLECharacteristic[] getCharacteristics(BluetoothDevice device,
            BluetoothLEService service)
            throws BcaException {
        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Enter getCharacteristics()");

        BluetoothLEResponseData res;

        if (false == isValid) {
            throw new BcaException(4376);
        }

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "getCharacteristics: Create BluetoothLERequestData message");
        BluetoothLERequestData.Builder reqBuilder = new BluetoothLERequestData.Builder();
        reqBuilder.device = new BluetoothLEDeviceProto(device.getName(), device.getAddress(),
                                                       Boolean.FALSE, Boolean.FALSE);

        ByteBuffer serviceUuidBuff = ByteBuffer.allocate(16);
        serviceUuidBuff.putLong(service.getUUID().getMostSignificantBits());
        serviceUuidBuff.putLong(service.getUUID().getLeastSignificantBits());
        reqBuilder.service_uuid = new BluetoothLEUuidProto(
                ByteString.of(serviceUuidBuff.array()));

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "getCharacteristics: Dispatch");

        res = (BluetoothLEResponseData) fmDispatcherFactory.getFactorManagerDispatcher().dataReq(
                BLUETOOTHLE_HANDLER_ID.BTLE_DEVICE_GET_CHARACTERISTICS.getValue(),
                reqBuilder.build(),
                Ext_BluetoothLEProvider.bluetooth_l_e_request,
                Ext_BluetoothLEProvider.bluetooth_l_e_response);

        // list_of_characteristics goes through the static converter, so each entry keeps its
        // capability flags.
        BluetoothLECharacteristic[] charArray = bleCharacteristicsProtoListToArray(res.list_of_characteristics);

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Exit getCharacteristics()");
        return charArray;
    }

    /**
     * Reads a descriptor value. The request carries all three UUIDs (service, characteristic and
     * descriptor), each packed big-endian like the others, plus the flags.
     */
    public byte[] getDescriptorValue(BluetoothDevice device,
            BluetoothLEService service,
            BluetoothLECharacteristic characteristic,
            BluetoothLEDescriptor descriptor,
            int flags)
            throws BcaException {
        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Enter getDescriptorValue()");

        BluetoothLEResponseData res;

        if (false == isValid) {
            throw new BcaException(4376);
        }

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "getDescriptorValue: Create BluetoothLERequestData message");
        BluetoothLERequestData.Builder reqBuilder = new BluetoothLERequestData.Builder();
        reqBuilder.device = new BluetoothLEDeviceProto(device.getName(), device.getAddress(),
                                                       Boolean.FALSE, Boolean.FALSE);

        ByteBuffer serviceUuidBuff = ByteBuffer.allocate(16);
        serviceUuidBuff.putLong(service.getUUID().getMostSignificantBits());
        serviceUuidBuff.putLong(service.getUUID().getLeastSignificantBits());
        reqBuilder.service_uuid = new BluetoothLEUuidProto(
                ByteString.of(serviceUuidBuff.array()));

        ByteBuffer charUuidBuff = ByteBuffer.allocate(16);
        charUuidBuff.putLong(characteristic.getUuid().getMostSignificantBits());
        charUuidBuff.putLong(characteristic.getUuid().getLeastSignificantBits());
        reqBuilder.characteristic_uuid = new BluetoothLEUuidProto(
                ByteString.of(charUuidBuff.array()));

        // The descriptor UUID is packed the same way as the service and characteristic UUIDs
        // above.
        ByteBuffer descriptorUuidBuff = ByteBuffer.allocate(16);
        descriptorUuidBuff.putLong(descriptor.getUuid().getMostSignificantBits());
        descriptorUuidBuff.putLong(descriptor.getUuid().getLeastSignificantBits());
        reqBuilder.descriptor_uuid = new BluetoothLEUuidProto(
                ByteString.of(descriptorUuidBuff.array()));

        reqBuilder.GetSetFlags((int) flags);

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "getDescriptorValue: Dispatch");

        res = (BluetoothLEResponseData) fmDispatcherFactory.getFactorManagerDispatcher().dataReq(
                BLUETOOTHLE_HANDLER_ID.BTLE_DEVICE_GET_DESCRIPTOR_VALUE.getValue(),
                reqBuilder.build(),
                Ext_BluetoothLEProvider.bluetooth_l_e_request,
                Ext_BluetoothLEProvider.bluetooth_l_e_response);

        // As with characteristics, the descriptor's bytes come back in the reply's Data field.
        byte[] charvalue = res.Data.toByteArray();

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Exit getDescriptorValue()");
        return charvalue;
    }

    /**
     * Lists a characteristic's descriptors, identified by the device and by the service and
     * characteristic UUIDs.
     */
    public BluetoothLEDescriptor[] getDescriptors(BluetoothDevice device,
            BluetoothLEService service,
            BluetoothLECharacteristic characteristic)
            throws BcaException {
        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Enter getDescriptors()");

        BluetoothLEResponseData res;

        if (false == isValid) {
            throw new BcaException(4376);
        }

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "getDescriptors: Create BluetoothLERequestData message");

        BluetoothLERequestData.Builder reqBuilder = new BluetoothLERequestData.Builder();
        reqBuilder.device = new BluetoothLEDeviceProto(device.getName(), device.getAddress(),
                                                       Boolean.FALSE, Boolean.FALSE);

        ByteBuffer serviceUuidBuff = ByteBuffer.allocate(16);
        serviceUuidBuff.putLong(service.getUUID().getMostSignificantBits());
        serviceUuidBuff.putLong(service.getUUID().getLeastSignificantBits());
        reqBuilder.service_uuid = new BluetoothLEUuidProto(
                ByteString.of(serviceUuidBuff.array()));

        ByteBuffer charUuidBuff = ByteBuffer.allocate(16);
        charUuidBuff.putLong(characteristic.getUuid().getMostSignificantBits());
        charUuidBuff.putLong(characteristic.getUuid().getLeastSignificantBits());
        reqBuilder.characteristic_uuid = new BluetoothLEUuidProto(
                ByteString.of(charUuidBuff.array()));

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "getDescriptors: Dispatch");

        res = (BluetoothLEResponseData) fmDispatcherFactory.getFactorManagerDispatcher().dataReq(
                BLUETOOTHLE_HANDLER_ID.BTLE_DEVICE_GET_DESCRIPTORS.getValue(),
                reqBuilder.build(),
                Ext_BluetoothLEProvider.bluetooth_l_e_request,
                Ext_BluetoothLEProvider.bluetooth_l_e_response);

        // Each descriptor in the result carries only its UUID and type.
        BluetoothLEDescriptor[] temp = bleDescriptorsProtoListToArray(res.list_of_descriptors);

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Exit getDescriptors()");
        return temp;
    }

    /**
     * Asks the adapter, not a device, for its paired devices, so the request is sent with no
     * fields set.
     */
    public BluetoothDevice[] getPairedDevices() throws BcaException {
        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Enter getPairedDevices()");

        BluetoothLEResponseData     res;

        if (false == isValid) {
            throw new BcaException(4376);
        }

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "getPairedDevices: Create BluetoothLERequestData message");
        BluetoothLERequestData.Builder reqBuilder = new BluetoothLERequestData.Builder();

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "getPairedDevices: Dispatch");

        res = (BluetoothLEResponseData) fmDispatcherFactory.getFactorManagerDispatcher().dataReq(
                BLUETOOTHLE_HANDLER_ID.BTLE_ADAPTER_GET_PAIRED_DEVICES_ID.getValue(),
                reqBuilder.build(),
                Ext_BluetoothLEProvider.bluetooth_l_e_request,
                Ext_BluetoothLEProvider.bluetooth_l_e_response);

        // Each device is rebuilt from the reply's address, name and paired flag.
        BluetoothDevice[] temp = bleDeviceProtoListToArray(res.list_of_devices);

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Exit getPairedDevices()");
        return temp;
    }

    /**
     * Lists a device's services using only the device name and address, with no UUIDs in the
     * request.
     */
    public BluetoothLEService[] getPairedLEDeviceServices(BluetoothDevice device) throws BcaException {
        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Enter getPairedDeviceServices()");

        BluetoothLEResponseData     res;

        if (false == isValid) {
            throw new BcaException(4376);
        }

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "getPairedDeviceServices: Create BluetoothLERequestData message");
        BluetoothLERequestData.Builder reqBuilder = new BluetoothLERequestData.Builder();
        reqBuilder.device = new BluetoothLEDeviceProto(device.getName(), device.getAddress(),
                                                       Boolean.FALSE, Boolean.FALSE);

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "getPairedLEDeviceServices: Dispatch");

        res = (BluetoothLEResponseData) fmDispatcherFactory.getFactorManagerDispatcher().dataReq(
                BLUETOOTHLE_HANDLER_ID.BTLE_DEVICE_GET_SERVICES_ID.getValue(),
                reqBuilder.build(),
                Ext_BluetoothLEProvider.bluetooth_l_e_request,
                Ext_BluetoothLEProvider.bluetooth_l_e_response);

        // Each service in the result carries only its UUID.
        BluetoothLEService[] temp = bleServicesProtoListToArray(res.list_of_services);

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Exit getPairedLEDeviceServices()");
        return temp;
    }

    /**
     * This is the only synchronized method here, so concurrent getState calls on one provider run
     * one at a time. The request is empty, and the adapter's radio state in the reply is mapped
     * through BluetoothAdapterState.get.
     */
    public synchronized BluetoothAdapterState getState() throws BcaException {
        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Enter getState()");

        BluetoothLEResponseData     res;

        if (false == isValid) {
            throw new BcaException(4376);
        }

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "getState: Create BluetoothLERequestData message");
        BluetoothLERequestData.Builder reqBuilder = new BluetoothLERequestData.Builder();

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "getState: Dispatch");

        res = (BluetoothLEResponseData) fmDispatcherFactory.getFactorManagerDispatcher().dataReq(
                BLUETOOTHLE_HANDLER_ID.BTLE_ADAPTER_GET_STATE_ID.getValue(),
                reqBuilder.build(),
                Ext_BluetoothLEProvider.bluetooth_l_e_request,
                Ext_BluetoothLEProvider.bluetooth_l_e_response);

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "getState: Parse response to BluetoothAdapaterState");
        // The raw state number is logged after the mapping, so the log shows what the dispatcher
        // returned.
        BluetoothAdapterState state = BluetoothAdapterState.get(res.adapter_radio_state.state);

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "getState: state = " + res.adapter_radio_state.state);

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Exit getState()");
        return state;
    }

    /**
     * Asks whether the device named by name and address is in range and returns the reply's
     * _boolean field.
     */
    public boolean isInRange(BluetoothDevice device) throws BcaException {
        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Enter isInRange()");

        BluetoothLEResponseData     res;

        if (false == isValid) {
            throw new BcaException(4376);
        }

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "isInRange: Create BluetoothLERequestData message");
        BluetoothLERequestData.Builder reqBuilder = new BluetoothLERequestData.Builder();
        reqBuilder.device = new BluetoothLEDeviceProto(device.getName(), device.getAddress(),
                                                       Boolean.FALSE, Boolean.FALSE);

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "isInRange: Dispatch");

        res = (BluetoothLEResponseData) fmDispatcherFactory.getFactorManagerDispatcher().dataReq(
                BLUETOOTHLE_HANDLER_ID.BTLE_DEVICE_IS_IN_RANGE.getValue(),
                reqBuilder.build(),
                Ext_BluetoothLEProvider.bluetooth_l_e_request,
                Ext_BluetoothLEProvider.bluetooth_l_e_response);

        boolean inRange = res._boolean;

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "Exit isInRange() with inRange = " + inRange);
        return inRange;
    }

    /**
     * Marks the provider and its attributes invalid, then releases the provider through the
     * dispatcher. It does not check isValid itself, so every call reaches releaseProvider.
     */
    public void release() {
        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Enter release()");

        // Cleared before releaseProvider runs, so the other methods are already refused even if
        // that call throws.
        isValid = false;

        // The attributes object shares the provider's lifetime and stops being usable with it.
        attributes.isValid = false;

        fmDispatcherFactory.getFactorManagerDispatcher().releaseProvider();
    }

    /**
     * Writes charvalue to a characteristic. The method returns true whenever dataReq returns and
     * never reads the reply, so a failure can only reach the caller as an exception.
     */
    public boolean setCharacteristicValue(BluetoothDevice device,
            BluetoothLEService service,
            BluetoothLECharacteristic characteristic,
            byte[] charvalue,
            int flags)
            throws BcaException {
        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Enter setCharacteristicValue()");

        BluetoothLEResponseData res;

        if (false == isValid) {
            throw new BcaException(4376);
        }

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "setCharacteristicValue: Create BluetoothLERequestData message");
        BluetoothLERequestData.Builder reqBuilder = new BluetoothLERequestData.Builder();
        reqBuilder.device = new BluetoothLEDeviceProto(device.getName(), device.getAddress(),
                                                       Boolean.FALSE, Boolean.FALSE);

        ByteBuffer serviceUuidBuff = ByteBuffer.allocate(16);
        serviceUuidBuff.putLong(service.getUUID().getMostSignificantBits());
        serviceUuidBuff.putLong(service.getUUID().getLeastSignificantBits());
        reqBuilder.service_uuid = new BluetoothLEUuidProto(
                ByteString.of(serviceUuidBuff.array()));

        ByteBuffer charUuidBuff = ByteBuffer.allocate(16);
        charUuidBuff.putLong(characteristic.getUuid().getMostSignificantBits());
        charUuidBuff.putLong(characteristic.getUuid().getLeastSignificantBits());
        reqBuilder.characteristic_uuid = new BluetoothLEUuidProto(
                ByteString.of(charUuidBuff.array()));

        // The value to write goes into the request's Data field, the same field that reads return
        // their bytes in.
        reqBuilder.Data = ByteString.of(charvalue);

        reqBuilder.GetSetFlags((int) flags);

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "setCharacteristicValue: Dispatch");

        res = (BluetoothLEResponseData) fmDispatcherFactory.getFactorManagerDispatcher().dataReq(
                BLUETOOTHLE_HANDLER_ID.BTLE_DEVICE_SET_CHARACTERISTIC_VALUE.getValue(),
                reqBuilder.build(),
                Ext_BluetoothLEProvider.bluetooth_l_e_request,
                Ext_BluetoothLEProvider.bluetooth_l_e_response);

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Exit setCharacteristicValue()");
        return true;
    }

    /**
     * Writes a descriptor value. Besides the three UUIDs, the data and the flags, the request
     * carries a configpropsfmt block built from fixed values rather than from the arguments.
     */
    public boolean setDescriptorValue(BluetoothDevice device,
            BluetoothLEService service,
            BluetoothLECharacteristic characteristic,
            BluetoothLEDescriptor descriptor,
            byte[] charvalue,
            int flags)
            throws BcaException {
        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Enter setDescriptorValue()");

        BluetoothLEResponseData     res;

        if (false == isValid) {
            throw new BcaException(4376);
        }

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "setDescriptorValue: Create BluetoothLERequestData message");
        BluetoothLERequestData.Builder reqBuilder = new BluetoothLERequestData.Builder();
        reqBuilder.device = new BluetoothLEDeviceProto(device.getName(), device.getAddress(),
                                                       Boolean.FALSE, Boolean.FALSE);

        ByteBuffer serviceUuidBuff = ByteBuffer.allocate(16);
        serviceUuidBuff.putLong(service.getUUID().getMostSignificantBits());
        serviceUuidBuff.putLong(service.getUUID().getLeastSignificantBits());
        reqBuilder.service_uuid = new BluetoothLEUuidProto(
                ByteString.of(serviceUuidBuff.array()));

        ByteBuffer charUuidBuff = ByteBuffer.allocate(16);
        charUuidBuff.putLong(characteristic.getUuid().getMostSignificantBits());
        charUuidBuff.putLong(characteristic.getUuid().getLeastSignificantBits());
        reqBuilder.characteristic_uuid = new BluetoothLEUuidProto(
                ByteString.of(charUuidBuff.array()));

        ByteBuffer descUuidBuff = ByteBuffer.allocate(16);
        descUuidBuff.putLong(descriptor.getUuid().getMostSignificantBits());
        descUuidBuff.putLong(descriptor.getUuid().getLeastSignificantBits());
        reqBuilder.descriptor_uuid = new BluetoothLEUuidProto(
                ByteString.of(descUuidBuff.array()));

        // Extended properties are sent with both flags FALSE, client configuration with TRUE then
        // FALSE, and server configuration with TRUE, the same on every call.
        BTLEDescCharacteristicExtendedProperties btleCharExtProps_cfg =
                new BTLEDescCharacteristicExtendedProperties(Boolean.FALSE,
                        Boolean.FALSE);

        BTLEDescClientCharacteristicConfiguration btleClientConfig_cfg =
                new BTLEDescClientCharacteristicConfiguration(Boolean.TRUE,
                        Boolean.FALSE);

        BTLEDescServerCharacteristicConfiguration btleServerConfig_cfg =
                new BTLEDescServerCharacteristicConfiguration(Boolean.TRUE);

        // descUuidBuff is reused here and in the next statement, so descriptor_uuid and both UUID
        // fields of the format part hold the same 16 bytes.
        BluetoothLEUuidProto bleUuidProto = new BluetoothLEUuidProto(
                ByteString.of(descUuidBuff.array()));

        // The format part's three integer fields are sent as 0.
        BTLEDescCharacteristicFormat btleCharFormat_cfg =
                new BTLEDescCharacteristicFormat(0, 0, bleUuidProto, 0,
                        new BluetoothLEUuidProto(ByteString.of(descUuidBuff.array())));

        // The block's three trailing booleans are all FALSE.
        reqBuilder.configpropsfmt = new BluetoothLEDescriptorConfigPropertiesFormat(
                btleCharExtProps_cfg,
                btleClientConfig_cfg,
                btleServerConfig_cfg,
                btleCharFormat_cfg,
                Boolean.FALSE,
                Boolean.FALSE,
                Boolean.FALSE);

        // Data holds the bytes to write, as in setCharacteristicValue.
        reqBuilder.Data = ByteString.of(charvalue);

        reqBuilder.GetSetFlags((int) flags);

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "getDescriptorValue: Dispatch");

        res = (BluetoothLEResponseData) fmDispatcherFactory.getFactorManagerDispatcher().dataReq(
                BLUETOOTHLE_HANDLER_ID.BTLE_DEVICE_SET_DESCRIPTOR_VALUE.getValue(),
                reqBuilder.build(),
                Ext_BluetoothLEProvider.bluetooth_l_e_request,
                Ext_BluetoothLEProvider.bluetooth_l_e_response);

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Exit setDescriptorValue()");
        return true;
    }

    /**
     * Starts monitoring a characteristic and returns the handle from the reply, which
     * stopMonitorForCharacteristicEvent needs later. It registers an async handler with the
     * dispatcher before it sends the synchronous start request.
     */
    public long startMonitorForCharacteristicEvent(BluetoothDevice device,
            BluetoothLEService service,
            BluetoothLECharacteristic characteristic)
            throws BcaException {
        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Enter startMonitorForCharacteristicEvent()");

        BluetoothLEResponseData res;
        long eventHandle;

        if (false == isValid) {
            throw new BcaException(4376);
        }

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "setDescriptorValue: Create BluetoothLERequestData message");
        BluetoothLERequestData.Builder reqBuilder = new BluetoothLERequestData.Builder();
        reqBuilder.device = new BluetoothLEDeviceProto(device.getName(), device.getAddress(),
                                                       Boolean.FALSE, Boolean.FALSE);

        ByteBuffer serviceUuidBuff = ByteBuffer.allocate(16);
        serviceUuidBuff.putLong(service.getUUID().getMostSignificantBits());
        serviceUuidBuff.putLong(service.getUUID().getLeastSignificantBits());
        reqBuilder.service_uuid = new BluetoothLEUuidProto(
                ByteString.of(serviceUuidBuff.array()));

        ByteBuffer charUuidBuff = ByteBuffer.allocate(16);
        charUuidBuff.putLong(characteristic.getUuid().getMostSignificantBits());
        charUuidBuff.putLong(characteristic.getUuid().getLeastSignificantBits());
        reqBuilder.characteristic_uuid = new BluetoothLEUuidProto(
                ByteString.of(charUuidBuff.array()));

        // start = TRUE separates this request from the stop request, which uses the same handler
        // ID with start = FALSE.
        reqBuilder.start = Boolean.TRUE;

        // A listener must already be set on attributes. Without one, BcaException(5391) is thrown
        // before anything is dispatched, and the earlier mProviderListener is left as it was.
        if(attributes.getEventListener() == null) {
            throw new BcaException(5391);
        }
        // A new handler is made on every start and stored in the shared field, replacing the
        // previous one; stop later hands this field to dataReqAsyncStop.
        mProviderListener = new BluetoothLEProviderAsyncHandler(attributes.getEventListener());
        // The handler gets the same response extension that the synchronous calls pass to dataReq.
        mProviderListener.extensionResp = Ext_BluetoothLEProvider.bluetooth_l_e_response;
        // The registration message is separate from the start request and carries only register =
        // true, with no device or UUIDs.
        BluetoothLERequestData.Builder reqBuilderData = new BluetoothLERequestData.Builder();
        reqBuilderData.register = true;

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "getDescriptorValue: Dispatch");

        // Registering the handler first means it is already in place when the start request below
        // is dispatched on the same handler ID.
        fmDispatcherFactory.getFactorManagerDispatcher().dataReqAsync(
                BLUETOOTHLE_HANDLER_ID.BTLE_DEVICE_MONITOR_CHARACTERISTIC_EVENT.getValue(),
                reqBuilderData.build(), false, mProviderListener, Ext_BluetoothLEProvider.bluetooth_l_e_request);

        // The synchronous start request carries the device, service and characteristic UUIDs with
        // start = TRUE.
        res = (BluetoothLEResponseData) fmDispatcherFactory.getFactorManagerDispatcher().dataReq(
                BLUETOOTHLE_HANDLER_ID.BTLE_DEVICE_MONITOR_CHARACTERISTIC_EVENT.getValue(),
                reqBuilder.build(),
                Ext_BluetoothLEProvider.bluetooth_l_e_request,
                Ext_BluetoothLEProvider.bluetooth_l_e_response);
        // The reply's handle is unboxed into the long returned to the caller.
        eventHandle=res.handle;

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Exit startMonitorForCharacteristicEvent()");

        return eventHandle;
    }

    /**
     * Stops one monitor identified by eventHandle, sending the same device, service and
     * characteristic UUIDs with start = FALSE. The async handler is unregistered only when the
     * reply's count is zero.
     */
    public void stopMonitorForCharacteristicEvent(BluetoothDevice device,
            BluetoothLEService service,
            BluetoothLECharacteristic characteristic,
            long eventHandle)
            throws BcaException {
        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Enter stopMonitorForCharacteristicEvent()");

        BluetoothLEResponseData res;

        if (false == isValid) {
            throw new BcaException(4376);
        }

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(),
                "setDescriptorValue: Create BluetoothLERequestData message");
        BluetoothLERequestData.Builder reqBuilder = new BluetoothLERequestData.Builder();
        reqBuilder.device = new BluetoothLEDeviceProto(device.getName(), device.getAddress(),
                                                       Boolean.FALSE, Boolean.FALSE);

        ByteBuffer serviceUuidBuff = ByteBuffer.allocate(16);
        serviceUuidBuff.putLong(service.getUUID().getMostSignificantBits());
        serviceUuidBuff.putLong(service.getUUID().getLeastSignificantBits());
        reqBuilder.service_uuid = new BluetoothLEUuidProto(
                ByteString.of(serviceUuidBuff.array()));

        ByteBuffer charUuidBuff = ByteBuffer.allocate(16);
        charUuidBuff.putLong(characteristic.getUuid().getMostSignificantBits());
        charUuidBuff.putLong(characteristic.getUuid().getLeastSignificantBits());
        reqBuilder.characteristic_uuid = new BluetoothLEUuidProto(
                ByteString.of(charUuidBuff.array()));

        // Same handler ID as the start request; only start and handle differ.
        reqBuilder.start = Boolean.FALSE;
        // The handle returned by startMonitorForCharacteristicEvent is sent back here unchanged.
        reqBuilder.handle = eventHandle;

        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "getDescriptorValue: Dispatch");

        res = (BluetoothLEResponseData) fmDispatcherFactory.getFactorManagerDispatcher().dataReq(
                BLUETOOTHLE_HANDLER_ID.BTLE_DEVICE_MONITOR_CHARACTERISTIC_EVENT.getValue(),
                reqBuilder.build(),
                Ext_BluetoothLEProvider.bluetooth_l_e_request,
                Ext_BluetoothLEProvider.bluetooth_l_e_response);

        // Only a count of zero stops the async handler, and the handler stopped is the one stored
        // by the latest start. Any other count leaves it registered with the dispatcher.
        if(res.count.intValue() ==0){
            fmDispatcherFactory.getFactorManagerDispatcher().dataReqAsyncStop(mProviderListener,
                    BLUETOOTHLE_HANDLER_ID.BTLE_DEVICE_MONITOR_CHARACTERISTIC_EVENT.getValue());
        }
        Utility.printDebugLogs(BluetoothLEProvider.class.getSimpleName(), "Exit stopMonitorForCharacteristicEvent()");
    }
}
