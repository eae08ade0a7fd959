/*
 * Key for a registered listener, matched either by its command, sid, piid and dataId together or
 * by its identifier alone.
 */
package com.intel.bca.client.lib;

class TrackListeners {
	int command;
	int sid;
	int piid;
	int dataId;
	int identifier;
	
	//Identifier is a unique value to track the listeners with 1 or more variables. Puid or any unique identifier can be used
	public TrackListeners(int command, int sid, int piid, int dataId, int identifier) {
		super();
		this.command = command;
		this.sid = sid;
		this.piid = piid;
		this.dataId = dataId;
		this.identifier = identifier;
	}

    /**
     * Two keys are equal if all four request fields match or if only the identifiers match; for
     * example, command 1 with identifier 7 equals command 2 with identifier 7.
     */
    @Override
    public boolean equals(Object listenerObject) {
    	
    	if(listenerObject instanceof TrackListeners) {
    		TrackListeners listnr = (TrackListeners)listenerObject;
    		if((listnr.command == this.command && listnr.sid == this.sid && listnr.piid == this.piid && listnr.dataId == this.dataId) || (listnr.identifier == this.identifier)) {
    			return true;
    		}
    		else {
    			Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Doesn't match with TrackListeners object in HashMap");
    			return false;
    		}
    	}
    	else {
    		Utility.printDebugLogs(RpcClient.class.getSimpleName(), "Not an object of TrackListeners");
    		return false;
    	}
    }
    
    @Override
    public int hashCode() {
    	return identifier;
    }
}
