/*
 * Fingerprint authentication request that puts the email, the transaction id and a fingerprint
 * token, sent as authClaimToken, into a userData section beside the base device and policy fields.
 * As with the face variant, the base constructor's setOAuthTransId call first creates userData,
 * and the later setters fill in the rest.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FingerprintAuthenticationRequest extends AuthIdApiRequest {
  /**
   * Declared without an initializer, so the instance that the superclass constructor creates
   * through setOAuthTransId is not overwritten afterwards.
   */
  @Expose @SerializedName("userData") FingerprintUserData userData;

  public FingerprintAuthenticationRequest(String email, String fingerprintToken, boolean forTablet, String oAuthTransId) {
    super(forTablet, oAuthTransId);

    setEmail(email);
    setFingerprintToken(fingerprintToken);
  }

  @Override
  public String getOAuthTransId() {
    if (this.userData == null) {
      return null;
    }
    return this.userData.oAuthTransId;
  }

  public void setEmail(String email) {
    if (this.userData == null) {
      this.userData = new FingerprintUserData();
    }
    this.userData.email = email;
  }

  /**
   * Creates userData when missing, so it can also run after the no-arg base constructor path.
   */
  public void setFingerprintToken(String fingerprintToken) {
    if (this.userData == null) {
      this.userData = new FingerprintUserData();
    }
    this.userData.fingerprintToken = fingerprintToken;
  }

  @Override
  public void setOAuthTransId(String transId) {
    if (this.userData == null) {
      this.userData = new FingerprintUserData();
    }
    this.userData.oAuthTransId = transId;
  }

  public static class FingerprintUserData extends GenericAuthUserData {
    @Expose @SerializedName("authClaimToken") protected String fingerprintToken;
  }
}
