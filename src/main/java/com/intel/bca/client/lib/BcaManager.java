/*
 * Manager IDs whose ordinals BcaDispatcher sends as command ids, so their declaration order
 * matters.
 */
package com.intel.bca.client.lib;

public class BcaManager {

    public enum BCA_MANAGER_ID {
        BCA_MANAGER_DEBUG,
        BCA_MANAGER_FACTOR,
        BCA_MANAGER_POLICY,
        BCA_MANAGER_ACTION,
        BCA_MANAGER_PRESENCE,

        BCA_MANAGER_MAX,
    }



}
