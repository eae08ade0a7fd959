/*
 * Callback given to BcaClient.initBca and passed on to RpcClient; onBcaInit reports whether
 * initialization succeeded.
 */
package com.intel.bca.client.lib;

public interface BcaInitListener{
	public void onBcaInit(boolean initSuccess);
}
