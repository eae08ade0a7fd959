/*
 * Signed request carrying only rpData (client and affiliate ids) and the user's email; its outer
 * operation stays unset.
 */
package com.evvibex.intel.network.request;

public class ValidateIdTokenRequest extends YapRequest implements SignedRequest {


    public ValidateIdTokenRequest(String clientId, String email, String affiliateId) {
        requestData.setRpData(new YapRpData().withAffiliateId(affiliateId).withClientId(clientId));
        requestData.userData = new YapUserData().withEmail(email);
    }


}
