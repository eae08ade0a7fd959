/*
 * Builds a signed logout request from the user's email and the given puid.
 */
package com.evvibex.intel.network.request;

public class LogoutRequest extends YapRequest implements SignedRequest {

    public LogoutRequest(final String email, String puid) {
        requestData.initUserData().withEmail(email);

        requestData.initYsvcData().setPuid(puid);

    }
}
