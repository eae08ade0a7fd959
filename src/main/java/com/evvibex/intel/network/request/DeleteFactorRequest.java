/*
 * Builds a signed request that removes one authentication factor. It sends the email and rp ids,
 * the device id, the list of allowed factor types and the single factor to delete.
 */
package com.evvibex.intel.network.request;

import java.util.ArrayList;
import java.util.List;

import unnamed.AuthenticationFactor;

public class DeleteFactorRequest extends YapRequest implements SignedRequest {
  public DeleteFactorRequest(String email, String clientId, String deviceId, AuthenticationFactor[] allowedFactors, AuthenticationFactor factorToDelete,
                             String affiliateId) {
    this.requestData.setRpData(new YapRpData().withClientId(clientId).withAffiliateId(affiliateId));

    this.requestData.userData = new YapUserData().withEmail(email);
    // Factors are sent as enum ordinals, so one declared third in AuthenticationFactor is sent as
    // 2, and reordering that enum changes the numbers sent.
    List<Integer> allowedFactorIds = new ArrayList<>();
    for (AuthenticationFactor factor : allowedFactors) {
      allowedFactorIds.add(factor.ordinal());
    }

    this.requestData.initDashboardData().setDeviceId(deviceId);
    this.requestData.initDashboardData().getDeviceData().
            setFactorTypes(allowedFactorIds.toArray(new Integer[]{}));

    // The factor to delete also goes in as its ordinal, next to the allowed list in the same
    // device data.
    this.requestData.initDashboardData().getDeviceData().
            setFactorType(factorToDelete.ordinal());
  }
}
