/*
 * Builds a signed request to remove a device from the user's profile, naming the device through
 * the dashboard data and identifying the user by email with response type code.
 */
package com.evvibex.intel.network.request;

public class RemoveProfileDeviceRequest extends YapRequest implements SignedRequest {

    public RemoveProfileDeviceRequest(final String email,
           final String clientId, final String tkDeviceId, final String affiliateId) {
        requestData.setRpData(new YapRpData()
                .withClientId(clientId)
                .withAffiliateId(affiliateId)
                .withResponseType("code"));

        requestData.userData =  new YapUserData()
                .withEmail(email);

        requestData.initDashboardData().setDeviceId(tkDeviceId);
    }

}
