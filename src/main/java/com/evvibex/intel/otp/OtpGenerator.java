/*
 * Builds one-time passwords from a parsed OCRAToken. The time-based path HMAC-SHA256s the suite,
 * the challenge and a time counter with the metadata's HMAC seed. The challenge-based path derives
 * a key from the iptmk data, signs challenge, nonce and timestamp, and packs nonce, timestamp and
 * signature behind a tag and length. Both results are encoded by TokenCodec. With the no-argument
 * constructor, loadOcraContent must run before any generator method that reads ocraToken.
 */
package com.evvibex.intel.otp;

import com.evvibex.api.v0.crypto.CommonCryptoUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.spongycastle.crypto.Digest;
import org.spongycastle.crypto.macs.HMac;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.crypto.digests.SHA256Digest;
import unnamed.TokenCodec;

public class OtpGenerator{
    
    protected static final String IPTMK_ATTESTATION = "IPTMK ATTESTATION KEY";   
    
    protected static final byte MESSAGE_TAG = 0x09;
    
    private OCRAToken ocraToken;
    
    public OtpGenerator(String fileContent){
        ocraToken = new OCRAToken(fileContent);
    }

    /**
     * Uses a fresh 16-byte nonce and the clock read directly, not through getCurrentTime; the
     * challenge is converted with the platform default charset.
     */
    public String generateChallengeBasedOtp(String challenge) throws UnsupportedEncodingException {  
       
        byte challenge1[] = generateRandomBytes(16);
        long timeS = System.currentTimeMillis();
        
        return generateChallengeBasedOtp(challenge.getBytes(), challenge1, timeS);
    }
    
    public String generateTimeBasedOtp(long deviceTimes, String challenge) throws UnsupportedEncodingException{
	// Converts the challenge with TokenCodec.toBytes and applies no clock offset.
	return generateTimeBasedOtp(deviceTimes, TokenCodec.toBytes(challenge) , 0);
    }
    
    public String generateTimeBasedOtp(long deviceTimes,  byte[] challenge, long offsetInSeconds) throws UnsupportedEncodingException{
	long time = deviceTimes / 1000 + offsetInSeconds;
	// Counter steps since startTime. For example, 1000000000000 ms gives 1000000000 s; with
	// startTime 999999940 and timeStep 30 this is 60 / 30 = 2. A timeStep of zero makes this
	// division throw ArithmeticException.
	long timeCounter = (time - ocraToken.ocraMetaData.startTime) / ocraToken.ocraMetaData.timeStep;
	ByteBuffer timeCounterBuffer = ByteBuffer.allocate(8);
	timeCounterBuffer.order(ByteOrder.BIG_ENDIAN);
	timeCounterBuffer.putLong(timeCounter);
	
	byte[] TC = timeCounterBuffer.array();
	
	// Message layout: suite, one zero byte, challenge, then the 8-byte big-endian counter.
	int hmac_string_length = ocraToken.ocraMetaData.suiteLength + 1 
		+ challenge.length + TC.length;//suite,0,challenge,tc
	
	ByteBuffer protocolBuffer = ByteBuffer.allocate(hmac_string_length);
	protocolBuffer.put(ocraToken.ocraMetaData.suite);
	protocolBuffer.put((byte)0x0);
	
	protocolBuffer.put(challenge);
	protocolBuffer.put(TC);
	
	//hmac the string
	byte[] hmac = generateHMAC256(protocolBuffer.array(), ocraToken.ocraMetaData.hmacSeed);
	
	return new String(TokenCodec.encode(hmac));
    }
    
    /**
     * Returns null unless challenge1 is exactly 16 bytes. The output does not contain the
     * challenge itself, only the nonce, timestamp and signature, so a checker must hold the same
     * challenge to recompute the signature.
     */
    public String generateChallengeBasedOtp( byte[] challenge, byte[] challenge1, long time) throws UnsupportedEncodingException {
      
        //iptmk Attestation Interface
    	if(challenge1==null || challenge1.length!=16)
    		return null;
    	//cast long to int
	int timesamp_string = (int)((time / 1000) & 0x00000000FFFFFFFFL);
        
        //create label || iptmk_random
        byte[] attestKeyLabel = IPTMK_ATTESTATION.getBytes("UTF-8");                
        
        // Key derivation input: the UTF-8 label followed by the 16-byte nonce, HMAC-keyed with the
        // token's iptmk data.
        ByteBuffer labelIptmkBuffer = ByteBuffer.allocate(attestKeyLabel.length + challenge1.length);
        labelIptmkBuffer.put(attestKeyLabel);
        labelIptmkBuffer.put(challenge1);
        
        //hmac the label and iptmk_random 
        byte[] IptmkAttest =
            generateHMAC256(labelIptmkBuffer.array(), ocraToken.iptmkData);
        
        //format with endianness:
        int hmac_string_length = 
            challenge.length + challenge1.length + 4;//4 is for the timesamp
            
        // Signed message: challenge, nonce, then the timestamp as a big-endian int; the 32-byte
        // HMAC key is the derived IptmkAttest.
        ByteBuffer protocolBuffer = ByteBuffer.allocate(hmac_string_length);
        protocolBuffer.order(ByteOrder.BIG_ENDIAN);
        
        protocolBuffer.put(challenge);
        protocolBuffer.put(challenge1);
        protocolBuffer.putInt(timesamp_string);
            
        byte[] signature = generateHMAC256(protocolBuffer.array(), IptmkAttest);        
                
        // Counts the bytes after the length field: 16 + 4 + 32 = 52.
        short kidLength = (short)(challenge1.length + 4 + signature.length);
        
        ByteBuffer sizeByteBuffer = ByteBuffer.allocate(2);
        // Unlike the timestamp, the length goes out little-endian, so 52 is written as 0x34 0x00.
        sizeByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        sizeByteBuffer.putShort(kidLength);
        
        hmac_string_length = 1 // message tag
            + 2 //size of KID, use rest of the count
            + challenge1.length // 16 byte  challenge1            
            + 4 // timesamp 4 byte
            + signature.length; //hmac length            
                    
        // Total is 1 + 2 + 16 + 4 + 32 = 55 bytes; the buffer's default order writes the timestamp
        // big-endian, matching the signed message.
        ByteBuffer finalProtocolBuffer = ByteBuffer.allocate(hmac_string_length);
        
        finalProtocolBuffer.put(MESSAGE_TAG);
        finalProtocolBuffer.put(sizeByteBuffer.array());
        finalProtocolBuffer.put(challenge1);
        finalProtocolBuffer.putInt(timesamp_string);
        finalProtocolBuffer.put(signature);
        
        byte[] finalProtocolBufferArray = finalProtocolBuffer.array();
        return new String(TokenCodec.encode(finalProtocolBufferArray));        
    }

    public OtpGenerator() {
    }
    
    /**
     * Returns a 32-byte HMAC-SHA256 of all of data under the given key; it needs no token.
     */
    public static byte[] generateHMAC256(byte[] data, byte[] key){
        byte[] code = null; 
        
        Digest digest = new SHA256Digest();
        HMac hmac = new HMac(digest);
         hmac.init(new KeyParameter(key));
        code = new byte[digest.getDigestSize()];
        hmac.update(data, 0, data.length);
        hmac.doFinal(code, 0);
        
        return code;
    }
    
    public static byte[] generateSha256(byte[] data){
        byte[] code = null; 
        
        Digest digest = new SHA256Digest();

        code = new byte[digest.getDigestSize()];
        digest.update(data, 0, data.length);
        digest.doFinal(code, 0);
        
        return code;
    }    
    
    /**
     * Uses the SHA-256 digest of data as a 32-byte challenge, with a fresh nonce and
     * getCurrentTime.
     */
    public String generateFrameAttestationOtp(byte[] data) throws UnsupportedEncodingException{
       	    
        byte[] digest = CommonCryptoUtils.getSHA256Digest (data);    	    	
        String s = generateChallengeBasedOtp(digest, generateRandomBytes(16), getCurrentTime());    	
        return s;
    }
    
    public byte[] generateRandomBytes(int length){
        return CommonCryptoUtils.generateRandomBytes(length);
    }
    
    public long getCurrentTime(){
        return System.currentTimeMillis();
    }
    
    public void loadOcraContent(String bufferContent){
        ocraToken = new OCRAToken(bufferContent);
    }   
}
