/*
 * Contract for requests that take OTP signing results and set their own policy version.
 */
package com.evvibex.intel.network.request;

import com.evvibex.intel.model.OtpSigningInfo;

public interface OtpRequest {
    void setOtpInfo(OtpSigningInfo otpSigningInfo);

    void setPolicyVersion();
}
