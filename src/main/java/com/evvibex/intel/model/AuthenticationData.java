/*
 * Holds the state of one sign-in attempt: who is signing in, the pending transaction id and when
 * it began, the expected factors, and the user's cached profile. The with* methods set up an
 * instance in one chain. The set*, reset, clear and clearToPasswordFactor methods change it as the
 * flow moves on. The transaction id and creationTime move together: setting a new id stamps
 * elapsedRealtime, and hasExpired measures ten minutes from that stamp, with zero meaning no timed
 * attempt. Profile-derived queries return null or false when no remote user is cached.
 */
package com.evvibex.intel.model;

import android.os.SystemClock;

import com.intel.bca.client.lib.BcaFactor;
import com.evvibex.intel.network.request.GenericOobDevice;
import com.evvibex.utils.StringUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AuthenticationFactor;
import unnamed.SecurityGroup;

/**
 * Class to hold key information for the authentication process
 */
public class AuthenticationData {

    /**
     * A variable which define the lifetime of an active sign in attempt(oauth_trans_id)
     * Defined in milliseconds
     */
    private static final long VALID_PERIOD_OF_OAUTH = TimeUnit.MINUTES.toMillis(10);

    protected String affId;
    protected RemoteUser remoteUser;
    protected String culture;
    protected String oauthTransId;
    protected String clientId;
    protected AuthenticationFactor currentFactor;
    protected String email;
    protected List<? extends GenericOobDevice> devices;
    /**
     * Marked transient so Java serialization skips the password; toString also reports only
     * whether it is set.
     */
    protected transient String password;
    protected String distinctId;
    /**
     * Only setFingerprintFailed changes this, and only to true; no method here sets it back to
     * false, not even clear or reset.
     */
    protected boolean fingerprintFailed = false;
    protected BcaFactor.FaceLivenessType livenessState;
    /**
     * The elapsedRealtime stamp, in milliseconds, of when oauthTransId last changed; 0 means no
     * attempt is being timed.
     */
    protected long creationTime = 0;
    protected String secret;
    protected AuthenticationFactor firstFactor;
    protected RpAuthData rpData;
    protected int factorTimeOut;
    protected boolean tablet;

    // PUBLIC METHODS

    public AuthenticationData() {
    }

    public void clear() {
        hashCode();

        // Wipes the session identity and the attempt, but leaves remoteUser, secret,
        // fingerprintFailed, livenessState, factorTimeOut and tablet as they were.
        this.clientId = null;
        this.affId = null;
        this.email = null;
        this.oauthTransId = null;
        this.creationTime = 0;
        this.devices = null;
        this.password = null;
        this.distinctId = null;
        this.currentFactor = null;
        this.firstFactor = null;
        this.rpData = null;
        this.culture = null;
    }

    public void clearOAuthId() {
        // Zeroing creationTime together with the id stops hasExpired from reporting a stale
        // attempt as expired.
        oauthTransId = null;
        creationTime = 0;
    }

    public void clearToPasswordFactor() {
        // Drops the cached user and email, then resetToMasterPassword leaves both factors on
        // PASSWORD with no transaction id.
        setEmail(null);
        setCurrentRemoteUser(null);
        clearOAuthId();
        resetToMasterPassword();
    }

    public String getAffId() {
        return affId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCulture() {
        return culture;
    }

    public AuthenticationFactor getCurrentFactor() {
        return currentFactor;
    }

    public List<? extends GenericOobDevice> getDevices() {
        return devices;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public String getEmail() {
        return email;
    }

    public int getFactorTimeOut() {
        return factorTimeOut;
    }

    public boolean getFingerprintFailed() {
        return fingerprintFailed;
    }

    public AuthenticationFactor getFirstFactor() {
        return firstFactor;
    }

    public BcaFactor.FaceLivenessType getLivenessState() {
        return livenessState;
    }

    public String getOauthTransId() {
        return oauthTransId;
    }

    public String getPassword() {
        return password;
    }

    public String getProfileUid() {
        String profileUid = null;
        // Returns null when no remote user is cached, instead of dereferencing a null user.
        if (isUserCached()) {
            profileUid = getRemoteUser().getProfileId();
        }

        return profileUid;
    }

    public RemoteUser getRemoteUser() {
        return remoteUser;
    }

    public RpAuthData getRpData() {
        return rpData;
    }

    public String getSecret() {
        return secret;
    }

    /**
     * Returns whether this attempt has expired or not
     *
     * @return true if this authentication data is expired
     */
    public boolean hasExpired() {
        SystemClock.elapsedRealtime();
        SystemClock.elapsedRealtime();

        // Zero means no timed attempt, so it never expires. With a stamp of 1,000,000 ms, at
        // 1,600,001 ms the difference 600,001 exceeds 600,000 and this returns true; at exactly
        // 1,600,000 it does not. elapsedRealtime is monotonic, so changes to the wall clock cannot
        // shift the window.
        return creationTime > 0 && (SystemClock.elapsedRealtime() - creationTime) > VALID_PERIOD_OF_OAUTH;
    }

    public boolean isCurrentDeviceTrusted() {
        // False when no user is cached.
        return remoteUser != null && remoteUser.isTrustedDevice();
    }

    public boolean isFaceEnrolled() {
        boolean faceAvailable = false;
        if (isUserCached()) {
            faceAvailable = getRemoteUser().getFaceAvailable();
        }

        return faceAvailable;
    }

    public boolean isPoseActive() {
        return livenessState == BcaFactor.FaceLivenessType.FACE_LV_POSE;
    }

    public boolean isTablet() {
        return this.tablet;
    }

    public boolean isUserCached() {
        return remoteUser != null;
    }

    public boolean isUserCachedInAdvancedMode() {
        // True only when a user is cached, the device is trusted, and the user's security level
        // equals the ADVANCED group's level.
        return remoteUser != null && remoteUser.isTrustedDevice() && SecurityGroup.ADVANCED.getLevel() == remoteUser.getSecurityLevel();
    }

    /**
     * Reset certain aspects of the auth data, namely the oauth_trans_id & current factor so that they can be regenerated
     */
    public void reset() {
        // Unlike clear, this keeps clientId, affId, distinctId, culture, rpData and the cached
        // remote user, so the same session can start a fresh attempt.
        this.email = null;
        this.oauthTransId = null;
        this.creationTime = 0;
        this.devices = null;
        this.password = null;
        this.currentFactor = null;
        this.firstFactor = null;
    }

    public void resetToMasterPassword() {
        clearOAuthId();
        // Both factors are set so that getFirstFactor and getCurrentFactor agree on PASSWORD.
        setFirstFactor(AuthenticationFactor.PASSWORD);
        setCurrentFactor(AuthenticationFactor.PASSWORD);
    }

    public void setCurrentFactor(AuthenticationFactor factor) {
        this.currentFactor = factor;
    }

    public void setCurrentRemoteUser(RemoteUser user) {
        this.remoteUser = user;
    }

    public void setDevices(List<? extends GenericOobDevice> devices) {
        this.devices = devices;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFactorTimeOut(int factorTimeOut) {
        this.factorTimeOut = factorTimeOut;
    }

    public void setFingerprintFailed() {
        this.fingerprintFailed = true;
    }

    public void setFirstFactor(AuthenticationFactor factor) {
        this.firstFactor = factor;
    }

    public void setLivenessState(BcaFactor.FaceLivenessType state) {
        this.livenessState = state;
    }

    public void setOauthTransId(String oauthTransId) {
        // Reset the creation time if we are changing the oauth trans id
        if (this.oauthTransId == null || !this.oauthTransId.equals(oauthTransId)) {
            // Any change of id, including to null, restarts the timer. Passing the same id keeps
            // the original stamp, so repeated calls don't extend the ten-minute window.
            this.creationTime = SystemClock.elapsedRealtime();
        }
        this.oauthTransId = oauthTransId;
    }

    /**
     * Returns this for chaining, unlike the other set* methods.
     */
    public AuthenticationData setPassword(String password) {
        this.password = password;
        return this;
    }

    public void setRpData(RpAuthData data) {
        this.rpData = data;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("affId = ").append(affId).append("\n");
        sb.append("oauthTransId = ").append(oauthTransId).append("\n");
        sb.append("clientId = ").append(clientId).append("\n");
        sb.append("remoteUser = ").append(remoteUser).append("\n");
        sb.append("currentFactor = ").append(currentFactor).append("\n");
        sb.append("devices = ").append(devices).append("\n");
        sb.append("distinctId = ").append(distinctId).append("\n");
        sb.append("fingerprintFailed = ").append(fingerprintFailed).append("\n");
        sb.append("isPoseActive = ").append(livenessState).append("\n");
        sb.append("firstFactor = ").append(firstFactor).append("\n");
        sb.append("tablet = ").append(tablet).append("\n");
        // Shows only whether a password is set, via StringUtils.isEmpty, never its value.
        sb.append("password = ").append(!StringUtils.isEmpty(password)).append("\n");

        return sb.toString();
    }

    public AuthenticationData withAffId(String affId) {
        this.affId = affId;
        return this;
    }

    public AuthenticationData withClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public AuthenticationData withCulture(String culture) {
        this.culture = culture;
        return this;
    }

    public AuthenticationData withCurrentRemoteUser(RemoteUser user) {
        setCurrentRemoteUser(user);
        return this;
    }

    public AuthenticationData withDeviceType(boolean isTablet) {
        this.tablet = isTablet;
        return this;
    }

    public AuthenticationData withDistinctId(String distinctId) {
        this.distinctId = distinctId;
        return this;
    }

    public AuthenticationData withEmail(String email) {
        this.email = email;
        return this;
    }

    public AuthenticationData withFirstFactor(AuthenticationFactor factor) {
        // Sets both factors, unlike setFirstFactor, which leaves currentFactor untouched.
        this.firstFactor = factor;
        this.currentFactor = factor;
        return this;
    }

    public AuthenticationData withOauthTransId(String oauthTransId) {
        // Reset the creation time if we are changing the oauth trans id
        if (StringUtils.isEmpty(this.oauthTransId) || !this.oauthTransId.equals(oauthTransId)) {
            this.creationTime = SystemClock.elapsedRealtime();
        }
        this.oauthTransId = oauthTransId;
        return this;
    }

    public AuthenticationData withPassword(String password) {
        this.password = password;
        return this;
    }

    public AuthenticationData withRpData(String rpId, String rpUserId, int securityGroupLevel) {
        // Replaces any earlier rp data with a new RpAuthData built from the three values.
        this.rpData = new RpAuthData(rpId, rpUserId, securityGroupLevel);
        return this;
    }
}
