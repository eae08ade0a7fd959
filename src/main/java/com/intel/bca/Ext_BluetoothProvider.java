package com.intel.bca;

import com.squareup.wire.Extension;

/**
 * Declares the Wire extensions that attach Bluetooth payloads to the factor-manager carriers:
 * request and response data, plus one attribute message shared by set and get. All four share tag
 * 270, which is valid only because each extends a different carrier.
 */
final public class Ext_BluetoothProvider {
   public static final Extension<FactorManagerReq.DataReq,BluetoothRequestData> bluetooth_request;
   public static final Extension<FactorManagerResp.DataResp,BluetoothResponseData> bluetooth_response;
   public static final Extension<FactorManagerReq.SetAttributeReq,BluetoothProviderAttr> bluetooth_attr_set;
   public static final Extension<FactorManagerResp.GetAttributeResp,BluetoothProviderAttr> bluetooth_attr_get;

   private Ext_BluetoothProvider() {
   }

   static {
      // Each extension is optional, so a carrier may omit it. Wire decodes tag 270 into these
      // types only when this class is registered with the Wire instance doing the parsing.
      bluetooth_request = Extension.messageExtending(BluetoothRequestData.class, FactorManagerReq.DataReq.class).setName("Intel.Pabe.Factor.bluetooth_request").setTag(270).buildOptional();
      bluetooth_response = Extension.messageExtending(BluetoothResponseData.class, FactorManagerResp.DataResp.class).setName("Intel.Pabe.Factor.bluetooth_response").setTag(270).buildOptional();
      bluetooth_attr_set = Extension.messageExtending(BluetoothProviderAttr.class, FactorManagerReq.SetAttributeReq.class).setName("Intel.Pabe.Factor.bluetooth_attr_set").setTag(270).buildOptional();
      bluetooth_attr_get = Extension.messageExtending(BluetoothProviderAttr.class, FactorManagerResp.GetAttributeResp.class).setName("Intel.Pabe.Factor.bluetooth_attr_get").setTag(270).buildOptional();
   }
}
