/*
 * Declares the Wire extensions that carry location payloads on the factor-manager carriers: data
 * parameters on requests, response data, and LocationAttributes for both getting and setting
 * attributes. All four use tag 240, shared legitimately because the four extended carrier types
 * differ.
 */
package com.intel.bca;

import com.squareup.wire.Extension;

final public class Ext_LocationProvider {
   public static final Extension<FactorManagerReq.DataReq, LocationProviderDataParams> locationParams;
   public static final Extension<FactorManagerResp.DataResp, LocationProviderResponseData> locationData;
   public static final Extension<FactorManagerResp.GetAttributeResp, LocationAttributes> locationAttributesResp;
   public static final Extension<FactorManagerReq.SetAttributeReq, LocationAttributes> locationAttributes;

   private Ext_LocationProvider() {
   }

   static {
      // A field added at 240 on any of these four carriers would collide with these extensions.
      // Unregistered, tag 240 data stays undecoded.
      locationParams = Extension.messageExtending(LocationProviderDataParams.class, FactorManagerReq.DataReq.class).setName("Intel.Pabe.Factor.locationParams").setTag(240).buildOptional();
      locationData = Extension.messageExtending(LocationProviderResponseData.class, FactorManagerResp.DataResp.class).setName("Intel.Pabe.Factor.locationData").setTag(240).buildOptional();
      locationAttributesResp = Extension.messageExtending(LocationAttributes.class, FactorManagerResp.GetAttributeResp.class).setName("Intel.Pabe.Factor.locationAttributesResp").setTag(240).buildOptional();
      locationAttributes = Extension.messageExtending(LocationAttributes.class, FactorManagerReq.SetAttributeReq.class).setName("Intel.Pabe.Factor.locationAttributes").setTag(240).buildOptional();
   }
}
