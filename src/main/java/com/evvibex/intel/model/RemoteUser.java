/*
 * Holds one user's account profile as returned by a web service: identity, which sign-in factors
 * are available, security and lock settings, and premium and trusted-device flags. It is built
 * either from explicit values or from a JSONObject, and toJSONObject writes most fields back under
 * the same keys the JSON constructor reads. Profile id, email, password, out-of-band,
 * email-verified and auto-lock values are final. Face, security level, first step, trust,
 * fingerprint and warning values can be changed through setters after loading.
 * getFirstSecurityFactor turns the stored first step into an AuthenticationFactor.
 */
package com.evvibex.intel.model;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AuthenticationFactor;

/**
 * Model for the result of the web service
 */
public class RemoteUser {

    //The user ID
	private final String profileUId;
	
	//User last email in record
    private final String email;
    
	private boolean faceAvailable;
    private final boolean passwordAvailable;
    private final boolean oobAvailable;
    private final boolean emailVerified;
    private int securityLevel;
    private final int autoLockTime;
    /**
     * Boxed, but both constructors and setTrustedDevice assign these from primitive booleans, so
     * neither is null after construction.
     */
    private Boolean premium;
    private Boolean trustedDevice;

    /**
     * The JSON constructor always sets this to 0, so a value only arrives through the explicit
     * constructor or setFactorChangeWarning.
     */
    private int factorChangeWarning;
    private int firstStep;
    private String firstName;
    private int alternateFirstStep;
    
    /* Fingerprint data */
    private boolean fpAvailable;
    private boolean fpEnabled;

    /**
     * Stores every argument as given without checks; it is the only constructor that sets
     * firstName, alternateFirstStep and the fingerprint flags.
     */
    public RemoteUser(String profileUId, String email, boolean faceAvailable,
                      boolean passwordAvailable, boolean oobAvailable, boolean emailVerified,
                      int securityLevel, int autoLockTime, boolean isTrustedDevice, boolean premium, 
                      int factorChangeWarning, int firstStep, String firstName, int alternateFirstStep, boolean fpAvailable, boolean fpEnabled) {
    	this.profileUId = profileUId;
        this.email = email;
        this.faceAvailable = faceAvailable;
        this.passwordAvailable = passwordAvailable;
        this.oobAvailable = oobAvailable;
        this.emailVerified = emailVerified;
        this.securityLevel = securityLevel;
        this.autoLockTime = autoLockTime;
        this.trustedDevice = isTrustedDevice;
        this.premium = premium;
        this.factorChangeWarning = factorChangeWarning;
        this.firstStep = firstStep;
        this.firstName = firstName;
        this.alternateFirstStep = alternateFirstStep;
        this.fpAvailable = fpAvailable;
        this.fpEnabled = fpEnabled;
    }

    /**
     * getString throws JSONException when ProfileUId or Email is absent, so those two keys are
     * required; every other key falls back to false or 0. Fields not read here keep Java defaults:
     * firstName null, alternateFirstStep 0, fingerprint flags false. Example:
     * {"ProfileUId":"p1","Email":"e"} yields a user with no factors available, security level 0,
     * not premium and not trusted.
     */
    public RemoteUser(JSONObject jsonObject) throws JSONException {
		this.profileUId = jsonObject.getString("ProfileUId");
        this.email = jsonObject.getString("Email");
        this.faceAvailable = jsonObject.optBoolean("FaceAvailable", false);
        this.passwordAvailable = jsonObject.optBoolean("PasswordAvailable", false);
        this.oobAvailable = jsonObject.optBoolean("OOBAvailable", false);
        this.emailVerified = jsonObject.optBoolean("EmailVerified", false);
        this.securityLevel = jsonObject.optInt("SecurityLevel", 0);
        this.autoLockTime = jsonObject.optInt("AutoLockTime", 0);
        this.trustedDevice = jsonObject.optBoolean("IsTrustedDevice", false);
        this.premium = jsonObject.optBoolean("IsPremium", false);
        this.factorChangeWarning = 0;
        this.firstStep = jsonObject.optInt("FirstStep", 0);
    }

    public int getAlternateFirstStep() {
        return alternateFirstStep;
    }

    public int getAutoLockTime() {
        return autoLockTime;
    }

    public String getEmail() {
        return email;
    }

    public boolean getEmailVerified() {
        return emailVerified;
    }

    public boolean getFaceAvailable() {
        return faceAvailable;
    }
    
    public int getFactorChangeWarning() {
		return factorChangeWarning;
	}

    public String getFirstName() {
        return firstName;
    }

    /**
     * Reads firstStep at call time, so a later setFirstStep changes the factor returned.
     */
    public AuthenticationFactor getFirstSecurityFactor() {
        return AuthenticationFactor.fromStep(getFirstStep());
    }

    public int getFirstStep() {
        return firstStep;
    }

    public boolean getMasterPasswordAvailable() {
        return passwordAvailable;
    }

    public boolean getOutOfBandAvailable() {
        return oobAvailable;
    }
    
    public String getProfileId() {
        return profileUId;
    }

    public int getSecurityLevel() {
        return securityLevel;
    }

    public boolean isFpAvailable() {
        return fpAvailable;
    }

    public boolean isFpEnabled() {
        return fpEnabled;
    }

    /**
     * Unboxing relies on premium being non-null, which both constructors ensure.
     */
    public boolean isPremium() {
		return premium;
	}

    /**
     * Treats a null value as not trusted.
     */
    public boolean isTrustedDevice() {
        return (trustedDevice != null && trustedDevice);
    }
    
    public void setFaceAvailable(boolean faceAvailable) {
        this.faceAvailable = faceAvailable;
    }

    public void setFactorChangeWarning(int factorChangeWarning) {
		this.factorChangeWarning = factorChangeWarning;
	}

    public void setFirstStep(int firstStep) {
        this.firstStep = firstStep;
    }

    public void setFpAvailable(boolean fpAvailable) {
        this.fpAvailable = fpAvailable;
    }

    public void setFpEnabled(boolean fpEnabled) {
        this.fpEnabled = fpEnabled;
    }
    
    public void setSecurityLevel(int securityLevel) {
        this.securityLevel = securityLevel;
    }
    
    public void setTrustedDevice(boolean isTrustedDevice) {
        this.trustedDevice = isTrustedDevice;
    }
    
    /**
     * Accessor for the JSON object that represent this class
     */
    public JSONObject toJSONObject() {
        // Keys match those read by the JSON constructor, so the result can be fed back into it.
        // FpAvailable and FpEnabled are also written, while firstName, alternateFirstStep and
        // factorChangeWarning are not.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ProfileUId", profileUId);
            jsonObject.put("Email", email);
            jsonObject.put("FaceAvailable", faceAvailable);
            jsonObject.put("PasswordAvailable", passwordAvailable);
            jsonObject.put("OOBAvailable", oobAvailable);
            jsonObject.put("EmailVerified", emailVerified);
            jsonObject.put("SecurityLevel", securityLevel);
            jsonObject.put("AutoLockTime", autoLockTime);
            jsonObject.put("IsTrustedDevice", trustedDevice);
            jsonObject.put("IsPremium", premium);
            jsonObject.put("FirstStep", firstStep);
            jsonObject.put("FpAvailable", fpAvailable);
            jsonObject.put("FpEnabled", fpEnabled);
        } catch (JSONException e) {
            new StringBuilder().append("There is an error when inserting a value in a  JSON object: ").append(e.getMessage());
        }
        return jsonObject;
    }

    /**
     * Leaves out firstName, alternateFirstStep and the fingerprint flags.
     */
    @Override
    public String toString() {
        return "RemoteUser{" +
                "profileUId='" + profileUId + '\'' +
                ", email='" + email + '\'' +
                ", faceAvailable=" + faceAvailable +
                ", passwordAvailable=" + passwordAvailable +
                ", oobAvailable=" + oobAvailable +
                ", emailVerified=" + emailVerified +
                ", securityLevel=" + securityLevel +
                ", autoLockTime=" + autoLockTime +
                ", trustedDevice=" + trustedDevice +
                ", premium=" + premium + 
                ", previousSecurityLevel=" + factorChangeWarning +
                ", firstStep=" + firstStep +
                '}';
    }
}
