/*
 * Wraps a remote location service reached through the factor manager dispatcher. Synchronous calls
 * send a LocationProviderDataParams request with a command id and cast the reply to
 * LocationProviderResponseData. RequestSingleUpdate and RequestUpdates instead register a
 * LocationAsyncListener, which turns each async reply into Location objects and state changes for
 * the listener held in attributes. _listener and _asyncInProgress allow one async request at a
 * time, and StopLocationUpdates must clear them before another request is accepted. After Release
 * clears isValid, every public method here and in attributes throws BcaException 4376.
 */
package com.intel.bca.client.lib;

import com.intel.bca.Ext_LocationProvider;
import com.intel.bca.LOCATION_DATA_ID;
import com.intel.bca.LOCATION_PROVIDER_VERSION;
import com.intel.bca.LocationDataResponse;
import com.intel.bca.LocationProto;
import com.intel.bca.LocationProviderDataParams;
import com.intel.bca.LocationProviderResponseData;
import com.squareup.wire.Message;

public class LocationProvider
{

    /**
     * Source of the dispatcher used for every request; the same factory is passed to attributes,
     * so both talk to one dispatcher.
     */
    private FactorManagerDispatcherFactory fmDispatcherFactory;
    
    /**
     * Listener of the current async request; it is non-null only between a Request call and
     * StopLocationUpdates.
     */
    private LocationAsyncListener _listener;
    /**
     * While true, RequestSingleUpdate and RequestUpdates throw 4367; only StopLocationUpdates
     * resets it.
     */
    private boolean _asyncInProgress = false;

    /**
     * Packs major into the upper and minor into the lower 16 bits; for example major 2 and minor 3
     * give 0x00020003, which is 131075.
     */
    private static int _version = ((LOCATION_PROVIDER_VERSION.LOCATION_PROVIDER_MAJOR_VERSION.getValue() << 16) & 0xFFFF0000)  | (LOCATION_PROVIDER_VERSION.LOCATION_PROVIDER_MINOR_VERSION.getValue() & 0x0000FFFF);
    private static final String TAG = LocationProvider.class.getSimpleName();
    
    /**
     * Set false only by Release and checked first by each public method, so a released provider
     * fails at once with 4376.
     */
    private boolean isValid;

    public ProviderInfo info;

    /**
     * Get location provider version.
     * @return integer version (major version in the upper 16 bits, minor version in the lower 16 bits)
     */
    public static int GetVersion()
    {
        return _version;
    }
    
    //Constructor
    public LocationProvider(FactorManagerDispatcherFactory fmDispatcherFactory, FPID pid)
    {
        this.fmDispatcherFactory = fmDispatcherFactory;
        // Attributes share this dispatcher factory, so attribute reads and writes go to the same
        // dispatcher as location requests.
        this.attributes = new LocationProviderAttributes(fmDispatcherFactory);
        isValid = true;
    }
    
    /**
     * Contains location provider attributes. Attributes are used for specifying how location retrieval is made.Time interval
     * specifies interval between location retrievals.Distance Threshold defines how much the device should have moved in order
     * to receive new location update. Desired accuracy - the desired (best effort) accuracy.
     */
    public LocationProviderAttributes attributes;

    //Helper function
    private Location convertResultsFromProtoToLocation(LocationProto locationInfo)
    {
    	// A missing proto becomes a null Location; attestation and hash stay null when the proto
    	// lacks them.
    	if(locationInfo == null)
    	{
    		return null;
    	}
    	String att = null;
        if( locationInfo.attestation != null){
        	att = locationInfo.attestation;
        }
        
        byte[] hash= null;
        if( locationInfo.hash != null){
        	// The proto carries the hash as a byte string, while Location takes a plain byte
        	// array.
        	hash = locationInfo.hash.toByteArray();
        }
        // The source integer indexes LocationSource by ordinal, so 0 is ANY, 1 is GPS and 2 is
        // NETWORK; any other value throws ArrayIndexOutOfBoundsException.
        return new Location(locationInfo.latitude,locationInfo.longitude,locationInfo.altitude,locationInfo.timestamp,locationInfo.accuracy,
				LocationSource.values()[locationInfo.source],att,hash);
    }
    /**
     * Get last known location from the location provider.
     * @return Location object, or null if no location is known
     * @throws BcaException
     */
    public synchronized Location GetLastKnownLocation() throws BcaException
    {
       if(!isValid)
       {
    	   throw new BcaException(4376);
       }
        // The request has no fields; the command id alone selects the last-known-location query,
        // and the two extension descriptors tell the dispatcher how to encode the params and
        // decode the reply.
        LocationProviderDataParams data = new LocationProviderDataParams.Builder()
        .build();
        LocationProto lastKnowLocation;
        LocationProviderResponseData resp= (LocationProviderResponseData) fmDispatcherFactory.getFactorManagerDispatcher().dataReq(LOCATION_DATA_ID.COMMAND_GET_LAST_KNOWN_LOCATION_DATA.getValue(), 
        		data, Ext_LocationProvider.locationParams ,Ext_LocationProvider.locationData);
       // A null lastLocation means the service knows no location yet, and the caller gets null.
       lastKnowLocation = resp.lastLocation;
       if(lastKnowLocation == null)
      {
    	   return null;
       }
        return convertResultsFromProtoToLocation(lastKnowLocation);
    }
    
    /**
     * Get state of location provider.
     * @return LocationServiceState state of the location provider.
     * @throws BcaException
     */

    public synchronized LocationServiceState GetState() throws BcaException
    {
    	 if(!isValid)
    	 {
    		 throw new BcaException(4376);
    	 }

    	LocationProviderDataParams data = new LocationProviderDataParams.Builder()
         .build();
        LocationProviderResponseData responseData;
        // Same dispatcher path as GetLastKnownLocation but with the state command; the reply
        // carries an integer flag in getStateResults.
        responseData =(LocationProviderResponseData) fmDispatcherFactory.getFactorManagerDispatcher().dataReq(LOCATION_DATA_ID.COMMAND_GET_STATE_DATA.getValue(),
        		data, Ext_LocationProvider.locationParams ,Ext_LocationProvider.locationData);

         Integer isEnabled = responseData.getStateResults;
        
        LocationServiceState state;  
         // Any nonzero flag counts as available, so 1 and 2 both map to LOCATION_SERVICE_AVAILABLE
         // and only 0 maps to NOT_AVAILABLE.
         if(isEnabled != 0)
         {
           state = LocationServiceState.LOCATION_SERVICE_AVAILABLE;
         }
         else 
         {
           state = LocationServiceState.LOCATION_SERVICE_NOT_AVAILABLE;
         }
         return state;
    }
    
    /**
     * Release all resources held by location_provider.
     * Use this only when you no longer need the object.
     */
    public synchronized void Release()
    {
        try 
        {
            // Stop must run before isValid is cleared, because StopLocationUpdates throws 4376 on
            // an invalid provider; its exceptions are swallowed so release always continues.
            StopLocationUpdates();
        } catch (BcaException e1) 
        {
        }catch (Exception e) {
        }
        isValid = false;
        // Also silences listener callbacks: the async listener reads the listener through
        // attributes and ignores the exception the getter now throws.
        attributes.isValid = false;
        fmDispatcherFactory.getFactorManagerDispatcher().releaseProvider();
    }
    
    /**
     * Request a single location update. (Asynchronous)
     * When a location is available, it is sent to the listener set in the attributes.
     * @throws BcaException
     */
    public synchronized void RequestSingleUpdate() throws BcaException
    {
    	 if(!isValid)
    	 {
    		 throw new BcaException(4376);
    	 }
        // Checks run in this order: released, request already running, no listener, service
        // unavailable, each with its own error code.
        if (_asyncInProgress) 
        {
            throw new BcaException(4367);
        }
        
        if (attributes.GetLocationUpdateListener() == null )
        {
        	throw new BcaException(4366);
        }
        
        //check state 
        LocationServiceState state = GetState();
        // GetState is synchronized on this same object; the lock is reentrant, so calling it here
        // does not block.
        if(state != LocationServiceState.LOCATION_SERVICE_AVAILABLE )
           throw new BcaException(4872);
        
        // The true flag makes the listener stop updates after its first location; the command id
        // is the same one RequestUpdates uses, so only this flag separates single from continuous
        // updates.
        _listener = new LocationAsyncListener(LOCATION_DATA_ID.COMMAND_REQUEST_UPDATES_DATA.getValue(), true) ;
        _listener.extensionResp = Ext_LocationProvider.locationData;
        LocationProviderDataParams  argsLocationProviderParams = new LocationProviderDataParams.Builder().build();
        // Replies arrive on _listener through processAsyncResponse or processAsyncError.
        fmDispatcherFactory.getFactorManagerDispatcher().dataReqAsync(LOCATION_DATA_ID.COMMAND_REQUEST_UPDATES_DATA.getValue(), argsLocationProviderParams, false , _listener, Ext_LocationProvider.locationParams); 
        // Set only after dataReqAsync returns, so if that call throws, no request is marked as
        // running.
        _asyncInProgress = true;

    }
    
    /**
     * Start location updates -- continuously get updates based on the attributes of the provider. (Asynchronous)
     * Location updates are sent to the listener set in the attributes.
     * @throws BcaException
     */

    public synchronized void RequestUpdates() throws BcaException
    {
    	 if(!isValid)
    	 {
    		 throw new BcaException(4376);
    	 }
        if (_asyncInProgress) 
        {
            throw new BcaException(4367);
        }
        
        if (attributes.GetLocationUpdateListener() == null )
        {
        	throw new BcaException(4366);
        }
        
        //check state 
        if(GetState() != LocationServiceState.LOCATION_SERVICE_AVAILABLE )
           throw new BcaException(4872);
        
        // Same as the single-update path except for the false flag, so the listener keeps
        // delivering locations until stopped.
        _listener = new LocationAsyncListener(LOCATION_DATA_ID.COMMAND_REQUEST_UPDATES_DATA.getValue(),false) ;
        _listener.extensionResp = Ext_LocationProvider.locationData;
        LocationProviderDataParams argsLocationProviderParams = new LocationProviderDataParams.Builder().build();
        fmDispatcherFactory.getFactorManagerDispatcher().dataReqAsync(LOCATION_DATA_ID.COMMAND_REQUEST_UPDATES_DATA.getValue(), argsLocationProviderParams, false , _listener, Ext_LocationProvider.locationParams); 
        _asyncInProgress = true;
    }
    
    /**
     * Stop sending location updates.
     * @throws BcaException
     */
    public synchronized void StopLocationUpdates() throws BcaException
    {
    	if(!isValid)
  	    {
  		   throw new BcaException(4376);
  	    }
        // With no running request this only resets the flag, so calling it twice is harmless.
        if (_listener != null && _asyncInProgress)
        {
        	 LocationAsyncListener temp = _listener;
             // _listener is cleared and the old listener's events disabled before the dispatcher
             // is told to stop, so replies that arrive during the stop are dropped by its
             // inProgress check.
             _listener = null;
             temp.StopEvents();
             try {
				// Failures while stopping on the dispatcher are ignored, so the provider still
				// leaves the running state.
				fmDispatcherFactory.getFactorManagerDispatcher().dataReqAsyncStop(temp, temp.getDataID());
             } catch (Exception e) 
             {
			}
             
        }
        // Reached on every path past the validity check, which lets a new request start.
        _asyncInProgress = false;
    }
    
    /**
     * Inner class so it can reach the outer attributes, StopLocationUpdates and the proto
     * conversion; one instance serves one async request.
     */
    public class LocationAsyncListener extends FactorManagerAsyncListener
    {
        /**
         * Together with _statusSet, remembers the last state reported so that repeated identical
         * states are not sent again.
         */
        private LocationServiceState _lastState;
        private boolean _statusSet = false;
        /**
         * Cleared by StopEvents; once false, processAsyncResponse forwards nothing.
         */
        private boolean _inProgress = true;
        /**
         * True for RequestSingleUpdate, false for RequestUpdates.
         */
        private boolean _oneLocation;
        private int _dataID;

        public LocationAsyncListener(int dataId, boolean oneLocation)
        {
            super();
            _oneLocation = oneLocation;
            _dataID = dataId;
        }
        
        private void SendErrorToListener(int errorCode)
        {
           try 
           {
                // The listener is read from attributes on every call, so a listener replaced after
                // the request started receives later events; after Release the getter throws and
                // the error is dropped.
                if (attributes.GetLocationUpdateListener() !=null)
                {
                    attributes.GetLocationUpdateListener().OnError(new BcaError(errorCode));
                }
            } catch (BcaException e) 
            {

            }
        }
        
        private boolean inProgress()
        {
            return _inProgress; 
        }
        
        private void sendLocationUpdateToListener(LocationProto locationInfo)
        {
            try 
            {   
                if (attributes.GetLocationUpdateListener() !=null)
                { 
                    attributes.GetLocationUpdateListener().OnLocationChange(convertResultsFromProtoToLocation(locationInfo));
                }
            } catch (BcaException e1) 
            {

            }
        }

        private void sendStateUpdateToListener(LocationServiceState locationServiceState)
        {
            try 
            {
                if (attributes.GetLocationUpdateListener() !=null )
                {
                    // only report a state once and then only when it changes
                    if(!_statusSet || (locationServiceState != _lastState))
                    {
                    	_statusSet = true;
                        _lastState = locationServiceState;
                        attributes.GetLocationUpdateListener().OnStateChange(locationServiceState);
    
                    }
                }
            } catch (BcaException e1) 
            {

            }
            
        }
        
        public void StopEvents()
        { 
            _inProgress = false;
        }
        
        public int getDataID()
        {
            return _dataID;
        }
        @Override
        public void processAsyncError(int bcaErrorCode)
        {
            try 
            {
				// The request is stopped before the error is reported, so the listener may start a
				// new request from OnError without getting 4367.
				StopLocationUpdates();
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
            SendErrorToListener(bcaErrorCode);
        }

        @Override
        public void processAsyncResponse(Message responseObject)
        {
            LocationProviderResponseData locationProviderResponse = (LocationProviderResponseData)responseObject;
            
            // The one-location results take priority over the tracking results; a reply with
            // neither is ignored.
            LocationDataResponse responseData = locationProviderResponse.asyncOneLocationResults;
            if (responseData == null) 
            {
            	responseData = locationProviderResponse.asyncTrackingLocationResults;
            	if (responseData == null)
    			{
            		return;
    			}
			}
            if (responseData == null) 
            {
				return;
            	
			}
            
            if (responseData.state != null)
            {
                if (inProgress()) 
                {
                   		// The state integer indexes LocationServiceState by ordinal: 0 is
                   		// NOT_AVAILABLE and 1 is AVAILABLE.
                   		sendStateUpdateToListener(LocationServiceState.values()[responseData.state]);
 
                }
            }            
            if( responseData.location != null)
            {
                if (inProgress())
                {
                    LocationProto locationInfo = null;
                    // For a single update the request is stopped before delivery; the inProgress
                    // check has already passed, so this location is still sent, but later replies
                    // are dropped.
                    if (_oneLocation)
                    {
                        try
                        {
                            StopLocationUpdates();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // A delivered location implies the service works, so AVAILABLE is reported
                    // first; the report is skipped if it is already the last state sent.
                    sendStateUpdateToListener(LocationServiceState.LOCATION_SERVICE_AVAILABLE);
                    locationInfo = responseData.location;
                    
                    sendLocationUpdateToListener(locationInfo);
                    
                }
            }
        }

    }

}
