package com.intel.bca.client.lib;

/**
 * Interface to get the call back associated with the initialization of policy engine
 */

public interface PolicyEngineInitListener{

    /**
     * API to get the call back associated with the initialization of policy engine
     * @param status - Contains status whether the initialization was successful or not
     * @param policyEngine - Contains the object of the policy engine
     */
    void onPolicyEngineInit(boolean status, PolicyEngine policyEngine);
}
