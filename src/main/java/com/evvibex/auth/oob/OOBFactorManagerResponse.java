/*
 * Result the OOB manager sends to its UI listeners: a type of success or time-out, plus an
 * optional device id stored as an extra under the manager's DEVICE_ID key.
 */
package com.evvibex.auth.oob;

import com.evvibex.auth.FactorManagerResponse;

public class OOBFactorManagerResponse extends FactorManagerResponse<OOBFactorManagerResponse.Type> {

    public enum Type {
        OOB_SUCCESS,
        OOB_TIME_OUT,
    }

    public static OOBFactorManagerResponse create(Type type) {
        OOBFactorManagerResponse oobFactorManagerResponse = new OOBFactorManagerResponse();
        oobFactorManagerResponse.type = type;
        return oobFactorManagerResponse;
    }

    public String getDeviceId() {
        return (String) getExtra(OOBAuthenticationManager.DEVICE_ID);
    }

    /**
     * Returns this so the call chains after create.
     */
    public OOBFactorManagerResponse withDeviceId(String deviceId) {
        setExtra(OOBAuthenticationManager.DEVICE_ID, deviceId);
        return this;
    }

}
