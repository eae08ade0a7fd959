/*
 * Holds the stub provider's client settings: the StubStringReceiver kept locally for broadcasts,
 * and the name attribute, which is read and written remotely through the dispatcher. StubProvider
 * clears the package-visible isValid flag on release, after which the listener getter and setter
 * throw 4376; the name calls do not check it.
 */
package com.intel.bca.client.lib;

import com.intel.bca.Ext_StubProvider;
import com.intel.bca.STUB_API_VERSION;
import com.intel.bca.STUB_ATTR_ID;
import com.intel.bca.StubProviderAttributesMessage;

public class StubProviderAttributes extends ProviderAttributes {

    boolean isValid;

    private FactorManagerDispatcherFactory fmDispatcherFactory;

    private StubStringReceiver mOnStubStringReceiver;

    public StubProviderAttributes(FactorManagerDispatcherFactory dispatchFactory) {
        this.version = STUB_API_VERSION.CURRENT.getValue();
        fmDispatcherFactory = dispatchFactory;
        this.mOnStubStringReceiver = null;
        this.isValid = true;
    }
    
    //Getters
    public StubStringReceiver getListener() throws BcaException {

        if (!isValid)
            throw new BcaException(4376);

        return this.mOnStubStringReceiver;
    }
    
    public String getName() throws BcaException {
        
    	// The attribute is fetched on every call with no local copy, and a null reply becomes
    	// error 6656.
    	StubProviderAttributesMessage attributeData = (StubProviderAttributesMessage) fmDispatcherFactory.getFactorManagerDispatcher().GetAttribute(STUB_ATTR_ID.STUB_ATTR_NAME.getValue(), Ext_StubProvider.stubAttributesResp);
        if (attributeData == null)
            throw new BcaException(6656);

        String name = attributeData.name;
        if(null != name)
            return name;
        else
        	return null;
    }

    
    //Setters
    public void setListener(StubStringReceiver listener) throws BcaException {

        if (!isValid)
            throw new BcaException(4376);

        this.mOnStubStringReceiver = listener;
    }
    
    public void setName(String name) throws BcaException {
        
        StubProviderAttributesMessage.Builder builder = new StubProviderAttributesMessage.Builder();
        builder.name = name;
        // Only the name field is set in the message before it is sent.
        fmDispatcherFactory.getFactorManagerDispatcher().SetAttribute(STUB_ATTR_ID.STUB_ATTR_NAME.getValue(), builder.build(), Ext_StubProvider.stubAttributes);

    }
}
