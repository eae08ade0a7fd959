/*
 * Declares the Wire protobuf extensions that carry Wi-Fi info payloads inside the generic
 * factor-manager messages. Request data rides in DataReq and response data in DataResp, while one
 * attribute type serves both SetAttributeReq and GetAttributeResp; all four are built once in the
 * static initializer.
 */
package com.intel.bca;

import com.squareup.wire.Extension;

public final class Ext_WifiInfoProvider {
    public static final Extension<FactorManagerReq.DataReq, WifiInfoRequestData> wifiInfoRequest;
    public static final Extension<FactorManagerResp.DataResp, WifiInfoResponseData> wifiInfoResponse;
    public static final Extension<FactorManagerReq.SetAttributeReq, WifiInfoAttributes> wifiInfoAttributes;
    public static final Extension<FactorManagerResp.GetAttributeResp, WifiInfoAttributes> wifiInfoAttributesResp;

    /**
     * The private constructor leaves the class as a holder of static constants only.
     */
    private Ext_WifiInfoProvider() {}

    static {
        // All four extensions use tag 210 without clashing, because each extends a different
        // message and tags need only be distinct within one extended message.
        wifiInfoRequest = Extension.messageExtending(WifiInfoRequestData.class, FactorManagerReq.DataReq.class)
            .setName("Intel.Pabe.Factor.wifiInfoRequest")
            .setTag(210).buildOptional();
        wifiInfoResponse = Extension.messageExtending(WifiInfoResponseData.class,
            FactorManagerResp.DataResp.class)
            .setName("Intel.Pabe.Factor.wifiInfoResponse")
            .setTag(210).buildOptional();
        wifiInfoAttributesResp = Extension.messageExtending(WifiInfoAttributes.class,
            FactorManagerResp.GetAttributeResp.class)
            .setName("Intel.Pabe.Factor.wifiInfoAttributesResp")
            .setTag(210).buildOptional();
        wifiInfoAttributes = Extension.messageExtending(WifiInfoAttributes.class,
            FactorManagerReq.SetAttributeReq.class)
            .setName("Intel.Pabe.Factor.wifiInfoAttributes")
            .setTag(210).buildOptional();
    }
}
