/*
 * Fills a signed request with rp data (the client id, response type code and the affiliate id),
 * user data holding the email, and a password-reset section whose new password version is 1.
 */
package com.evvibex.intel.network.request;

public class DefaultYapRequest extends YapRequest implements SignedRequest {
    public DefaultYapRequest(String email, String clientId, String affiliateId) {
        this.requestData.setRpData(new YapRpData().withClientId(clientId).withResponseType("code").withAffiliateId(affiliateId));
        this.requestData.userData = new YapUserData().withEmail(email);
        this.requestData.initPasswordResetData().withNewPasswordVer(1).getNewSalt();
        this.requestData.getOperation();
    }
}
