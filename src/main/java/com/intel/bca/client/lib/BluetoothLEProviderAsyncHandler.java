/*
 * Receives asynchronous Bluetooth LE results and errors and forwards them to the application
 * listener given at construction. processAsyncResponse casts the message to
 * BluetoothLEResponseData and builds a BluetoothDevice from the first device entry. It turns the
 * first characteristic and service UUID protos into application objects with the two private
 * converters, then calls onCharacteristicEvent with the payload bytes. Async errors, null messages
 * and responses with an empty list all go to onError with a null provider argument. With a null
 * listener every response and error is dropped.
 */
package com.intel.bca.client.lib;

import com.intel.bca.BluetoothLECharacteristicProto;
import com.intel.bca.BluetoothLEDeviceProto;
import com.intel.bca.BluetoothLEResponseData;
import com.intel.bca.BluetoothLEUuidProto;
import com.squareup.wire.Message;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;

public class BluetoothLEProviderAsyncHandler extends FactorManagerAsyncListener {

	private BluetoothLEEventListener mListener;
	public BluetoothLEProviderAsyncHandler(BluetoothLEEventListener Listener) {
		this.mListener = Listener;
		mLock = new Object();
	}
	Object mLock;

    private BluetoothLECharacteristic convertBLECharProto(BluetoothLECharacteristicProto btle_char){
    	//Bluetooth characteristic, result type returned back to application
    	UUID value = null;
    	BluetoothLECharacteristic char_return_value = null;

        // ByteBuffer reads big-endian by default, so each 8-byte half is read and then
        // byte-reversed, which interprets both halves little-endian; for example, first bytes 01
        // 02 03 04 05 06 07 08 give x1 = 0x0807060504030201, and fewer than 16 bytes make getLong
        // throw BufferUnderflowException.
        ByteBuffer b = ByteBuffer.wrap(btle_char.characteristic_uuid.uuid.toByteArray());
		long x1 = b.getLong();
	    x1 = Long.reverseBytes(x1);
	    long x2 = b.getLong();
	    x2 = Long.reverseBytes(x2);
	    value = new UUID(x1,x2);
		// Each capability flag is copied one-to-one from the proto onto the returned
		// characteristic.
		char_return_value = new BluetoothLECharacteristic(value);
		char_return_value.isBroadcastable = btle_char.IsBroadcastable;
		char_return_value.isIndicatable = btle_char.IsIndicatable;
		char_return_value.isNotifiable = btle_char.IsNotifiable;
		char_return_value.isReadable = btle_char.IsReadable;
		char_return_value.isSignedWritable = btle_char.IsSignedWritable;
		char_return_value.isWritableWithoutResponse = btle_char.IsWritableWithoutResponse;
		char_return_value.hasExtendedProperties = btle_char.HasExtendedProperties;
		char_return_value.isWritable = btle_char.IsWritable;
		return char_return_value;
    }

    private BluetoothLEService convertBLEServiceProto(BluetoothLEUuidProto ble_service_uuid){
    	//Bluetooth service, result type returned back to application
    	UUID value = null;
    	BluetoothLEService service_return_value = null;

        // Uses the same two-half little-endian reading as convertBLECharProto, so both UUID kinds
        // come out in one byte order.
        ByteBuffer b = ByteBuffer.wrap(ble_service_uuid.uuid.toByteArray());
		long x1 = b.getLong();
	    x1 = Long.reverseBytes(x1);
	    long x2 = b.getLong();
	    x2 = Long.reverseBytes(x2);
	    value = new UUID(x1,x2);
	    service_return_value = new BluetoothLEService(value);

		return service_return_value;
    }

	@Override
	public void processAsyncError(int errorReason) {
		Utility.printDebugLogs(BluetoothLEProviderAsyncHandler.class.getSimpleName(),
				"Enter processAsyncError()");
		
		if (mListener != null) {
			//Null is passed as FP, since this is an async error. We do not know which FP it corresponds to.
			mListener.onError(null, new BcaError(errorReason));
		}
		Utility.printDebugLogs(BluetoothLEProviderAsyncHandler.class.getSimpleName(),
				"Exit processAsyncError()");
	}

	@Override
	public void processAsyncResponse(Message objMsg) {
		Utility.printDebugLogs(BluetoothLEProviderAsyncHandler.class.getSimpleName(),
				"Enter processAsyncResponse()");

		// A null message is reported with the same error code, 5376, as a response that has an
		// empty list.
		if (objMsg == null) {
			if (mListener != null) {
				mListener.onError(null, new BcaError(5376));
			}
		} else {
			if (mListener != null) {
                 // Only BluetoothLEResponseData is expected here; any other message type makes
                 // this cast throw ClassCastException.
                 BluetoothLEResponseData notification = (BluetoothLEResponseData) objMsg;
			     List<BluetoothLEDeviceProto> list_of_devices = notification.list_of_devices;
			     List<BluetoothLECharacteristicProto> list_of_characteristics= notification.list_of_characteristics;
			     List<BluetoothLEUuidProto> list_of_services = notification.list_of_services;

			     // All three lists must be non-empty, because index 0 is read from each; if any
			     // list is empty, no event is sent and error 5376 is reported instead.
			     if (list_of_devices.size() > 0 && list_of_characteristics.size() > 0  && list_of_services.size() > 0 ){
			    	 int index = 0;

                     BluetoothLEDeviceProto leProto = list_of_devices.get(index);
					 BluetoothDevice ble_device = new BluetoothDevice(leProto.address, leProto.name, leProto.is_paired);

                     //Only the first device, characteristic and service are reported.
					 BluetoothLECharacteristicProto leCharProto = list_of_characteristics.get(index);
					 BluetoothLECharacteristic ble_characteristic =  convertBLECharProto(leCharProto);

                     BluetoothLEUuidProto leHandlerProto = list_of_services.get(index);
					 BluetoothLEService ble_service = convertBLEServiceProto(leHandlerProto);

				     // The raw payload is passed along as a byte array without being parsed.
				     byte byte_data[] = notification.Data.toByteArray();
			    	 mListener.onCharacteristicEvent(ble_device, ble_service, ble_characteristic, byte_data);
			     }
			     else{
					 mListener.onError(null, new BcaError(5376));
			     }
			}
		}
		Utility.printDebugLogs(BluetoothLEProviderAsyncHandler.class.getSimpleName(),
				"Exit processAsyncResponse()");
	}

}
