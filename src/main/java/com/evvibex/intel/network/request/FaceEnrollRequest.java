/*
 * Builds a signed face-enrollment request. The user section carries the face data, the email, the
 * face id as distinct id and the overwrite flag as re-enroll. The rp section holds the client id,
 * the affiliate id and the engine token, and the operation is set to the signpack enroll
 * operation.
 */
package com.evvibex.intel.network.request;

import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

public class FaceEnrollRequest extends YapRequest implements SignedRequest {
    public FaceEnrollRequest(byte[] frame, String attestedData, String clientId, String affiliateId, String email, String faceId, boolean overwrite, String engineToken) {
        this.requestData.initUserData()
            .withFaceData(generateFaceData(frame, attestedData))
            .withEmail(email).withDistinctId(faceId)
            .withReEnroll(overwrite);

        this.requestData.setRpData(new YapRpData().withClientId(clientId).withAffiliateId(affiliateId).withEngineToken(engineToken));
        withOperation(YapRequest.RequestOperation.SIGNPACK_ENROLL_REQUEST);
    }

    /**
     * Wraps a single entry in a list: the frame is Base64-encoded with flag 2 (NO_WRAP, no line
     * breaks) and paired with the attested data.
     */
    private List<YapUserData.FaceData> generateFaceData(byte[] frame, String attestedData) {
        List<YapUserData.FaceData> faceData = new ArrayList<>();
        faceData.add(new YapUserData.FaceData().withImageData(Base64.encodeToString(frame, 2)).withAttestedData(attestedData));
        return faceData;
    }
}
