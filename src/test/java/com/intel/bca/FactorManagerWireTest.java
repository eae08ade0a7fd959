package com.intel.bca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.intel.bca.client.lib.ExtensionClasses;
import com.squareup.wire.Wire;

import org.junit.Test;

import java.util.Collections;

public class FactorManagerWireTest {

    @Test
    public void faceDataRequestAndReplyNeedTheExtensionRegistryAndTheRequiredId() throws Exception {
        Wire wire = new Wire(ExtensionClasses.getExtensionClasses());

        // The face provider asks for the camera ids: DATA_REQ with the face parameters at tag 120.
        FactorManagerReq request = new FactorManagerReq.Builder()
                .reqId(FMCMD_ID.FMCMD_DATA_REQ)
                .dataReq(new FactorManagerReq.DataReq.Builder().sid(7).piid(9)
                        .dataId(FACE_DATA_ID.FACE_DATA_DEVID.getValue()).extnInUse(120)
                        .setExtension(Ext_faceprovider.faceDataParams,
                                new FaceProviderDataParams.Builder().previewState(false).build())
                        .build())
                .build();
        FactorManagerReq sent = wire.parseFrom(request.toByteArray(), FactorManagerReq.class);
        assertEquals(FMCMD_ID.FMCMD_DATA_REQ, sent.reqId);
        assertEquals(Integer.valueOf(2), sent.dataReq.dataId);
        assertEquals(Boolean.FALSE, sent.dataReq.getExtension(Ext_faceprovider.faceDataParams).previewState);

        // The engine answers with the face data at tag 120 of the data reply.
        byte[] reply = new FactorManagerResp.Builder()
                .respId(FMCMD_ID.FMCMD_DATA_REQ)
                .dataResp(new FactorManagerResp.DataResp.Builder().rc(0).extnInUse(120)
                        .setExtension(Ext_faceprovider.faceData, new FaceProviderData.Builder()
                                .videoDeviceIds(Collections.singletonList("front-camera")).build())
                        .build())
                .build().toByteArray();
        FactorManagerResp parsed = wire.parseFrom(reply, FactorManagerResp.class);
        assertEquals(Integer.valueOf(0), parsed.dataResp.rc);
        assertEquals(Collections.singletonList("front-camera"),
                parsed.dataResp.getExtension(Ext_faceprovider.faceData).videoDeviceIds);

        // Parsed without the registry, the extension is lost.
        assertNull(new Wire().parseFrom(reply, FactorManagerResp.class)
                .dataResp.getExtension(Ext_faceprovider.faceData));

        // A reply without its REQUIRED respId does not parse.
        byte[] noId = new FactorManagerResp(null, null, null, null, null, null, null, null, null, null,
                parsed.dataResp, null, null).toByteArray();
        try {
            wire.parseFrom(noId, FactorManagerResp.class);
            fail("a reply without respId parsed");
        } catch (IllegalStateException expected) {
            // Wire reports the missing required field
        }
    }
}
