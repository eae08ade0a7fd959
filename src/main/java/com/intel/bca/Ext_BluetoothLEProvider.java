/*
 * Declares the Wire extensions that let the factor-manager carrier messages hold BluetoothLE
 * payloads: a data request, a data response, and one attribute message used for both setting and
 * getting. All four use tag 400. That is valid because each one extends a different carrier type.
 */
package com.intel.bca;

import com.squareup.wire.Extension;

final public class Ext_BluetoothLEProvider {
   public static final Extension<FactorManagerReq.DataReq,BluetoothLERequestData> bluetooth_l_e_request;
   public static final Extension<FactorManagerResp.DataResp,BluetoothLEResponseData> bluetooth_l_e_response;
   public static final Extension<FactorManagerReq.SetAttributeReq,BluetoothLEProviderAttr> bluetooth_l_e_attr_set;
   public static final Extension<FactorManagerResp.GetAttributeResp,BluetoothLEProviderAttr> bluetooth_l_e_attr_get;

   private Ext_BluetoothLEProvider() {
   }

   static {
      // Tag 400 differs from the 240, 270, 360 and 430 used by the other provider extension
      // classes here. A new provider must pick a tag that none of these carriers already uses.
      bluetooth_l_e_request = Extension.messageExtending(BluetoothLERequestData.class, FactorManagerReq.DataReq.class).setName("Intel.Pabe.Factor.bluetooth_l_e_request").setTag(400).buildOptional();
      bluetooth_l_e_response = Extension.messageExtending(BluetoothLEResponseData.class, FactorManagerResp.DataResp.class).setName("Intel.Pabe.Factor.bluetooth_l_e_response").setTag(400).buildOptional();
      bluetooth_l_e_attr_set = Extension.messageExtending(BluetoothLEProviderAttr.class, FactorManagerReq.SetAttributeReq.class).setName("Intel.Pabe.Factor.bluetooth_l_e_attr_set").setTag(400).buildOptional();
      bluetooth_l_e_attr_get = Extension.messageExtending(BluetoothLEProviderAttr.class, FactorManagerResp.GetAttributeResp.class).setName("Intel.Pabe.Factor.bluetooth_l_e_attr_get").setTag(400).buildOptional();
   }
}
