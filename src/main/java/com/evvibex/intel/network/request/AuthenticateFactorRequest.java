/*
 * Builds a signed request for a factor-authentication notification. The affiliate id becomes the
 * rp client id, the auth token fills the email, and the distinct id becomes the notification
 * token.
 */
package com.evvibex.intel.network.request;

import unnamed.OobDeviceType;
import unnamed.UserAction;

public class AuthenticateFactorRequest extends YapRequest implements SignedRequest {
    public AuthenticateFactorRequest(String affiliateId, String authToken, String distinctId, UserAction action, String culture, OobDeviceType deviceType) {
        this.requestData.initRpData().withClientId(affiliateId).withCulture(culture);
        this.requestData.initUserData().withEmail(authToken);
        // The recipient id is explicitly null, and the action is sent as its getAction value
        // together with the device type.
        this.requestData.initNotificationData().withNotificationToken(distinctId).withUserAction(action.getAction()).withRecipientId(null).withNotificationType(deviceType);
        setOperation("");
    }
}
