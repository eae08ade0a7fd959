package com.intel.bca.client.lib;

import com.intel.bca.FMCMD_ASYNC_STATE;
import com.intel.bca.FMCMD_ID;
import com.intel.bca.FM_FACTOR_TYPE;
import com.intel.bca.FactorManagerReq;
import com.intel.bca.FactorManagerResp;
import com.squareup.wire.Extension;
import com.squareup.wire.Message;

import okio.ByteString;

/**
 * Each dispatcher holds one session id and one provider instance id and sends them with later
 * requests. CreateSession and GetProvider set them, and DestroySession and releaseProvider reset
 * them. The fields are plain ints with no locking.
 */
public class FactorManagerDispatcher extends BcaDispatcher {
	
	/**
	 * Zero means no session: CreateSession rejects a returned sid of 0, and DestroySession sets it
	 * back to 0.
	 */
	private int m_fmSid = 0;
	/**
	 * Zero means no provider instance: GetProvider sets it and releaseProvider resets it to 0.
	 */
	private int m_provIid = 0;
	
	public FactorManagerDispatcher() { }

	public FactorManagerDispatcher(int sid) {
		this.m_fmSid = sid;
	}
	
	/**
	 * Adopts ids obtained elsewhere, for example from FactorManagerDispatcherFactory, without
	 * sending any request.
	 */
	public FactorManagerDispatcher(int sid, int piid) {
		this.m_fmSid = sid;
		this.m_provIid = piid;
		
	}

	/**
	* <b>Function</b> getProviderInfo<br>
	* Gets information about a Factor Provider.<br>
	* <br>
	*
	* @param type      [IN] Type of the factor <br>
	* @param fpid      [IN] (Optional) Factor Provider ID (FPID) <br>
	* @return providerInfo - if request is successful.<br>
	* <br>
	* @throws {@link BcaException} <br>
	* <br>
	* 3     - fpid has no data <br>
	* 512   - response id does not match the request <br>
	* 513   - response has no provider info response <br>
	* 4357  - response has no info <br>
	* 4368  - no response received <br>
	* or the response code of the provider info response <br>
	*/
	private FactorManagerResp.ProviderInfoData GetProviderInfo(FM_FACTOR_TYPE type, FPID fpid) throws BcaException {
		// Reached through FillProviderInfo. Unlike GetProvider, this request carries no session
		// id.
		Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "Enter getProviderInfo()");

		FactorManagerReq.Builder reqBuilder = new FactorManagerReq.Builder();
		
		//set reqId.
		FMCMD_ID id = FMCMD_ID.FMCMD_GET_PROV_INFO;
		reqBuilder.reqId(id);
		
		//set getProviderInforeq and build.
		FactorManagerReq.GetProviderInfoReq.Builder bPin = new FactorManagerReq.GetProviderInfoReq.Builder();
		bPin.type(type);
		
		// An fpid without data is rejected with 3 before anything is sent. A null fpid leaves
		// factorId unset in the request.
		if (fpid != null && fpid.data == null) {
			throw new BcaException(3);
		}
		if (fpid != null) {
			bPin.factorId(fpid.data);	
		}
		
		reqBuilder.getProviderInfoReq(bPin.build());
		
		//process request and get response
		FactorManagerResp resp = (FactorManagerResp) process(BcaManager.BCA_MANAGER_ID.BCA_MANAGER_FACTOR, reqBuilder.build());
		
		// A missing response is reported as 4368 here, while most other calls use 2 and
		// GetProvider uses 4363.
		if (resp == null) {
			throw new BcaException(4368);
		}
		
		//now process resp.
		if (id != resp.respId) {
			throw new BcaException(512);
		}
		
		//check getProviderInfoResp and take out the info data.  
		FactorManagerResp.GetProviderInfoResp getRespObj = resp.getProviderInfoResp;
		if (getRespObj == null) {
			throw new BcaException(513);
		}
		// rc is checked before info, so a nonzero provider code is thrown as the exception code
		// even when info is present.
		if (getRespObj.rc != 0) {
			throw new BcaException(getRespObj.rc);
		}
		if (getRespObj.info == null) {
			throw new BcaException(4357);
		}
		
		//info received successfully
		Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "getProviderInfo() done");
		return getRespObj.info;
	}
	
	/**
	 * @param data factor provider id data
	 * @return instance of FPID 
	 */
	public static FPID makeFPID(ByteString data) {
		// Does no validation; an FPID with null data only fails later, with error 3, in
		// GetProviderInfo or GetProvider.
		FPID fpid = new FPID(data);
		return fpid;
	}
	
	
	/**
	* <b>Function</b> CreateSession<br>
	* Creates a session between FM and consumer<br>
	* <br>
	*
	* @return session ID - if request is successful.<br>
	* <br>
	* @throws {@link BcaException} <br>
	* <br>
	*
	* 2     - no response received or response has no session id <br>
	* 512   - response id does not match the request <br>
	* 513   - response has no create session response <br>
	* or the response code of the create session response <br>
	*/
	public int CreateSession() throws BcaException {
		// The request carries only the command id, with no sid or piid.
		Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "Enter createSession()");

		FactorManagerReq.Builder reqBuilder = new FactorManagerReq.Builder();
		FactorManagerReq req = null;
		
		//set reqId only for create session request.
		FMCMD_ID id = FMCMD_ID.FMCMD_CREATE_SESSION;
		reqBuilder.reqId(id);
		
		//build at the very end.
		req = reqBuilder.build();
		
		FactorManagerResp resp = (FactorManagerResp) process(BcaManager.BCA_MANAGER_ID.BCA_MANAGER_FACTOR, req);
		
		if (resp == null) {
			throw new BcaException(2);
		}
		
		Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "request done");
		
		if (id != resp.respId) {
			throw new BcaException(512);
		}
		
		//check CreateSessionResp and fetch session id.
		FactorManagerResp.CreateSessionResp createSessionRespObj = resp.createSessionResp;
		if (createSessionRespObj == null) {
			throw new BcaException(513);
		} 
		if (createSessionRespObj.rc != 0) {
			throw new BcaException(createSessionRespObj.rc);
		}
		// Zero is the "no session" value, so a zero sid counts as missing and is reported with 2,
		// the same code as no response.
		if (createSessionRespObj.sid == 0) {
			Utility.printErrorLogs(FactorManagerDispatcher.class.getSimpleName(), "response doesn't have session id field.");
			throw new BcaException(2);
		}	
		
		// Replaces any earlier session id. The earlier session is not destroyed here.
		m_fmSid = createSessionRespObj.sid;

		//create session request opertion successfully done.
		Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "session id: " + m_fmSid);
		return m_fmSid;
	}
	
	
	
	/**
	* <b>Function</b> DestroySession<br>
	* Ends an active session<br>
	* The function does not return a specific value.<br>
	* Errors are logged and the session id is always reset.<br>
	*/
	public void DestroySession() {
		// Never throws a BcaException. It sends the current m_fmSid, which may be 0.
		Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "Enter destroySession()");

		FactorManagerReq.Builder reqBuilder = new FactorManagerReq.Builder();
		
		//set request ID
		FMCMD_ID id = FMCMD_ID.FMCMD_DESTROY_SESSION;
		reqBuilder.reqId(id);
		
		//set destroy session request and build
		FactorManagerReq.DestroySessionReq.Builder bDsr = new FactorManagerReq.DestroySessionReq.Builder();
		bDsr.sid(m_fmSid);
		
		//set destoy session request build. 
		reqBuilder.destroySessionReq(bDsr.build());
	    FactorManagerResp resp;

		// BcaExceptions raised in this block are only logged below. Any other exception
		// propagates, but the finally block still runs.
		try {
			//process the destroy session request
			resp = (FactorManagerResp) process(BcaManager.BCA_MANAGER_ID.BCA_MANAGER_FACTOR, reqBuilder.build());

			if (resp == null) {
				throw new BcaException(2);
			}

			if (id != resp.respId) {
				throw new BcaException(512);
			}

			//extract the DestroySessionResp from response.
			FactorManagerResp.DestroySessionResp dsrObj = resp.destroySessionResp;
			if (dsrObj == null) {
				throw new BcaException(513);
			}
			if (dsrObj.rc != 0) {
				throw new BcaException(dsrObj.rc);
			}
			//operation successfully done.
		} catch (BcaException err) {
			Utility.printErrorLogs(FactorManagerDispatcher.class.getSimpleName(), "Error ocurred in destroy session." + " Error code: " + err.getErrorCode() +" Error message: " + err.getErrorMsg());
		} finally {
			// Resetting in finally makes the dispatcher drop the id even when FM reported an error
			// or did not answer.
			m_fmSid = 0;
		}
	}

	
	/**
	* <b>Function</b> fillProviderInfo<br>
	* Gets information about a Factor Provider.<br>
	* <br>
	*
	* @param type      [IN] Type of the factor <br>
	* @param fpid      [IN] (Optional) Factor Provider ID (FPID) <br>
	* @return Provider information on success<br>
	* <br>
	* @throws {@link BcaException}<br>
	* <br>
	* see getProviderInfo <br>
	*/
	public ProviderInfo FillProviderInfo(FM_FACTOR_TYPE type, FPID fpid) throws BcaException {
		Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "Enter fillProviderInfo");
		//get the provider info
		FactorManagerResp.ProviderInfoData info =  GetProviderInfo(type,fpid);
		
		// With no fpid given, the FPID is built from the response's factorId. Otherwise the
		// caller's fpid object is used and the returned factorId is ignored.
		if (fpid == null) {
			fpid = new FPID(info.factorId);
		}
		ProviderInfo pi = new ProviderInfo(info.version, fpid, info.factorName, info.factorVendor);
		return pi;
	}
		
	
	/**
	* <b>Function</b> getAttribute<br>
	* Gets an attribute that applies to a Factor Provider.<br>
	* <br>
	*
	* @param attributeId[IN] The command code for the Get Attribute command <br>
	* @param extension  [IN] Extension holding the attribute value <br> 
	* <br>
	* @return attribute value - if request is successful.
	* <br>
	* @throws {@link BcaException}
	* <br>
	* 2     - no response received <br>
	* 512   - response id does not match the request <br>
	* 513   - response has no get attribute response <br>
	* 4355  - response has no extension in use <br>
	* or the response code of the get attribute response <br>
	*/
	public Message GetAttribute(int attributeId, Extension extension) throws BcaException{
		// Sends the stored sid and piid, so piid is 0 unless GetProvider has succeeded or a
		// constructor supplied one.
		Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "Enter getAttribute()");

		FactorManagerReq.Builder reqBuilder = new FactorManagerReq.Builder();
		
		//set request ID
		FMCMD_ID id = FMCMD_ID.FMCMD_GET_ATTR;
		reqBuilder.reqId(id);
		
		FactorManagerReq.GetAttributeReq.Builder bGar = new FactorManagerReq.GetAttributeReq.Builder();
		bGar.sid(m_fmSid);
		bGar.piid(m_provIid);
		bGar.attributeId(attributeId);
		
		//build the get attribute request
		reqBuilder.getAttributeReq(bGar.build());
		
		FactorManagerResp resp = (FactorManagerResp) process(BcaManager.BCA_MANAGER_ID.BCA_MANAGER_FACTOR, reqBuilder.build());
		if (resp == null){
			throw new BcaException(2);
		}
		
		//now process the response.
		if (id == resp.respId) {
			FactorManagerResp.GetAttributeResp getAttrRespObj = resp.getAttributeResp;
			if (getAttrRespObj == null) {
				throw new BcaException(513);
			}
			if (getAttrRespObj.rc != 0) {
				throw new BcaException(getAttrRespObj.rc);
			}
			// Only the presence of extnInUse is checked; unlike dataReq, its value is not compared
			// with the extension's tag.
			if (getAttrRespObj.extnInUse == null) {
				throw new BcaException(4355);
			}
		
			// get return type in specific extension
			Message message = (Message) getAttrRespObj.getExtension(extension);
			// now extension fetch successfully.
			return message;
			
		} else {
			throw new BcaException(512);
		}
	}
	
	
	/**
	* <b>Function</b> getProvider<br>
	* Gets the instance identifier of a Factor Provider.<br>
	* <br>
	*
	* @param type     [IN]  Type of factor<br> 
	* @param fpid     [IN]  (Optional) Factor Provider ID (FPID) <br>
	* @return Provider resposne on success. <br>
	* <br>
	* @throws {@link BcaException} <br>
	* <br>
	* 3     - fpid has no data <br>
	* 512   - response id does not match the request <br>
	* 513   - response has no get provider response <br>
	* 4357  - response has no piid, or no factor id when fpid is not given <br>
	* 4363  - no response received <br>
	* or the response code of the get provider response <br>
	*/
	public FactorManagerResp.GetProviderResp GetProvider(FM_FACTOR_TYPE type, FPID fpid) throws BcaException {
		Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "Enter getProvider()");
		FactorManagerReq.Builder reqBuilder = new FactorManagerReq.Builder();
		
		//set get provider request id
		FMCMD_ID id = FMCMD_ID.FMCMD_GET_PROV;
		reqBuilder.reqId(id);
		
		//set getProviderReq
		FactorManagerReq.GetProviderReq.Builder bPin = new FactorManagerReq.GetProviderReq.Builder();
		bPin.sid(m_fmSid);
		bPin.type(type);
		// Same fpid rule as GetProviderInfo: present but empty fails with 3, and null omits
		// factorId.
		if (fpid != null && fpid.data == null) {
			throw new BcaException(3);
		}
		if (fpid != null) {
			bPin.factorId(fpid.data);	
		}
		
		//set get provider request
		reqBuilder.getProviderReq(bPin.build());

		FactorManagerResp resp = (FactorManagerResp) process(BcaManager.BCA_MANAGER_ID.BCA_MANAGER_FACTOR, reqBuilder.build());
		// This call reports a missing response as 4363.
		if (resp == null) {
			throw new BcaException(4363);
		}
		
		if (id == resp.respId) {

			//now take out the piid from the response
			FactorManagerResp.GetProviderResp providerResp = resp.getProviderResp;
			if (providerResp == null) {
				throw new BcaException(513);
			}
			if (providerResp.rc != 0) {
				throw new BcaException(providerResp.rc);
			}
			// piid is always required. A factorId is required only when no fpid was given, and a
			// factorId whose p() is 0 or less counts as missing.
			if (providerResp.piid == null || ( fpid==null && (providerResp.factorId == null || providerResp.factorId.size() <=0)) ) {
				throw new BcaException(4357);
			}
			// Later attribute, data, release and attestation requests address this instance. Any
			// earlier piid is replaced without being released.
			m_provIid = providerResp.piid;
			
			//so provider instance id set.
			Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "getProvider() done. piid: "+ m_provIid);
			return providerResp;
		} else {
			throw new BcaException(512);
		}
	}
	
	
	/**
	* <b>Function</b> setAttribute <br>
	* Sets an attribute for a Factor Provider.<br>
	* <br>
	*
	* @param attributeId  [IN] The command code for the Set Attribute<br>
	* @param data         [IN] The value of the attribute being set<br>
	* @param extension    [IN] Extension holding the attribute value<br>
	* <br>
	* @throws {@link BcaException} <br>
	* <br>
	*
	* 3     - data is null <br>
	* 2     - no response received <br>
	* 512   - response id does not match the request <br>
	* 513   - response has no set attribute response <br>
	* or the response code of the set attribute response <br>
	*/
	public void SetAttribute(int attributeId, Message data, Extension extension) throws BcaException {
		Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "Enter setAttribute()");

		FactorManagerReq.Builder reqBuilder = new FactorManagerReq.Builder();
		
		//set request ID.
		FMCMD_ID id = FMCMD_ID.FMCMD_SET_ATTR;
		reqBuilder.reqId(id);
		
		FactorManagerReq.SetAttributeReq.Builder bSar = new FactorManagerReq.SetAttributeReq.Builder();
		
		// A null data value is rejected before anything is sent. extension is not null-checked, so
		// a null extension fails with an unchecked exception rather than a BcaException.
		if (data == null) {
			throw new BcaException(3);
		} else {
			bSar.setExtension(extension, data);
		}

		bSar.sid(m_fmSid);
		bSar.piid(m_provIid);
		bSar.attributeId(attributeId);
		// The tag tells FM which extension field holds the value.
		bSar.extnInUse(extension.getTag());

		reqBuilder.setAttributeReq(bSar.build());

		FactorManagerResp resp = (FactorManagerResp) process(BcaManager.BCA_MANAGER_ID.BCA_MANAGER_FACTOR, reqBuilder.build());
		if(resp == null){			
			throw new BcaException(2);
		}
		if(id == resp.respId) {
			FactorManagerResp.SetAttributeResp sarObj = resp.setAttributeResp;
			if (sarObj == null) {
				throw new BcaException(513);
			}
			if (sarObj.rc != 0 ) {
				// The rc is logged before being thrown, so the provider's code is visible even if
				// the caller discards the exception.
				Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "set attribute response RC: " + sarObj.rc);
				throw new BcaException(sarObj.rc);
			}
			//set attribute operation successfully done.		
		} else {
			throw new BcaException(512);
		}
	}
	
	
	/**
	* <b>Function</b> dataReq<br>
	* Requests information from a Factor Provider.<br>
	* <br>
	* @param dataId       [IN]  The command code of the data request  <br>
	* @param data         [IN]  data for the Data Request  <br>
	* @param extension    [IN]  Extension of the request data; the response must use the same extension number <br>
	* @param responseType [IN]  Extension read from the response <br>
	* @return the response extension, or null if the response does not carry it<br>
	* <br>
	* @throws {@link BcaException}<br>
	* <br>
	* 3     - data is null <br>
	* 2     - no response received <br>
	* 512   - response id does not match the request <br>
	* 513   - response has no data response <br>
	* 4355  - response has no extension in use <br>
	* 4356  - response extension does not match the request extension <br>
	* or the response code of the data response <br>
	*/
	public Message dataReq(int dataId, Message data, Extension extension, Extension responseType) throws BcaException {
		Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "Enter dataReq()");

		FactorManagerReq.Builder reqBuilder = new FactorManagerReq.Builder();
		
		//set request ID
		FMCMD_ID id = FMCMD_ID.FMCMD_DATA_REQ;
		reqBuilder.reqId(id);
		
		FactorManagerReq.DataReq.Builder bDr = new FactorManagerReq.DataReq.Builder();
		if (data == null) {
			throw new BcaException(3);
		} else {
			Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "set field success");
			
			//set data
			bDr.sid(m_fmSid);
			bDr.piid(m_provIid);
			bDr.dataId(dataId);
			//set type
			bDr.extnInUse(extension.getTag());
			Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "Extension number: " + extension.getTag());
			bDr.setExtension(extension, data);			
		}
		
		reqBuilder.dataReq(bDr.build());
		
		FactorManagerResp resp = (FactorManagerResp) process(BcaManager.BCA_MANAGER_ID.BCA_MANAGER_FACTOR, reqBuilder.build());
		if (resp == null) {
			throw new BcaException(2);
		}
		//now processing response
		if (id != resp.respId) {
			throw new BcaException(512);
		}
		FactorManagerResp.DataResp dataRespObj = resp.dataResp;
		if (dataRespObj == null) {
			throw new BcaException(513);
		}
		if (dataRespObj.rc != 0) {
			throw new BcaException(dataRespObj.rc);
		}
		if (dataRespObj.extnInUse == null) {
			throw new BcaException(4355);
		}
		// extnInUse is unboxed, so tag values are compared. Only the tag number is checked; the
		// reply is then read with responseType, which may be a different extension.
		if (dataRespObj.extnInUse != extension.getTag()) {
			throw new BcaException(4356);
		}
		//now get the data in specific extension and send it back
		Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "get extension response and send back to the provider");
		
		// get extension of the requested response type
		Message message = (Message) dataRespObj.getExtension(responseType);

		// An absent extension is logged and returned as null, not thrown.
		if (message == null) {
			Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "extension response is null");
		}
		
		return message;
	}
	
	
	/**
	* <b>Function</b> dataReqAsync<br>
	* Requests information from a Factor Provider asynchronously.<br>
	* <br>
	*
	* @param dataId       [IN]  The command code of the data request<br>
	* @param data         [IN]  data for the data request<br>
	* @param oneTime      [IN]  Set true for one time async<br>
	* @param listener     [IN]  asyn response listener<br>
	* @param responseType [IN]  Extension of the request data<br>
	* <br>
	* @throws {@link BcaException}<br>
	* <br>
	* 3     - data is null <br>
	*/
	public void dataReqAsync(int dataId, Message data, boolean oneTime, FactorManagerAsyncListener listener, Extension responseType) throws BcaException {

		// The result arrives through the listener; this method returns once processAsync does. A
		// null listener throws NullPointerException at the first field write.
		Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "Enter dataReqAsync()");
		
		// init callback listener
		listener.isRunning = false;
		listener.responseBuf = null;
		listener.responseBufLength = 0;
		listener.cancelFlag = false;    		

		// create request
		FactorManagerReq.Builder reqBuilder = new FactorManagerReq.Builder();

		// create command
		FMCMD_ID id = FMCMD_ID.FMCMD_DATA_REQ;
		reqBuilder.reqId(id);

		// create data request
		FactorManagerReq.DataReq.Builder bDr = new FactorManagerReq.DataReq.Builder();
		if (data == null) {
			throw new BcaException(3);
		} else {
			// Unlike dataReq, one extension supplies both the payload and the extnInUse tag.
			bDr.setExtension(responseType, data);
			
			//set other field : sid, piid, data id, extension type
			bDr.sid(m_fmSid);
			bDr.piid(m_provIid);			
			bDr.dataId(dataId);
			bDr.extnInUse(responseType.getTag());

			// set asyncState if onetime
			if (oneTime) {
				Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "set async operation one time to TRUE");
				bDr.asyncState(FMCMD_ASYNC_STATE.FMCMD_ASYNC_ONETIME);
				
				//set one time flag
				listener.oneTime = true;
			} else {
				listener.oneTime = false;
			}
		}
		
		// set request ID in listener and build
		listener.requestId = id;
		reqBuilder.dataReq(bDr.build());

		// sid, piid and dataId are passed beside the request; dataReqAsyncStop passes the same
		// triple with the listener.
		processAsync(BcaManager.BCA_MANAGER_ID.BCA_MANAGER_FACTOR, reqBuilder.build(), m_fmSid, m_provIid, dataId, listener);
	}
	
	/**
	* <b>Function</b> dataReqAsyncStop<br>
	* Stops asynchronous data requests from a Factor Provider.<br>
	* Does nothing if the listener is null or already cancelled.<br>
	* <br>
	*
	* @param listener     asyn response listener<br>
	* @param dataId       The command code of the data request<br>
	* <br>
	* @throws {@link BcaException}<br>
	*/	
	public void dataReqAsyncStop(FactorManagerAsyncListener listener, int dataId) throws BcaException {
    		
		Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "Enter dataReqAsyncStop()");

		// check listener and duplicate request
		if (listener == null) { 
			return;
		}
		// cancelFlag makes repeated stop calls no-ops until dataReqAsync clears it.
		if (listener.cancelFlag == true) { 
			return;
		}

		// set cancel flag on listener
		listener.cancelFlag = true;
		// The flag is set before processStopAsync, so a later call returns early even if this one
		// throws.
		listener.requestId = FMCMD_ID.FMCMD_DATA_REQ;

		// stop dispatch request
		processStopAsync(BcaManager.BCA_MANAGER_ID.BCA_MANAGER_FACTOR, m_fmSid, m_provIid, dataId, listener);
	}
	
	
	/**
	* <b>Function</b> releaseProvider<br>
	* Releases the provider instance ID returned by a successful getProvider call.<br>
	* Errors are logged and the provider instance ID is always reset.<br>
	*/
	public void releaseProvider() {
		// Never throws a BcaException. It sends the current sid and piid, which may be 0.
		Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "Enter releaseProvider()");

		FactorManagerReq.Builder reqBuilder = new FactorManagerReq.Builder();
		
		//set Release provider request ID
		FMCMD_ID id = FMCMD_ID.FMCMD_RELEASE_PROV;
		reqBuilder.reqId(id);
		
		FactorManagerReq.ReleaseProviderReq.Builder bPr = new FactorManagerReq.ReleaseProviderReq.Builder();
		bPr.sid(m_fmSid);
		bPr.piid(m_provIid);
		reqBuilder.releaseProviderReq(bPr.build());

		FactorManagerResp resp;
		try {
			resp = (FactorManagerResp) process(BcaManager.BCA_MANAGER_ID.BCA_MANAGER_FACTOR, reqBuilder.build());
			if (resp == null) {
				throw new BcaException(2);
			}

			if (id == resp.respId) {

				//check the release provider response
				FactorManagerResp.ReleaseProviderResp rrspObj = resp.releaseProviderResp;
				if (rrspObj == null) {
					throw new BcaException(513);
				}
				if (rrspObj.rc != 0) {
					throw new BcaException(rrspObj.rc);
				}
				//now release provider request successfully completed.

			} else {
				throw new BcaException(512);
			}
		} catch (BcaException err) {
			Utility.printErrorLogs(FactorManagerDispatcher.class.getSimpleName(), "Error occurred in releaseProvider()." + " Error code: " + err.getErrorCode() +" Error message: " + err.getErrorMsg());
		} finally {
			// Resetting in finally drops the piid even on failure or no answer.
			m_provIid = 0;
		}
	}
	
	
	/**
	* <b>Function</b> setAttestationProvider<br>
	* Configures FM to use the current provider instance as attestation provider<br>
	* The function does not return a specific value.<br>
	*
	* @throws {@link BcaException}<br>
	* <br>
	* 2     - no response received <br>
	* 512   - response id does not match the request <br>
	* 513   - response has no set attestation provider response <br>
	* or the response code of the set attestation provider response <br>
	*/
	public void setAttestationProvider() throws BcaException {
		// Uses whatever sid and piid are stored, normally those from CreateSession and
		// GetProvider.
		Utility.printDebugLogs(FactorManagerDispatcher.class.getSimpleName(), "Enter setAttestationProvider()");

		FactorManagerReq.Builder reqBuilder = new FactorManagerReq.Builder();
		
		//set request ID.
		FMCMD_ID id = FMCMD_ID.FMCMD_SET_ATTEST_PROVIDER;
		reqBuilder.reqId(id);
		
		//set provider request
		FactorManagerReq.SetAttestProviderReq.Builder bPr = new FactorManagerReq.SetAttestProviderReq.Builder();
		bPr.sid(m_fmSid);
		bPr.piid(m_provIid);
		reqBuilder.setAttestProviderReq(bPr.build());

		FactorManagerResp resp = (FactorManagerResp) process(BcaManager.BCA_MANAGER_ID.BCA_MANAGER_FACTOR, reqBuilder.build());
		if (resp == null) {
			throw new BcaException(2);
		}
		
		if (id == resp.respId) {
			FactorManagerResp.SetAttestProviderResp satObj = resp.setAttestProviderResp;
			if (satObj == null) {
				throw new BcaException(513);
			}
			if (satObj.rc != 0) {
				throw new BcaException(satObj.rc);
			}
			//now operation successfully done.
		} else {
			throw new BcaException(512);
		}
	}
}
