/*
 * Builds a master-password reset from the user's email and the client and affiliate ids. The
 * transaction id goes into the password slot of the user data, and the new key material with its
 * salt is sent under policy version 1.
 */
package com.evvibex.intel.network.request;

public class ResetMasterPasswordRequest extends YapRequest {

    public ResetMasterPasswordRequest(final String email, final String clientId, final String affId, String newCekKek, String newSalt, String transactionId) {
        requestData.setRpData(new YapRpData()
                .withClientId(clientId)
                .withResponseType("code")
                .withAffiliateId(affId));

        requestData.userData = new YapUserData()
                .withEmail(email)
                .withPassword(transactionId);

        requestData.initPasswordResetData().withNewPassword(newCekKek, newSalt).withNewPasswordVer(1);
    }
}
