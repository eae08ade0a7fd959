/*
 * Parses a token as consecutive big-endian records. A type byte and 2-byte length frame the
 * OCRAMetaData bytes, then a tag byte and 2-byte length frame the iptmk data, which OtpGenerator
 * uses as an HMAC key.
 */
package com.evvibex.intel.otp;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import unnamed.TokenCodec;

public class OCRAToken {
	
	protected byte  tokenType;
	protected short tokenLength;
	protected OCRAMetaData ocraMetaData;
	protected byte iptmkTag;	
	protected short iptmkLength;
	protected byte[] iptmkData;
  
	
	public OCRAToken(String content){
		// Converts the string with the platform default charset and passes it through
		// TokenCodec.decode before parsing.
		this( TokenCodec.decode (content.getBytes()));
	}
	
    public OCRAToken(byte[] fileContent){
    	
    	ByteBuffer byteBuffer = ByteBuffer.wrap(fileContent);
    	byteBuffer.order(ByteOrder.BIG_ENDIAN);
    	tokenType = byteBuffer.get();
    	tokenLength = byteBuffer.getShort();    
    	// Copies exactly tokenLength bytes so OCRAMetaData sees only its own block; the iptmk
    	// record is read from the bytes right after it.
    	byte[] tempBuffer = new byte[tokenLength]; 
    	byteBuffer.get(tempBuffer, 0, tokenLength);    
    	ocraMetaData = new OCRAMetaData(tempBuffer);    	
    	iptmkTag = byteBuffer.get();    	
    	iptmkLength = byteBuffer.getShort();
    	iptmkData = new byte[iptmkLength];    	
    	byteBuffer.get(iptmkData, 0, iptmkLength);
    	
    }

	public byte[] getIptmkData() {
		return iptmkData;
	}

	public OCRAMetaData getOcraMetaData() {
		return ocraMetaData;
	}
	
}
