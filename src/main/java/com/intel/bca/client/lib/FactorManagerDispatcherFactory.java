/*
 * Builds dispatchers preset with a session ID and provider instance ID fixed at construction.
 */
package com.intel.bca.client.lib;

public class FactorManagerDispatcherFactory {

	private int sid;
	private int piid;
	
	public FactorManagerDispatcherFactory(int sid, int piid) {
		this.sid = sid;
		this.piid = piid;
	}
	
	/**
	 * Each call returns a new dispatcher; its later session or provider changes never update this
	 * factory's values.
	 */
	public FactorManagerDispatcher getFactorManagerDispatcher() {
		FactorManagerDispatcher fmd = new FactorManagerDispatcher(sid, piid);
		return fmd;
	}
	
	public int getInstanceId() {
		
		return piid;
	}
}
