/*
 * Assembles an authorize request that marks the current device as trusted. The engine token
 * travels as the user's transaction id, and the client and affiliate ids fill rpData. The
 * auto-login flag becomes the dashboard's trusted-device value.
 */
package com.evvibex.intel.network.request;

public class SetDeviceAsTrustedRequest extends YapRequest implements SignedRequest {

    public SetDeviceAsTrustedRequest(String engineToken, String email, String clientId, boolean isAutoLoginEnabled, String affId) {
        this.requestData.userData = new YapUserData().withEmail(email).withTransactionId(engineToken);
        this.requestData.setRpData(new YapRpData().withClientId(clientId).withAffiliateId(affId));
        requestData.initDashboardData().setIsDeviceTrusted(isAutoLoginEnabled);
        this.withOperation(YapRequest.RequestOperation.SIGNPACK_AUTHORIZE_REQUEST);
    }

}
