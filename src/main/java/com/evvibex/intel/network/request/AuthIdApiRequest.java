/*
 * Base for biometric authentication requests that send a policy version and a simplified device
 * section next to user data owned by the subclass. The constructors set the platform to android
 * and the type to phone or tablet. They then call the abstract setOAuthTransId, which stores the
 * transaction id in the subclass's user data, and set the policy version last. The OTP variant
 * also copies the signing token, the challenge and the device id into the device section.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.intel.model.OtpSigningInfo;

public abstract class AuthIdApiRequest implements OtpRequest {
  private static final String DEVICE_TYPE_PHONE = "phone";
  private static final String DEVICE_TYPE_TABLET = "tablet";
  @Expose @SerializedName("policyVersion") protected int policyVersion;
  @Expose @SerializedName("deviceData") protected SimplifiedDeviceData simplifiedDeviceData;

  public AuthIdApiRequest() {
  }

  public AuthIdApiRequest(boolean forTablet, String oAuthTransId) {
    this.simplifiedDeviceData = new SimplifiedDeviceData();
    this.simplifiedDeviceData.devicePlatformType = "android";
    this.simplifiedDeviceData.deviceType = DEVICE_TYPE_PHONE;
    if (forTablet) {
      this.simplifiedDeviceData.deviceType = DEVICE_TYPE_TABLET;
    }
    // This overridable call runs before the subclass's field initializers, so a subclass that gave
    // userData an initializer would overwrite what its setter stores here.
    setOAuthTransId(oAuthTransId);
    setPolicyVersion();
  }

  public AuthIdApiRequest(boolean forTablet, String oAuthTransId, String deviceId, OtpSigningInfo signingInfo) {
    this.simplifiedDeviceData = new SimplifiedDeviceData();
    this.simplifiedDeviceData.devicePlatformType = "android";
    this.simplifiedDeviceData.deviceType = DEVICE_TYPE_PHONE;
    if (forTablet) {
      this.simplifiedDeviceData.deviceType = DEVICE_TYPE_TABLET;
    }
    setOAuthTransId(oAuthTransId);
    // Applied after the transaction id; it replaces any device id in the device section with the
    // one from the signing info.
    setOtpInfo(signingInfo);
    setPolicyVersion();
  }

  /**
   * Returns null when the no-arg constructor was used and setDeviceId or setOtpInfo was never
   * called.
   */
  public String getDeviceId() {
    if (this.simplifiedDeviceData != null) {
      return this.simplifiedDeviceData.getDeviceId();
    }
    return null;
  }

  public abstract String getOAuthTransId();

  public void setDeviceId(String deviceId) {
    if (this.simplifiedDeviceData == null) {
      this.simplifiedDeviceData = new SimplifiedDeviceData();
    }
    this.simplifiedDeviceData.setDeviceId(deviceId);
  }

  public abstract void setOAuthTransId(String str);

  @Override
  public void setOtpInfo(OtpSigningInfo signingInfo) {
    if (this.simplifiedDeviceData == null) {
      this.simplifiedDeviceData = new SimplifiedDeviceData();
    }

    // Expects the device section to already hold an otpData object; this method creates the
    // section when it is missing, but not its otpData.
    OtpData otpData = this.simplifiedDeviceData.otpData;
    otpData.otpType = "challenge";
    otpData.otp = signingInfo.getToken();
    this.simplifiedDeviceData.otpData.challenge = signingInfo.getChallenge();
    this.simplifiedDeviceData.deviceId = signingInfo.getTkDeviceId();
  }

  @Override
  public void setPolicyVersion() {
    // Both constructors that take arguments call this last, so their requests carry policy version
    // 1.
    this.policyVersion = 1;
  }
}
