/*
 * Client-side handle for the stub provider: each call goes through the dispatcher from the shared
 * factory, either as a blocking data request whose reply is read as StubProviderDataMessage, or as
 * an asynchronous broadcast delivered through a StubProviderAsyncListener. The attributes object
 * holds the application's StubStringReceiver and its own validity flag. startBroadcast reads that
 * receiver, so setListener on attributes must be called first. Release clears both validity flags
 * before it stops the broadcast and releases the provider.
 */
package com.intel.bca.client.lib;

import com.intel.bca.Ext_StubProvider;
import com.intel.bca.STUB_API_VERSION;
import com.intel.bca.STUB_DATA_ID;
import com.intel.bca.StubProviderDataMessage;
import com.intel.bca.StubProviderDataParamsMessage;

public class StubProvider {
    
    public ProviderInfo info;

    public StubProviderAttributes attributes;

    private boolean isValid;
    /**
     * A dispatcher is fetched from this factory on every call rather than held.
     */
    private FactorManagerDispatcherFactory fmDispatcherFactory;
    /**
     * Stays null until startBroadcast runs; stopBroadcast passes whatever is stored here to pick
     * the request to stop.
     */
    private StubProviderAsyncListener _providerListener = null;

    public StubProvider(FactorManagerDispatcherFactory dispatchFactory, FPID fpid) {

    	fmDispatcherFactory = dispatchFactory;
        attributes = new StubProviderAttributes(dispatchFactory);
        isValid = true;
    }
    
    public String Hello() throws BcaException {

    	Utility.printDebugLogs(StubProvider.class.getSimpleName(), "Enter Hello()");
        StubProviderDataParamsMessage stubDataParams = new StubProviderDataParamsMessage.Builder().build();
        // The two extension arguments name the parameter and reply message types, and only the
        // hello field of the reply is used.
        StubProviderDataMessage stubData = (StubProviderDataMessage) fmDispatcherFactory.getFactorManagerDispatcher().dataReq(STUB_DATA_ID.STUB_DATA_HELLO.getValue(), stubDataParams,  Ext_StubProvider.stubDataParams, Ext_StubProvider.stubData);
        return stubData.hello;
    }
    
    public String HelloParam(String param) throws BcaException {
    	
    	StubProviderDataParamsMessage.Builder builder = new StubProviderDataParamsMessage.Builder();
        builder.name = param;
        StubProviderDataParamsMessage stubDataParams = builder.build();
        StubProviderDataMessage stubData = (StubProviderDataMessage) fmDispatcherFactory.getFactorManagerDispatcher().dataReq(STUB_DATA_ID.STUB_DATA_HELLO_PARAM.getValue(), stubDataParams,  Ext_StubProvider.stubDataParams, Ext_StubProvider.stubData);
        return stubData.hello_param;
    }
    
    public int getVersion() throws BcaException {
    	return STUB_API_VERSION.CURRENT.getValue();
    }
    
    public void releaseStubProvider() {
   	 
        // Both flags are cleared first, so startBroadcast and the listener getter and setter throw
        // 4376 from here on, even if stopping fails.
        isValid = false;
        attributes.isValid = false;
        // A failed stop is only logged, so the provider is still released below.
        try {
        	stopBroadcast();
		} catch (BcaException ex) {
			Utility.printErrorLogs(StubProvider.class.getSimpleName(), "Error code: "+ex.getErrorCode() + " Error Message: "+ex.getErrorMsg());
			ex.printStackTrace();
		}
        fmDispatcherFactory.getFactorManagerDispatcher().releaseProvider();
    }
    
    public void startBroadcast() throws BcaException {
        
    	Utility.printDebugLogs(StubProvider.class.getSimpleName(), "Enter startBroadcast()");
        if(!isValid)
        	throw new BcaException(4376);
        
        StubStringReceiver listener = attributes.getListener();
        if (listener == null)
        	throw new BcaException(6656);
        
        // Each start stores a fresh listener, and stopBroadcast stops only the one stored last.
        _providerListener = new StubProviderAsyncListener(listener);
        _providerListener.extensionResp = Ext_StubProvider.stubData;
        StubProviderDataParamsMessage message = new StubProviderDataParamsMessage.Builder().build();
        fmDispatcherFactory.getFactorManagerDispatcher().dataReqAsync(STUB_DATA_ID.STUB_DATA_BROADCAST.getValue(), message, false, _providerListener, Ext_StubProvider.stubDataParams);
       
        Utility.printDebugLogs(StubProvider.class.getSimpleName(), "startBroadcast() done");
    }
    
    public void stopBroadcast() throws BcaException {
    	
    	Utility.printDebugLogs(StubProvider.class.getSimpleName(), "Enter stopBroadcast()");
    	fmDispatcherFactory.getFactorManagerDispatcher().dataReqAsyncStop(_providerListener, STUB_DATA_ID.STUB_DATA_BROADCAST.getValue());
    }
    
}
