/*
 * Declares the Wire extensions that attach device-ID payloads to the factor-manager messages:
 * DeviceIDProviderDataParams to DataReq, DeviceIDResponseData to DataResp, and DeviceIDAttributes
 * to both SetAttributeReq and GetAttributeResp. The static initializer builds each one once as an
 * optional field with tag 180.
 */
package com.intel.bca;

import com.squareup.wire.Extension;

public final class Ext_deviceIDProvider {
    public static final Extension<FactorManagerReq.DataReq, DeviceIDProviderDataParams> deviceDataParams;
    public static final Extension<FactorManagerResp.DataResp, DeviceIDResponseData> deviceData;
    public static final Extension<FactorManagerReq.SetAttributeReq, DeviceIDAttributes> deviceAttributes;
    public static final Extension<FactorManagerResp.GetAttributeResp, DeviceIDAttributes> deviceAttributesResp;

    private Ext_deviceIDProvider() {}

    static {
        // Tag 180 is shared by all four because each extends a different message type. The
        // assignments do not depend on each other, so their order in this block does not matter.
        deviceDataParams = Extension.messageExtending(DeviceIDProviderDataParams.class, FactorManagerReq.DataReq.class)
            .setName("Intel.Pabe.Factor.deviceDataParams")
            .setTag(180).buildOptional();
        deviceData = Extension.messageExtending(DeviceIDResponseData.class,
                                                FactorManagerResp.DataResp.class)
            .setName("Intel.Pabe.Factor.deviceData")
            .setTag(180).buildOptional();
        deviceAttributesResp = Extension.messageExtending(DeviceIDAttributes.class,
                                                          FactorManagerResp.GetAttributeResp.class)
            .setName("Intel.Pabe.Factor.deviceAttributesResp")
            .setTag(180).buildOptional();
        deviceAttributes = Extension.messageExtending(DeviceIDAttributes.class,
                                                      FactorManagerReq.SetAttributeReq.class)
            .setName("Intel.Pabe.Factor.deviceAttributes")
            .setTag(180).buildOptional();
    }
}
