/*
 * Policy value type whose accessors return fixed constants from BcaPolicyEngine and keep no state:
 * each setter ignores its argument, getType returns 0, and both expiration methods return the
 * ordinal of BCA_POLICY_EXPIRY_TIME_NONE.
 */
package com.intel.bca.client.lib;

public class BCAPolicy {

	/**
	 * None of the arguments is stored, because the class has no fields; the constructor only
	 * builds local values that are dropped when it returns, so policies built from different
	 * arguments behave the same.
	 */
	public BCAPolicy(BcaPolicyEngine.BCA_POLICY_TYPE policyType,
                     BcaPolicyEngine.TRUST_ON_VALID_POLICY trustValidPolicy,
                     BcaPolicyEngine.TRUST_ON_INVALID_POLICY trustInvalidPolicy,
                     int msexpiration, BcaPolicyEngine.BCA_POLICY_STATE policyState) {
        BcaPolicyEngine.TRUST_ON_VALID_POLICY trustOnValid = BcaPolicyEngine.TRUST_ON_VALID_POLICY.TRUST_LEVEL_ON_VALID_POLICY_INVALID;
        BcaPolicyEngine.TRUST_ON_INVALID_POLICY trustOnNotValid = BcaPolicyEngine.TRUST_ON_INVALID_POLICY.TRUST_LEVEL_ON_INVALID_POLICY_INVALID;
        BcaPolicyEngine.BCA_POLICY_EXPIRY_TIME.BCA_POLICY_EXPIRY_TIME_NONE.ordinal();
        BcaPolicyEngine.BCA_POLICY_STATE notification = BcaPolicyEngine.BCA_POLICY_STATE.BCA_POLICY_STATE_NONE;
	}

    public int getType(){
        return 0;
    }

    public BcaPolicyEngine.BCA_POLICY_ID getId(){
        return BcaPolicyEngine.BCA_POLICY_ID.BCA_POLICY_ID_INVALID;
    }

    /**
     * The returned value is an enum position, so it depends on where BCA_POLICY_EXPIRY_TIME_NONE
     * is declared and not on policyExpiration.
     */
    public int setExpiration(int policyExpiration){
        return BcaPolicyEngine.BCA_POLICY_EXPIRY_TIME.BCA_POLICY_EXPIRY_TIME_NONE.ordinal();
    }

    public int getExpiration(){
        return BcaPolicyEngine.BCA_POLICY_EXPIRY_TIME.BCA_POLICY_EXPIRY_TIME_NONE.ordinal();
    }

    public BcaPolicyEngine.BCA_POLICY_STATE setNotifications(BcaPolicyEngine.BCA_POLICY_STATE policyNotification){
        return BcaPolicyEngine.BCA_POLICY_STATE.BCA_POLICY_STATE_NONE;
    }

    public BcaPolicyEngine.BCA_POLICY_STATE getNotificationStates(){
        return BcaPolicyEngine.BCA_POLICY_STATE.BCA_POLICY_STATE_NONE;
    }

    /**
     * A caller that compares the result with its input gets TRUST_LEVEL_ON_VALID_POLICY_DEFAULT
     * back even when it passed a different level.
     */
    public BcaPolicyEngine.TRUST_ON_VALID_POLICY setTrustOnValid(BcaPolicyEngine.TRUST_ON_VALID_POLICY trustOnValid){
        return BcaPolicyEngine.TRUST_ON_VALID_POLICY.TRUST_LEVEL_ON_VALID_POLICY_DEFAULT;
    }

    public BcaPolicyEngine.TRUST_ON_VALID_POLICY getTrustOnValid(){
        return BcaPolicyEngine.TRUST_ON_VALID_POLICY.TRUST_LEVEL_ON_VALID_POLICY_DEFAULT;
    }

    public BcaPolicyEngine.TRUST_ON_INVALID_POLICY setTrustOnNotValid(BcaPolicyEngine.TRUST_ON_INVALID_POLICY trustOnNotValid){
        return BcaPolicyEngine.TRUST_ON_INVALID_POLICY.TRUST_LEVEL_ON_INVALID_POLICY_DEFAULT;
    }

    public BcaPolicyEngine.TRUST_ON_INVALID_POLICY getTrustOnNotValid(){
        return BcaPolicyEngine.TRUST_ON_INVALID_POLICY.TRUST_LEVEL_ON_INVALID_POLICY_DEFAULT;
    }

}
