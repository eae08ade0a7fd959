/*
 * Turns dispatcher callbacks for the stub broadcast into StubStringReceiver calls: errors are
 * wrapped in BcaError, and a reply is passed on only as its hello_async text.
 */
package com.intel.bca.client.lib;

import com.intel.bca.StubProviderDataMessage;
import com.squareup.wire.Message;

public class StubProviderAsyncListener extends FactorManagerAsyncListener{
	
	private StubStringReceiver mOnStubStringReceiver;
	
	public StubProviderAsyncListener(StubStringReceiver listener) {
		mOnStubStringReceiver = listener;
	}
	
	@Override
	public void processAsyncError(int error) {
		 
		Utility.printDebugLogs(StubProviderAsyncListener.class.getSimpleName(), "Enter processAsyncError()");
		// The receiver is optional here, and with none set the error is dropped.
		if(null != mOnStubStringReceiver)
			mOnStubStringReceiver.onError(new BcaError(error));
	}

	@Override
	public void processAsyncResponse(Message response) {
		
		Utility.printDebugLogs(StubProviderAsyncListener.class.getSimpleName(), "Enter processAsyncResponse()");
		StubProviderDataMessage data = (StubProviderDataMessage) response;
		
		// A null reply and a reply without hello_async are reported with different codes, 6656 and
		// 6658, and both return before the success call.
		if(null == data) {
			mOnStubStringReceiver.onError(new BcaError(6656));
			return;
		}
		
		String result = null;
		Utility.printDebugLogs(StubProviderAsyncListener.class.getSimpleName(), "check hello async");
		if(null != data.hello_async )
			result = data.hello_async;
		
		else {
			mOnStubStringReceiver.onError(new BcaError(6658));
			return;
		}
		
		Utility.printDebugLogs(StubProviderAsyncListener.class.getSimpleName(), "received data. "+result);
		
		if(null != mOnStubStringReceiver)
			mOnStubStringReceiver.onReceivedString(result);
    }
}
