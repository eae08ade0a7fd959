/*
 * Holds one location reading set once in the constructor: position, altitude, timestamp, accuracy,
 * its source, a Base64 attestation string and a hash, each read through a getter, with no setters.
 */
package com.intel.bca.client.lib;

public class Location {
	private double m_latitude;
	private double m_longitude;
	private double m_altitude;
	private long m_timestamp;
	private double m_accuracy;
	private LocationSource m_source;
	private String m_b64attestation;
	private byte[] m_hash;
	
	public Location(double latitude, double longitude, double altitude, long timestamp, double accuracy, LocationSource source, String b64attestation, byte[] hash) {
		this.m_latitude = latitude;
		this.m_longitude = longitude;
		this.m_altitude = altitude;
		this.m_timestamp = timestamp;
		this.m_accuracy = accuracy;
		this.m_source = source;
		this.m_b64attestation = b64attestation;
		this.m_hash = hash;
	}
	
	public double GetAccuracy() {
		return m_accuracy;
	}
	
	public double GetAltitude() {
		return m_altitude;
	}

	public String GetB64Attestation() {
		return m_b64attestation;
	}

	/**
	 * The stored array reference is returned as is, so a caller writing into it changes this
	 * object's hash.
	 */
	public byte[] GetHash() {
		return m_hash;
	}

	public double GetLatitude() {
		return m_latitude;
	}

	public double GetLongitude() {
		return m_longitude;
	}

	public LocationSource GetSource() {
		return m_source;
	}

	public long GetTimestamp() {
		return m_timestamp;
	}
}
