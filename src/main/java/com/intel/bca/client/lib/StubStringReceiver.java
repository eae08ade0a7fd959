/*
 * Callback pair through which broadcast strings, or errors in their place, reach the application.
 */
package com.intel.bca.client.lib;

public interface StubStringReceiver {

	public void onReceivedString(final String result);
    
    public void onError(final BcaError error);
}
