/*
 * Builds a signed profile update. rpData carries the client id, affiliate id and response type
 * "code"; userData carries the email; and the dashboard section carries the given trusted device.
 * The outer operation field is left unset.
 */
package com.evvibex.intel.network.request;

import unnamed.TrustedDevice;

public class UpdateProfileRequest extends YapRequest implements SignedRequest {

    public UpdateProfileRequest(String email, String clientId, TrustedDevice trustedDevice, String affId) {
        requestData.setRpData(
                new YapRpData().withClientId(clientId)
                        .withResponseType(YapRpData.RESPONSE_TYPE_CODE).withAffiliateId(affId));
        requestData.userData = new YapUserData().withEmail(email);
        requestData.initDashboardData().setDeviceData(trustedDevice);
    }
}
