package com.intel.bca.client.lib;

/**
 * Class to get the values associated with the PolicyEngineServerInfo
 */

public class PolicyEngineServerInfo {
    public  int isSupported = 0;
    private byte[] serverId;

    /**
     * Provide access to server registration id. Returns null if
     * server info is not supported.
     *
     * @return  registration id of server
     */
    public byte[] GetServerId (){
        // Zero means unsupported. Otherwise the stored id is returned, which is null if never set.
        if (isSupported == 0)
            return null;
        return this.serverId;
    }

    public void setServerId(byte[] serverId) {
        this.serverId = serverId;
    }

}
