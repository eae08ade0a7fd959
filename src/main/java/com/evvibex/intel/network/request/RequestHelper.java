/*
 * Completes a request before it is sent by filling in device context, relying-party data, user
 * flags and device ids; one overload also copies OTP proof from a signing result. Both overloads
 * create missing data blocks through the init methods. They fill the dashboard device id only when
 * a dashboard block already exists and has no id.
 */
package com.evvibex.intel.network.request;

import com.evvibex.intel.exception.OtpSigningException;
import com.evvibex.intel.model.OtpSigningInfo;
import com.evvibex.utils.StringUtils;

/**
 * Helper methods that fill in the OTP and device fields of a request.
 */
public class RequestHelper {
    public static final String TAG = RequestHelper.class.getName();

    /**
     * Throws OtpSigningException when the signing info is null or lacks a challenge or token.
     * Otherwise it copies the token and challenge into the OTP block of the request, fills the
     * rest, and returns the same request so callers can chain.
     */
    public static <T extends YapRequest> T validateRequestFields(T request, OtpSigningInfo otpSigningInfo) throws OtpSigningException {
        String mpDeviceId = null;

        if (otpSigningInfo == null) {
            throw new OtpSigningException("TK Device id unknown");
        }

        mpDeviceId = otpSigningInfo.getTkDeviceId();
        if (StringUtils.isEmpty(otpSigningInfo.getChallenge()) || StringUtils.isEmpty(otpSigningInfo.getToken())) {
            String message = String.format("otpToken: %s, otpSigningInfo: %s", StringUtils.isEmpty(otpSigningInfo.getToken()), StringUtils.isEmpty(otpSigningInfo.getChallenge()));
            throw new OtpSigningException(message);
        }

        String otpToken = otpSigningInfo.getToken();
        String challenge = otpSigningInfo.getChallenge();

        OtpInfo otpInfo = request.getOptInfo();
        otpInfo.setOtp(otpToken);
        otpInfo.setQn(challenge);

        if (request.getOptInfo() == null) {
            request.setOtpInfo(new OtpInfo());
        }

        YapRequest.Data data = request.getRequestData();

        data.initContextData().generateDeviceInfo();
        data.initRpData();

        YapUserData userData = data.initUserData();
        userData.setTDevice(true);
        userData.setStore(true);

        YapYsvcData ysvcData = data.initYsvcData();
        // A null device id leaves any id already on the service data untouched.
        if (mpDeviceId != null) {
            ysvcData.setDeviceId(mpDeviceId);
        }

        DashboardData dashboardData = data.getDashboardData();
        if (dashboardData != null) {
            // An id already on the dashboard is kept, and the dashboard block is never created
            // here.
            if (dashboardData.getDeviceId() == null) {
                dashboardData.setDeviceId(mpDeviceId);
            }
        }

        return request;
    }


    /**
     * Fills the same fields as the other overload but without OTP checks or copying; it only makes
     * sure an OTP block exists.
     */
    public static <T extends YapRequest> void validateRequestFields(T request, String tkDeviceId) {

        if (request.getOptInfo() == null) {
            request.setOtpInfo(new OtpInfo());
        }

        YapRequest.Data data = request.getRequestData();

        data.initContextData().generateDeviceInfo();
        data.initRpData();

        YapUserData userData = data.initUserData();
        userData.setTDevice(true);
        userData.setStore(true);

        YapYsvcData ysvcData = data.initYsvcData();
        if (tkDeviceId != null) {
            ysvcData.setDeviceId(tkDeviceId);
        }

        DashboardData dashboardData = data.getDashboardData();
        if (dashboardData != null) {
            if (dashboardData.getDeviceId() == null) {
                dashboardData.setDeviceId(tkDeviceId);
            }
        }
    }
}
