/*
 * Declares the Wire extensions for peripheral payloads on the factor-manager carriers: request and
 * response data, plus PeripheralProviderAttr for both attribute set and attribute get. Every one
 * uses tag 430, which works because each extends a different carrier message.
 */
package com.intel.bca;

import com.squareup.wire.Extension;

final public class Ext_PeripheralProvider {
   public static final Extension<FactorManagerReq.DataReq,PeripheralRequestData> peripheral_request;
   public static final Extension<FactorManagerResp.DataResp,PeripheralResponseData> peripheral_response;
   public static final Extension<FactorManagerReq.SetAttributeReq,PeripheralProviderAttr> peripheral_attr_set;
   public static final Extension<FactorManagerResp.GetAttributeResp,PeripheralProviderAttr> peripheral_attr_get;

   private Ext_PeripheralProvider() {
   }

   static {
      // buildOptional means a carrier holds at most one value per extension and may hold none, so
      // a reader must expect absence.
      peripheral_request = Extension.messageExtending(PeripheralRequestData.class, FactorManagerReq.DataReq.class).setName("Intel.Pabe.Factor.peripheral_request").setTag(430).buildOptional();
      peripheral_response = Extension.messageExtending(PeripheralResponseData.class, FactorManagerResp.DataResp.class).setName("Intel.Pabe.Factor.peripheral_response").setTag(430).buildOptional();
      peripheral_attr_set = Extension.messageExtending(PeripheralProviderAttr.class, FactorManagerReq.SetAttributeReq.class).setName("Intel.Pabe.Factor.peripheral_attr_set").setTag(430).buildOptional();
      peripheral_attr_get = Extension.messageExtending(PeripheralProviderAttr.class, FactorManagerResp.GetAttributeResp.class).setName("Intel.Pabe.Factor.peripheral_attr_get").setTag(430).buildOptional();
   }
}
