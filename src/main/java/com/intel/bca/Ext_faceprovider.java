/*
 * Declares the Wire extensions that carry face-provider payloads inside the factor-manager
 * messages. FaceProviderAttr rides in both SetAttributeReq and GetAttributeResp,
 * FaceProviderDataParams in DataReq and FaceProviderData in DataResp, each built once in the
 * static initializer.
 */
package com.intel.bca;

import com.squareup.wire.Extension;

public final class Ext_faceprovider {
    public static final Extension<FactorManagerReq.SetAttributeReq, FaceProviderAttr> faceAttributes;
    public static final Extension<FactorManagerReq.DataReq, FaceProviderDataParams> faceDataParams;
    public static final Extension<FactorManagerResp.DataResp, FaceProviderData> faceData;
    public static final Extension<FactorManagerResp.GetAttributeResp, FaceProviderAttr> faceAttributesResp;

    private Ext_faceprovider() {}

    static {
        // Every face extension uses tag 120, which cannot clash since no two extend the same
        // message.
        faceAttributes = Extension.messageExtending(FaceProviderAttr.class, FactorManagerReq.SetAttributeReq.class)
            .setName("Intel.Pabe.Factor.faceAttributes")
            .setTag(120).buildOptional();
        faceAttributesResp = Extension.messageExtending(FaceProviderAttr.class,
            FactorManagerResp.GetAttributeResp.class)
            .setName("Intel.Pabe.Factor.faceAttributesResp")
            .setTag(120).buildOptional();

        faceDataParams = Extension.messageExtending(FaceProviderDataParams.class, FactorManagerReq.DataReq.class)
            .setName("Intel.Pabe.Factor.faceDataParams")
            .setTag(120).buildOptional();
        faceData = Extension.messageExtending(FaceProviderData.class, FactorManagerResp.DataResp.class)
            .setName("Intel.Pabe.Factor.faceData")
            .setTag(120).buildOptional();
    }
}
