package com.intel.bca.client.lib;

import com.intel.bca.Ext_LocationProvider;
import com.intel.bca.LOCATION_ATTR_ID;
import com.intel.bca.LocationAttributes;

/**
 * Each getter and setter is one dispatcher round trip for one attribute ID. Only the listener is
 * kept locally.
 */
public class LocationProviderAttributes extends ProviderAttributes
{
    private LocationProviderListener m_listener = null;
    private FactorManagerDispatcherFactory fmDispatcherFactory;
    /**
     * Package-private so LocationProvider.Release can clear it; once false, every method throws
     * 4376.
     */
    boolean isValid;
    public LocationProviderAttributes(FactorManagerDispatcherFactory fmDispatcherFactory)
    {
        this.fmDispatcherFactory = fmDispatcherFactory;

        isValid = true;
    }
    /**
     * Get desired (best effort) location accuracy.
     * @return LocationAccuracy The desired accuracy
     * @throws BcaException
     */
    public LocationAccuracy GetDesiredAccuracy() throws BcaException
    {
        if(!isValid)
        {
            throw new BcaException(4376);
        }
        LocationAttributes locationAttributes;
        LocationAccuracy value;

            locationAttributes = (LocationAttributes)fmDispatcherFactory.getFactorManagerDispatcher().GetAttribute(LOCATION_ATTR_ID.LOCATION_ATTR_ACCURACY.getValue(),Ext_LocationProvider.locationAttributesResp); 
            // The accuracy number indexes LocationAccuracy.values(), which mirrors the ordinal
            // sent by SetDesiredAccuracy. Reordering the enum changes the meaning on both sides.
            value = LocationAccuracy.values()[locationAttributes.accuracy];
        return value;
    }
    
    /**
     * Get the desired distance threshold for location updates.
     * @return Integer distance
     * @throws BcaException
     */
    public int GetDistanceThreshold() throws BcaException
    {
        if(!isValid)
        {
            throw new BcaException(4376);
        }
        LocationAttributes locationAttributes; 
            locationAttributes = (LocationAttributes)fmDispatcherFactory.getFactorManagerDispatcher().GetAttribute(LOCATION_ATTR_ID.LOCATION_ATTR_DISTANCE.getValue(),Ext_LocationProvider.locationAttributesResp); 
        return locationAttributes.distance;
    }
    
    /**
     * Get the listener for location events.
     * @return LocationProviderListener Location event listener
     * @throws BcaException
     */
    public LocationProviderListener GetLocationUpdateListener() throws BcaException
    {
        if(!isValid)
        {
            throw new BcaException(4376);
        }
        return m_listener;
    }
    
    /**
     * Get the desired time interval in which to receive updates.
     * @return Integer The time interval
     * @throws BcaException
     */
    public int GetTimeInterval() throws BcaException
    {
        if(!isValid)
        {
            throw new BcaException(4376);
        }
        LocationAttributes locationAttributes;
        
            locationAttributes = (LocationAttributes)fmDispatcherFactory.getFactorManagerDispatcher().GetAttribute(LOCATION_ATTR_ID.LOCATION_ATTR_TIME.getValue(),Ext_LocationProvider.locationAttributesResp); 

        return locationAttributes.time;
    }
    
    
    /**
     * Set the desired (best effort) location accuracy.
     * @param locationAccuracy The desired accuracy
     * @throws BcaException
     */
    public void SetDesiredAccuracy(LocationAccuracy locationAccuracy) throws BcaException
    {
        if(!isValid)
        {
            throw new BcaException(4376);
        }
        // Only the field for this attribute is filled; the attribute ID tells the receiver which
        // field to read.
        LocationAttributes.Builder locAttributes = new  LocationAttributes.Builder();
        // A null accuracy throws NullPointerException here, before anything is sent.
        locAttributes.accuracy = locationAccuracy.ordinal();
       fmDispatcherFactory.getFactorManagerDispatcher().SetAttribute(LOCATION_ATTR_ID.LOCATION_ATTR_ACCURACY.getValue(), locAttributes.build(),Ext_LocationProvider.locationAttributes); 
    }
    
    /**
     * Set the desired distance threshold for location updates.
     * @param distance - Integer distance
     * @throws BcaException
     */
    public void SetDistanceThreshold(int distance) throws BcaException
    {
        if(!isValid)
        {
            throw new BcaException(4376);
        }
        LocationAttributes.Builder locAttributes = new  LocationAttributes.Builder();
        // No range check; the value is sent as given.
        locAttributes.distance = distance ;
        fmDispatcherFactory.getFactorManagerDispatcher().SetAttribute(LOCATION_ATTR_ID.LOCATION_ATTR_DISTANCE.getValue(), locAttributes.build(),Ext_LocationProvider.locationAttributes);
    }
    
    /**
     * Set the listener for location events.
     * @param locationListener Location event listener
     * @throws BcaException
     */
    public void SetLocationUpdateListener(LocationProviderListener locationListener) throws BcaException
    {
        if(!isValid)
        {
            throw new BcaException(4376);
        }
        // Stored locally without a dispatcher call. null is accepted, but RequestUpdates and
        // RequestSingleUpdate then throw 4366.
        m_listener = locationListener;
    }
    
    /**
     * Set the desired time interval in which to receive updates.
     * @param interval The time interval
     * @throws BcaException
     */
    public void SetTimeInterval(int interval) throws BcaException
    {
        if(!isValid)
        {
            throw new BcaException(4376);
        }
        LocationAttributes.Builder locAttributes = new  LocationAttributes.Builder();
        locAttributes.time = interval ;
        fmDispatcherFactory.getFactorManagerDispatcher().SetAttribute(LOCATION_ATTR_ID.LOCATION_ATTR_TIME.getValue(), locAttributes.build() ,Ext_LocationProvider.locationAttributes);
    }

    
    /**
     * Return the state of attestation option for the location provider.
     * @return boolean true: If the attestation option is enabled. False: If attestation is disabled.
     * @throws BcaException
     */
    public boolean getAttestationState() throws BcaException
    {
        if(!isValid)
        {
            throw new BcaException(4376);
        }
        
        boolean value;
        LocationAttributes locationAttributes;
        
            locationAttributes = (LocationAttributes)fmDispatcherFactory.getFactorManagerDispatcher().GetAttribute(LOCATION_ATTR_ID.LOCATION_ATTR_ATTESTATION.getValue(), Ext_LocationProvider.locationAttributesResp);

             value = locationAttributes.attestation;
        
        return value;
    }
    
    /**
    * Enable or disable the attestation feature.
    * @param flag boolean true: enable attestation. False: To disable attestation for the location provider 
    * @throws BcaException
    */
    public void setAttestationState(boolean flag) throws BcaException
    {
        if(!isValid)
        {
            throw new BcaException(4376);
        }
        LocationAttributes.Builder locAttributes = new  LocationAttributes.Builder();
        locAttributes.attestation = flag ;
        fmDispatcherFactory.getFactorManagerDispatcher().SetAttribute(LOCATION_ATTR_ID.LOCATION_ATTR_ATTESTATION.getValue(), locAttributes.build(),Ext_LocationProvider.locationAttributes);
    }

}
