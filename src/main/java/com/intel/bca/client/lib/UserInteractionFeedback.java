/*
 * Holds one user interaction request's type, a numeric value and optional data as a list of
 * shorts. The LED, PIN, shake and vibration getters all return the single value set through
 * setGetValue, so what it means depends on the request type.
 */
package com.intel.bca.client.lib;

import java.util.List;

public class UserInteractionFeedback {
    private BcaPolicyEngine.USER_INTERACTION_REQUEST_TYPE mType;
    private long mGetValue;
    private long mSetValue;
    /**
     * Package-visible with no setter, so only code in this package fills it, and getData returns
     * this same list.
     */
    List<Short> mData;

    public void setGetValue(long value) {
        mGetValue = value;
    }

    public List<Short> getData() {
        return mData;
    }

    // LED
    public long getLedCount() {
        return mGetValue;
    }

    public boolean setLed() {
        return false;
    }

    // Pin
    public long getPinCharsCount() {
        return mGetValue;
    }

    public void setPinCharsCount(int value) {

    }

    public boolean setPin(List<Short> data) {
        return false;
    }

    // Shake
    public long getShakeSeconds() {
        return mGetValue;
    }

    // SAS
    public boolean setSas(List<Short> data) {
        return false;
    }

    // Vibrate
    public long getVibrationsCount() {
        return mGetValue;
    }

    public void setVibrationsCount(int count) {

    }

    public BcaPolicyEngine.USER_INTERACTION_REQUEST_TYPE getType() {
        return BcaPolicyEngine.USER_INTERACTION_REQUEST_TYPE.USER_INTERACTION_REQ_INVALID;
    }

    public void setType(BcaPolicyEngine.USER_INTERACTION_REQUEST_TYPE iType) {
        mType = iType;
    }
}
