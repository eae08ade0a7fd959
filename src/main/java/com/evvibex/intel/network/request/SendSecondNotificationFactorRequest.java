/*
 * Builds a signed request that sends a second-factor notification for a transaction and marks it
 * with the signpack settings operation.
 */
package com.evvibex.intel.network.request;

import unnamed.OobDeviceType;

public class SendSecondNotificationFactorRequest extends YapRequest implements SignedRequest {

    public SendSecondNotificationFactorRequest(final OobDeviceType oobDeviceType,
            final String email, final String recipientId,
            final String transactionId, final String clientId, String affiliateId) {
        requestData.setRpData(new YapRpData()
                .withClientId(clientId)
                .withResponseType("code")
                .withAffiliateId(affiliateId)
                .withResponseType("master_password"));

        requestData.initUserData()
                .withTransactionId(transactionId)
                .withEmail(email);



        // The notification type comes from the device type; the token stays empty and the user
        // action stays 0 by default.
        NotificationData notificationData = new NotificationData().withNotificationType(oobDeviceType);

        // For either email type the recipient is the user's email and recipientId is ignored; any
        // other type uses recipientId.
        if (oobDeviceType == OobDeviceType.EMAIL_DEVICE || oobDeviceType == OobDeviceType.EMAIL) {
            notificationData.withRecipientId(email);
        } else {
            notificationData.withRecipientId(recipientId);
        }

        requestData.setNotificationData(notificationData);

        this.withOperation(RequestOperation.SIGNPACK_SETTINGS_REQUEST);
    }

}
