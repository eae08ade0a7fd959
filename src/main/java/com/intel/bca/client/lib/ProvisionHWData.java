package com.intel.bca.client.lib;

/**
 * Hardware provisioning data for a session.
 */

public class ProvisionHWData {

    /**
     * Plain public fields. Nothing here checks that b64Data is valid Base64.
     */
    public  int session; //The session the data belongs to
    public  String  b64Data; //Base64-encoded data
}
