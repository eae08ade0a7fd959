/*
 * Request whose user section holds the auth token as email and the distinct id as transaction id,
 * with the client id in the rp section.
 */
package com.evvibex.intel.network.request;

public class CancelRpLinkingRequest extends YapRequest {
    public CancelRpLinkingRequest(String authToken, String clientId, String distinctId) {
        this.requestData.initUserData().withEmail(authToken).withTransactionId(distinctId);
        this.requestData.initRpData().withClientId(clientId);
    }
}
