/*
 * Holds, in public fields, one async session's client listener, buffers, session and descriptor
 * numbers, worker thread and flags, plus three codes naming kinds of extra response processing.
 */
package com.intel.bca.client.bcasvc;

import com.intel.bca.client.IRpcListener;

public class bcaSvcListener {
	public int Error;
	public IRpcListener _listener;
	public byte[] asyncProviderData;
	public int cameraBufSize;
	public byte[] asyncBuffer;
	public int asyncFlag;
	public int androidSession;
	public Thread listenerThread;
	public int pfd;
	public int dataAccessFlag;
    
	// Specifies additional processing required for async response
	public int defAsync = 1;
    public int cameraAsync = 2;
    public int asyncError = 3;
}
