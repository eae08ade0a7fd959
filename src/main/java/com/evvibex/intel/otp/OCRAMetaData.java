/*
 * Parses a binary metadata block into OTP parameters. The header and suite sit in the first 128
 * bytes, and a length-prefixed HMAC seed starts at byte 128. The constructor does all the parsing,
 * big-endian. The getters and OtpGenerator's direct field access expose the results.
 */
package com.evvibex.intel.otp;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OCRAMetaData {

	protected byte version;
	protected byte otpAlgo;
	protected byte otpLength;
	protected byte hashAlgo;
	protected byte timeStep;
	protected long startTime;
	protected long serverTime;
	protected byte wysOption;	
	protected short suiteLength;
	protected byte[]  suite;
	/**
	 * Offset where the HMAC seed section begins; the header and suite must fit in the bytes before
	 * it.
	 */
	private static final int HMAC_POSITION = 128;
	public final static long MASK_UNSIGNED_INT = 0xFFFFFFFFL;
	protected short hmacSeedLength;
	protected byte[] hmacSeed;
	
	public OCRAMetaData(byte[] buffer){
		
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer, 0, HMAC_POSITION);
		byteBuffer.order(ByteOrder.BIG_ENDIAN);
		version = byteBuffer.get();
		otpAlgo = byteBuffer.get();
		otpLength = byteBuffer.get();
		hashAlgo = byteBuffer.get();
		timeStep = byteBuffer.get();
		// Masking keeps the 4 bytes unsigned, so 0xFFFFFFFF becomes 4294967295 rather than -1.
		startTime = ((long)byteBuffer.getInt()) & MASK_UNSIGNED_INT;
		serverTime = ((long)byteBuffer.getInt()) & MASK_UNSIGNED_INT;
		wysOption = byteBuffer.get();
		suiteLength = byteBuffer.getShort();	
		suite = new byte[suiteLength];
		// The suite starts at byte 16 (five single bytes, two ints, one byte, one short). A suite
		// running past byte 128 throws BufferUnderflowException, because the wrap limits reading
		// to that range.
		byteBuffer.get(suite, 0, suiteLength);
		
		ByteBuffer tempByteBuffer = ByteBuffer.wrap(buffer, HMAC_POSITION, buffer.length - HMAC_POSITION);
		hmacSeedLength = tempByteBuffer.getShort();
		hmacSeed = new byte[hmacSeedLength];
		tempByteBuffer.get(hmacSeed, 0, hmacSeedLength);
		
	}

	public long getStartTime() {
		return startTime;
	}

	public byte[] getSuite() {
		return suite;
	}

	public short getSuiteLength() {
		return suiteLength;
	}

	public byte getTimeStep() {
		return timeStep;
	}
}
