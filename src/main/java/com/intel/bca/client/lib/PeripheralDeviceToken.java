package com.intel.bca.client.lib;

/**
* Passive authentication token
*/
public interface PeripheralDeviceToken{
	/**
	 * token issuer
	 */
	public static enum TOKEN_ISSUER_TYPE {
		/**
		 * any 
		 */
		TOKEN_ISSUER_TYPE_ANY,

		/**
		 * Factor Service running on the peripheral
		 */
		TOKEN_ISSUER_TYPE_PERIPHERAL,

		/**
		 * Factor Service running on the Host
		 */
		TOKEN_ISSUER_TYPE_CENTRAL
	}
	
	/**
	 * Holds a single byte, 0 until assigned.
	 */
	public static class TOKEN_DATA {
		public byte data = 0;
	}
	
	public static class TOKEN_SIGNATURE {
		public byte[] signature;
	}
	
	/**
	 * Stored separately from the signature; nothing here ties it to signature.length.
	 */
	public static class TOKEN_SIGNATURE_SIZE {
		public int size;
	}
	
	public static class TOKEN_TIMESTAMP {
		public long timestamp;
	}

	/**
	 * Authentication Token version properties
	*/ 
	public static final int TOKEN_VERSION_RESERVED = 0;
	/**
	 * Valid versions run 1..31 inclusive; 0 is reserved and never a valid version.
	 */
	public static final int TOKEN_VERSION_MIN      = 1;
	public static final int TOKEN_VERSION_MAX      = 31;
	
	/**
	 * @return version
	 */	
	public int get_version();
	
	/**
	 * @return issuer type
	 */

	public TOKEN_ISSUER_TYPE get_issuer_type();
	
	/**
	 * @param timestamp
	 */

	public void set_timestamp(TOKEN_TIMESTAMP timestamp);
	
	/**
	 * @return timestamp
	 */

	public TOKEN_TIMESTAMP get_timestamp();
	
	/**
	 * @return factor ID, if this is from a factor. FACTOR_ID_UAS_NONE if not used
	 */
	public BcaFactor.FACTOR_ID_UAS get_factor_id();
	

	
	/**
	 * Unlike the other values, the confidence level can be changed after construction.
	 */
	public void set_auth_confidence_level(BcaFactor.AUTH_CONFIDENCE_LEVEL confidenceLevel);
	
	public BcaFactor.AUTH_CONFIDENCE_LEVEL get_auth_confidence_level();
	
	/** 
	 * @return data */
	 
	public TOKEN_DATA get_data();
	
	/**
	 * @return signature
	 */
	public TOKEN_SIGNATURE get_signature();
	
	/**
	 * @return signature size
	 */
	public TOKEN_SIGNATURE_SIZE get_signature_size();
	
	
	/**
	 * Returns whether or not this token should be considered expired
	 * @return boolean
	 */
	public boolean is_expired();
	
	/**
	 * tag the token as expired.
	 */
	public void set_expired();
}
