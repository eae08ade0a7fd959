/*
 * Holds the fields of a PeripheralDeviceToken and returns them through the interface getters. The
 * constructor sets version 1, a peripheral issuer, no factor id, no confidence level and not
 * expired. Data, signature, signature size and timestamp start null, and only the timestamp,
 * factor id and confidence level have setters here. Getters return the stored objects themselves,
 * so changes a caller makes to a returned holder show up in the token.
 */
package com.intel.bca.client.lib;

/**
*
* Implementation of @see PeripheralDeviceToken
*/
public class PeripheralDeviceTokenImpl implements PeripheralDeviceToken{
	/**
	 * Left null by the constructor; get_data returns null until other code in the package assigns
	 * this field.
	 */
	TOKEN_DATA tokenData;
	TOKEN_SIGNATURE signature;
	TOKEN_SIGNATURE_SIZE signSize;
	TOKEN_TIMESTAMP timeStamp;
	TOKEN_ISSUER_TYPE issuerType;
	BcaFactor.FACTOR_ID_UAS factorId;
	/**
	 * Starts false, and set_expired only ever sets it true, so this class has no way to make a
	 * token unexpired.
	 */
	boolean expired;
	int version;
	BcaFactor.AUTH_CONFIDENCE_LEVEL authConfidenceLevel;
	
	public PeripheralDeviceTokenImpl (){
		expired = false;
		// 1 equals TOKEN_VERSION_MIN from the interface, and no method here changes it.
		version = 1;
		issuerType = TOKEN_ISSUER_TYPE.TOKEN_ISSUER_TYPE_PERIPHERAL;
		factorId = BcaFactor.FACTOR_ID_UAS.FACTOR_ID_UAS_NONE;
		authConfidenceLevel = BcaFactor.AUTH_CONFIDENCE_LEVEL.AUTH_CONFIDENCE_LEVEL_NONE;
	}
	
	/* (non-Javadoc)
	 * @see com.intel.bca.client.lib.PeripheralDeviceToken#get_version()
	 */
	@Override
	public int get_version() {
		return version;
	}
	
	/* (non-Javadoc)
	 * @see com.intel.bca.client.lib.PeripheralDeviceToken#get_issuer_type()
	 */
	@Override
	public TOKEN_ISSUER_TYPE get_issuer_type() {
		return issuerType;
	}
	
	/* (non-Javadoc)
	 * @see com.intel.bca.client.lib.PeripheralDeviceToken#get_timestamp()
	 */
	@Override
	public TOKEN_TIMESTAMP get_timestamp() {
		return timeStamp;
	}
	
	/* (non-Javadoc)
	 * @see com.intel.bca.client.lib.PeripheralDeviceToken#get_factor_id()
	 */
	@Override
	public BcaFactor.FACTOR_ID_UAS get_factor_id() {
		return factorId;
	}
	
	/* (non-Javadoc)
	 * @see com.intel.bca.client.lib.PeripheralDeviceToken#get_auth_confidence_level()
	 */
	@Override
	public BcaFactor.AUTH_CONFIDENCE_LEVEL get_auth_confidence_level() {
		return authConfidenceLevel;
	}
	
	/* (non-Javadoc)
	 * @see com.intel.bca.client.lib.PeripheralDeviceToken#get_data()
	 */
	@Override
	public TOKEN_DATA get_data() {
		return tokenData;
	}
	
	/* (non-Javadoc)
	 * @see com.intel.bca.client.lib.PeripheralDeviceToken#get_signature()
	 */
	@Override
	public TOKEN_SIGNATURE get_signature() {
		return signature;
	}
	
	/* (non-Javadoc)
	 * @see com.intel.bca.client.lib.PeripheralDeviceToken#get_signature_size()
	 */
	@Override
	public TOKEN_SIGNATURE_SIZE get_signature_size() {
		return signSize;
	}
	
	/* (non-Javadoc)
	 * @see com.intel.bca.client.lib.PeripheralDeviceToken#is_expired()
	 */
	@Override
	public boolean is_expired() {
		return expired;
	}
	
	/* (non-Javadoc)
	 * @see com.intel.bca.client.lib.PeripheralDeviceToken#set_expired()
	 */
	@Override
	public void set_expired() {
		expired = true;
	}
	
	/**
	 * Not part of the interface, so a caller must hold the implementation type to change the
	 * factor id.
	 */
	public void set_factor_id(BcaFactor.FACTOR_ID_UAS factorId) {
		this.factorId = factorId;
	}
	
	/* (non-Javadoc)
	 * @see com.intel.bca.client.lib.PeripheralDeviceToken#set_auth_confidence_level()
	 */
	@Override
	public void set_auth_confidence_level(BcaFactor.AUTH_CONFIDENCE_LEVEL authConfidenceLevel) {
		this.authConfidenceLevel = authConfidenceLevel;
	}
	
	/* (non-Javadoc)
	 * @see com.intel.bca.client.lib.PeripheralDeviceToken#set_timestamp(com.intel.bca.client.lib.PeripheralDeviceToken.TOKEN_TIMESTAMP)
	 */
	@Override
	public void set_timestamp(TOKEN_TIMESTAMP timeStamp) {
		// Stores the caller's holder object rather than its value, so later changes to that object
		// alter this token's timestamp.
		this.timeStamp = timeStamp;
	}
}
