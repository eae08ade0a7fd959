/*
 * Request whose user email comes from the affiliateId argument, whose transaction id comes from
 * distinctId and whose rp client id comes from authToken.
 */
package com.evvibex.intel.network.request;

public class CancelRpStepUpRequest extends YapRequest {
    public CancelRpStepUpRequest(String affiliateId, String authToken, String distinctId) {
        this.requestData.initUserData().withEmail(affiliateId).withTransactionId(distinctId);
        this.requestData.initRpData().withClientId(authToken);
    }
}
