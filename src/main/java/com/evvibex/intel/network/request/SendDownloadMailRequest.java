/*
 * Builds a signed request asking for the download mail for an email, with the client and affiliate
 * ids and response type code.
 */
package com.evvibex.intel.network.request;

public class SendDownloadMailRequest extends YapRequest implements SignedRequest {

    public SendDownloadMailRequest(final String email, final String clientId, final String affiliateId) {
        requestData.setRpData(new YapRpData()
                .withClientId(clientId)
                .withAffiliateId(affiliateId)
                .withResponseType("code"));

        requestData.userData =  new YapUserData()
                .withEmail(email);

    }

}
