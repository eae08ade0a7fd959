/*
 * Builds a signed login-state query from the user's email and transaction id plus the client and
 * affiliate ids; the constructor replaces any existing user data.
 */
package com.evvibex.intel.network.request;

public class GetLoginStateRequest extends YapRequest implements SignedRequest {

    public GetLoginStateRequest(final String transactionId, final String email, final String clientId, String affiliateId) {
        requestData.userData =  new YapUserData()
                .withEmail(email)
                .withTransactionId(transactionId);

        requestData.setRpData(new YapRpData()
                .withClientId(clientId)
                .withAffiliateId(affiliateId));
    }


}
