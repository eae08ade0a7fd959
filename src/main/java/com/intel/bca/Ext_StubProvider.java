/*
 * Declares the Wire extensions that let the factor-manager carriers hold stub provider payloads:
 * attribute messages for get responses and set requests, data parameters on data requests, and
 * data on data responses. All four sit on tag 360, which is valid because each one extends a
 * different carrier type.
 */
package com.intel.bca;

import com.squareup.wire.Extension;

final public class Ext_StubProvider {
   public static final Extension<FactorManagerResp.GetAttributeResp,StubProviderAttributesMessage> stubAttributesResp;
   public static final Extension<FactorManagerReq.SetAttributeReq,StubProviderAttributesMessage> stubAttributes;
   public static final Extension<FactorManagerReq.DataReq, StubProviderDataParamsMessage> stubDataParams;
   public static final Extension<FactorManagerResp.DataResp,StubProviderDataMessage> stubData;

   private Ext_StubProvider() {
   }

   static {
      // The same StubProviderAttributesMessage type serves both the get response and the set
      // request, so attribute values can be read and written back unchanged.
      stubAttributesResp = Extension.messageExtending(StubProviderAttributesMessage.class, FactorManagerResp.GetAttributeResp.class).setName("Intel.Pabe.Factor.stubAttributesResp").setTag(360).buildOptional();
      stubAttributes = Extension.messageExtending(StubProviderAttributesMessage.class, FactorManagerReq.SetAttributeReq.class).setName("Intel.Pabe.Factor.stubAttributes").setTag(360).buildOptional();
      stubDataParams = Extension.messageExtending(StubProviderDataParamsMessage.class, FactorManagerReq.DataReq.class).setName("Intel.Pabe.Factor.stubDataParams").setTag(360).buildOptional();
      stubData = Extension.messageExtending(StubProviderDataMessage.class, FactorManagerResp.DataResp.class).setName("Intel.Pabe.Factor.stubData").setTag(360).buildOptional();
   }
}
