package com.intel.bca.client.lib;

/**
 * Class to get the provider attributes
 */

public class ProviderAttributes {
   /**
    * Stays zero unless a subclass or package code assigns it.
    */
   protected int version = 0;

    /**
     * API to get the version of the provider
     *
     * @return Version of the provider
     */
    public int GetVersion (){
        return version;
    }
}
