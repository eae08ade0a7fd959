/*
 * Provides AES encryption and decryption in an SJCL-like format on the SpongyCastle lightweight
 * API. New data is encrypted with AES-CCM using an 8-byte tag and no associated data. The result
 * is packed as Base64 of a 2-byte version {0,4}, the 16-byte IV, and the ciphertext with its tag.
 * decryptFromPackedStringUsingDerivedKey reads the second byte and picks CCM for version 4 or CTR
 * for versions 0–3. decryptFromPackedStringUsingDerivedKeyOrPassword uses that same byte to choose
 * how a password becomes a key, while the CBC helpers and the PBKDF2-SHA256 derivation stand apart
 * from the packed format.
 */
package com.evvibex.api.v0.crypto;

import com.google.gson.JsonObject;
import com.evvibex.api.v0.exceptions.crypto.CCMDataLengthException;
import com.evvibex.api.v0.exceptions.crypto.CCMDecoderException;
import com.evvibex.api.v0.exceptions.crypto.CCMIllegalArgumentException;
import com.evvibex.api.v0.exceptions.crypto.CCMIllegalStateException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

import org.spongycastle.crypto.CryptoException;
import org.spongycastle.crypto.DataLengthException;
import org.spongycastle.util.encoders.DecoderException;

import org.spongycastle.crypto.params.AEADParameters;
import org.spongycastle.crypto.engines.AESEngine;
import org.spongycastle.util.encoders.Base64;
import org.spongycastle.crypto.BlockCipher;
import org.spongycastle.util.Arrays;
import org.spongycastle.crypto.modes.CBCBlockCipher;
import org.spongycastle.crypto.modes.CCMBlockCipher;
import unnamed.HexCodec;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.crypto.paddings.PKCS7Padding;
import org.spongycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.spongycastle.crypto.params.ParametersWithIV;
import org.spongycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.spongycastle.crypto.PBEParametersGenerator;
import org.spongycastle.crypto.modes.SICBlockCipher;
import org.spongycastle.crypto.digests.SHA256Digest;

/**
 * AES helpers producing and reading SJCL-style ciphertexts.
 */
class SJCLCryptoUtils {
	
	/**
	 * All cipher operations are stored as version 4 SJCL ciphers
	 */
	public static String encryptToPackedStringUsingDerivedKey(final String ciphertext, final byte[] derivedKey) throws IllegalArgumentException, CryptoException {
		// Null input is rejected before a random IV is drawn.
		if(ciphertext == null || derivedKey == null) {
			throw new IllegalArgumentException();
		}

		// A fresh 16-byte random IV is drawn per call; only its leading 11 to 13 bytes become the
		// CCM nonce (see computeNonce), but all 16 are stored.
		final byte[] ivBytes = CommonCryptoUtils.generateRandomBytes(DEFAULT_AES_CCM_IV_SIZE_IN_BYTES);
		return encryptToPackedStringUsingDerivedKey(ciphertext, derivedKey, ivBytes);
	}

	public static String encryptToPackedStringUsingDerivedKey(final String ciphertext, final byte[] derivedKey, final byte[] ivBytes) throws CryptoException {
		// Reuses the JSON encryption and takes its Base64 ciphertext back to raw bytes; the null
		// salt keeps salt and iter out of the object.
		final JsonObject unpacker = encryptToJSONObjectUsingDerivedKey(ciphertext, null, derivedKey, ivBytes);
		try {
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Packed layout is bytes 0–1 version, 2–17 IV, 18 onward ciphertext plus 8-byte tag,
			// the exact offsets the decryptor reads. A 5-byte plaintext gives 2 + 16 + 13 = 31
			// bytes before Base64.
			baos.write(CURRENT_SJCL_CIPHER_VERSION_NUMBER);
			baos.write(ivBytes);
			baos.write(Base64.decode(unpacker.get(JSON_CIPHERTEXT_KEY).getAsString()));
			return Base64.toBase64String(baos.toByteArray());
		} catch (IOException e) {
			// write(byte[]) declares IOException even on an in-memory stream, so it is wrapped as
			// a CryptoException to fit this method's signature.
			throw new CryptoException(e.getMessage(), e);
		}
	}

	private static final int BITS_PER_BYTES = 8;

	private static final String JSON_CIPHERTEXT_KEY = "ct";
	
	private static final String JSON_KEY_SIZE_KEY = "ks";
	
	private static final String JSON_IV_KEY = "iv";
	
	private static final String JSON_ASSOCIATED_DATA_KEY = "adata";
	
	private static final String JSON_TAG_SIZE_KEY = "ts";
	
	private static final String JSON_KEY_DERIVATION_ITERATION_COUNT_KEY = "iter";
	
	private static final String JSON_KEY_DERIVATION_SALT_KEY = "salt";
	
	private static final String JSON_MODE_KEY = "mode";
	
	
	/**
	 * CCM keys longer than this are cut to their first 32 bytes; shorter keys are used whole.
	 */
	private static final int DEFAULT_KEY_SIZE_IN_BYTES = 32; // bytes
	
	private static final int DEFAULT_KEY_SIZE_IN_BITS = DEFAULT_KEY_SIZE_IN_BYTES * BITS_PER_BYTES; // bits
	
	/**
	 * The 8-byte tag is appended by CCM encryption, and the CCM decryptor subtracts it from the
	 * input length to recover the message length for the nonce.
	 */
	private static final int DEFAULT_TAG_SIZE_IN_BYTES = 8; // bytes
	
	private static final int DEFAULT_TAG_SIZE_IN_BITS = DEFAULT_TAG_SIZE_IN_BYTES * BITS_PER_BYTES; // bits
	
	/**
	 * In packed versions 0–3 the first 8 bytes are the CTR IV, later zero-padded to a 16-byte
	 * counter block.
	 */
	private static final int DEFAULT_AES_CTR_IV_SIZE_IN_BYTES = 8;
	
	private static final int DEFAULT_AES_CCM_IV_SIZE_IN_BYTES = 16;
	private static final int DEFAULT_AES_CCM_IV_SIZE_IN_BITS = DEFAULT_AES_CCM_IV_SIZE_IN_BYTES * BITS_PER_BYTES;
	
	private static final int DEFAULT_AES_CTR_IV_SIZE_IN_BITS = DEFAULT_AES_CTR_IV_SIZE_IN_BYTES * BITS_PER_BYTES;
	
	/**
	 * Written into the JSON as "iter" only when a salt is given; nothing in this class derives a
	 * key with it.
	 */
	private static final int DEFAULT_KEY_DERIVATION_ITERATION_COUNT = 1000;

	/**
	 * Written as the first two bytes of packed output; readers inspect only index 1.
	 */
	private static final byte[] CURRENT_SJCL_CIPHER_VERSION_NUMBER = new byte[] { 0x0, 0x4 };
	
	private static final String SUPPORTED_CIPHER_BLOCK_MODE_OF_OPERATION = "ccm";

	public SJCLCryptoUtils() {}

	/**
	 * Builds the CCM nonce from the IV; the length field size (2 to 4 bytes) grows with the message length.
	 */
	private static byte[] computeNonce(final byte[] iv, final int clength) {
		// k is the size in bytes of the CCM length field: the first k in 2..3 whose bytes can hold
		// clength, otherwise 4, and the nonce length is 15 − k. A 100-byte message gives k=2 and a
		// 13-byte nonce; 70,000 bytes gives k=3 and 12 bytes; 16,777,216 or more gives k=4 and 11
		// bytes. Both sides must pass the same plaintext length, or the nonces differ.
		int k;
		for (k = 2; k < 4; ++k) {
			if ((clength >>> (k *  BITS_PER_BYTES)) == 0) {
				break;
			}
		}
		return Arrays.copyOf(iv, 15 - k);
	}
	
	/**
	 * @param ciphertext the plaintext to encrypt
	 * @param derivedKeySalt the salt of the derived key, or null to leave the salt and iteration count out
	 * @param derivedKey the encryption key
	 * @param ivBytes the initialization vector
	 * @return the ciphertext encrypted under derivedKey, with its SJCL parameters
	 * @throws CryptoException if the encryption fails
	 */
	public static JsonObject encryptToJSONObjectUsingDerivedKey(final String ciphertext, final byte[] derivedKeySalt, final byte[] derivedKey, final byte[] ivBytes)  throws CryptoException {
		// The nonce length depends on the plaintext byte length, so it is computed after encoding
		// the string.
		final byte[] plaintextBytes = CommonCryptoUtils.getBytesFromString(ciphertext);
		final byte[] nonce = computeNonce(ivBytes, plaintextBytes.length);
		
		final int keyLength;
		// Clamps the key to at most 32 bytes, using the leading bytes of a longer array.
		if(derivedKey.length <= DEFAULT_KEY_SIZE_IN_BYTES) {
			keyLength = derivedKey.length;
		}
		else {
			keyLength = DEFAULT_KEY_SIZE_IN_BYTES;
		}
		final KeyParameter params = new KeyParameter(derivedKey, 0, keyLength);
		// 64-bit tag and no associated data; decryption must use the same tag size and empty
		// associated data.
		final AEADParameters aeadParameters = new AEADParameters(params, DEFAULT_TAG_SIZE_IN_BITS, nonce, null);;
		
		try {
			
			final CCMBlockCipher cipher = getCcmBlockCipher();
			
			cipher.init(CommonCryptoUtils.ENCRYPT_MODE, aeadParameters);
	
			// doFinal writes from the offset returned by processBytes, so out ends up holding the
			// ciphertext followed by the tag.
			final byte[] out = new byte[cipher.getOutputSize(plaintextBytes.length)];
			final int plaintextResult = cipher.processBytes(
					plaintextBytes, 0, plaintextBytes.length, out, 0);
			
			cipher.doFinal(out, plaintextResult);
	        
	        final JsonObject unpacker = new JsonObject();
	        
	        unpacker.addProperty(JSON_CIPHERTEXT_KEY, Base64.toBase64String(out));
	        unpacker.addProperty(JSON_IV_KEY, Base64.toBase64String(ivBytes));
	        // ts and ks are recorded as the fixed constants 64 and 256, whatever key length was
	        // actually passed in.
	        unpacker.addProperty(JSON_TAG_SIZE_KEY, DEFAULT_TAG_SIZE_IN_BITS);
	        unpacker.addProperty(JSON_KEY_SIZE_KEY, DEFAULT_KEY_SIZE_IN_BITS);
	        unpacker.addProperty(JSON_MODE_KEY, SUPPORTED_CIPHER_BLOCK_MODE_OF_OPERATION);

	        // Salt and iteration count are added only together; a null salt leaves both out.
	        if(derivedKeySalt != null) {
	        	unpacker.addProperty(JSON_KEY_DERIVATION_SALT_KEY, Base64.toBase64String(derivedKeySalt));
	        	unpacker.addProperty(JSON_KEY_DERIVATION_ITERATION_COUNT_KEY, DEFAULT_KEY_DERIVATION_ITERATION_COUNT);
	        }
	        return unpacker;
		
		} catch (IllegalArgumentException e) {
			throw new CCMIllegalArgumentException(e);
		} catch (IllegalStateException e) {
			throw new CCMIllegalStateException(e);
		} catch (DataLengthException ex) {
			throw new CCMDataLengthException(ex);
		}
	}

	/**
	 * Assumes the packedData is packed via the {@link #encryptToPackedStringUsingDerivedKey}
	 * function, so that we know it was encrypted with a supported cipher mode and version
	 * @param packedData the packed, encoded ciphertext
	 * @param derivedKeyBytes the decryption key
	 * @return the decrypted string
	 */
	public static String decryptFromPackedStringUsingDerivedKey(final String packedData, final byte[] derivedKeyBytes) throws CryptoException {
		if(packedData == null || derivedKeyBytes == null) {
			throw new IllegalArgumentException();
		}
		byte[] unpackedData;
		try {
			unpackedData = Base64.decode(packedData);
		} catch (DecoderException e) {
			throw new CCMDecoderException(e);
		}
		// Only byte 1 selects the scheme; decoded input shorter than 2 bytes throws
		// ArrayIndexOutOfBoundsException here.
		final byte schemeVersion = unpackedData[1];
		
		final String decryptedResult;
		if(schemeVersion >= 0 && schemeVersion < 4) { // CTR Mode Reverse Compatibility
			
			// For versions 0–3, the first 8 bytes are the IV, followed by 8 zero bytes to fill a
			// 16-byte counter block; everything after byte 8 is ciphertext, with no tag.
			final byte[] ivAndPadding = Arrays.concatenate(
					Arrays.copyOfRange(unpackedData, 0, 0 + DEFAULT_AES_CTR_IV_SIZE_IN_BYTES),
					new byte[DEFAULT_AES_CTR_IV_SIZE_IN_BYTES]);
			
			decryptedResult = decryptUsingAES_CTR(
					Arrays.copyOfRange(unpackedData, DEFAULT_AES_CTR_IV_SIZE_IN_BYTES, unpackedData.length), derivedKeyBytes, ivAndPadding);
		}
		else if(schemeVersion == 4) {
			// Version 4 offsets mirror encryptToPackedStringUsingDerivedKey: IV at bytes 2–17,
			// ciphertext and tag from byte 18.
			final byte[] iv = Arrays.copyOfRange(unpackedData, 2,18);
			// Empty associated data matches the encryptor, which passes none.
			final byte[] adata = new byte[0];
			final int tlen = DEFAULT_TAG_SIZE_IN_BITS; // in bits
			decryptedResult = decryptUsingAES_CCM(
					Arrays.copyOfRange(unpackedData, 18, unpackedData.length), adata, derivedKeyBytes, iv, tlen);
		}
		else {
			// Versions above 4 end here, as do bytes 0x80–0xFF, which are negative because Java
			// bytes are signed.
			throw new UnsupportedOperationException("Unsupported cipher version");
		}
		return decryptedResult;
	}
	
	public static String decryptFromPackedStringUsingDerivedKeyOrPassword(final String packedData, final String password) throws CryptoException {
		final String decryptedResult;
		// The Base64 input is decoded once here to pick the key route and again inside the decrypt
		// call.
		final int schemeVersion = packedStringEncryptionScheme(packedData);
		if(schemeVersion >= 0 && schemeVersion < 4) { // CTR Mode Reverse Compatibility
			// For the CTR versions, the key is derived from the password by
			// venessCompatibleKeyDerivationFunction.
			decryptedResult = decryptFromPackedStringUsingDerivedKey(
					packedData, venessCompatibleKeyDerivationFunction(password));
		}
		else if(schemeVersion == 4) {
			// For version 4, the password string is taken to hold the key itself and is passed
			// through HexCodec.decode.
			decryptedResult = decryptFromPackedStringUsingDerivedKey(
					packedData, HexCodec.decode(password));

		}
		else {
			throw new UnsupportedOperationException("Unsupported cipher version");
		}
		return decryptedResult;
	}
	

	/**
	 * A new engine and mode object is built on every call, so concurrent callers never share
	 * cipher state.
	 */
	public static SICBlockCipher getSicBlockCipher() {
		return new SICBlockCipher(new AESEngine());
	}

	public static CCMBlockCipher getCcmBlockCipher() {
		return new CCMBlockCipher(new AESEngine());
	}

	@Deprecated
	public static byte[] deriveContentEncryptionKeyFromPassword(
			final String username, final byte[] salt, final int repetition, final int keyLengthInBytes) {
		// Uses PBKDF2 with SHA-256: the UTF-8 bytes of username serve as the password, and
		// repetition is the iteration count.
		final PKCS5S2ParametersGenerator pbkdf2 = new PKCS5S2ParametersGenerator(
				new SHA256Digest());
		pbkdf2.init(PBEParametersGenerator.PKCS5PasswordToUTF8Bytes(
				username.toCharArray()), salt, repetition);
		final KeyParameter key = (KeyParameter) pbkdf2
				.generateDerivedParameters(keyLengthInBytes);
	
		return key.getKey();
	}

	/**
	 * Decrypts data using AES CBC with PKCS#7 Padding.
	 * The AES algorithm used is the implementation in {@link AESEngine}
	 *
	 *
	 * @param ctr
	 * @param initializationVector
	 * @return the decrypted data
	 */
	public static byte[] decryptUsingAESCBC(final byte[] ctr, final byte[] encryptionKey, final byte[] initializationVector, final int tlen) throws CryptoException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, ShortBufferException, IllegalBlockSizeException {
		final byte[] key;
		// Here tlen bounds the key length in bytes: a longer key is cut to its first tlen bytes,
		// while a null or shorter key passes through unchanged.
		if(encryptionKey != null && encryptionKey.length > tlen) {
			key = Arrays.copyOf(encryptionKey, tlen);
		}
		else {
			key = encryptionKey;
		}
	
		final AESEngine engine = new AESEngine();
	    final CBCBlockCipher blockMode = new CBCBlockCipher(engine);
    
		final PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(blockMode, new PKCS7Padding());
			
		final KeyParameter keyParam = new KeyParameter(key);
		final ParametersWithIV keyParamWithIV = new ParametersWithIV(keyParam, initializationVector);

		cipher.init(CommonCryptoUtils.DECRYPT_MODE, keyParamWithIV);

		// create a temporary buffer to decode into (it'll include padding)
		final byte[] buf = new byte[cipher.getOutputSize(ctr.length)];
		final int len = cipher.processBytes(ctr, 0, ctr.length, buf, 0);
		// getOutputSize is only an upper bound, while doFinal strips the PKCS#7 padding and
		// returns what it wrote. For example, 32 ciphertext bytes whose last block ends in 4
		// padding bytes yield validatedLength 28.
		final int validatedLength = len + cipher.doFinal(buf, len);

		// remove padding
		final byte[] out = new byte[validatedLength];
		System.arraycopy(buf, 0, out, 0, validatedLength);

		return out;
	}

	/**
	 * Encrypts data using AES CBC with PKCS#7 Padding.
	 * The AES algorithm used is the implementation in {@link AESEngine}
	 *
	 *
	 * @param ptr
	 * @param initializationVector
	 * @return the encrypted data
	 */
	public static byte[] encryptUsingAESCBC(final byte[] ptr, final byte[] encryptionKey, final byte[] initializationVector, final int tlen) throws CryptoException, NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, ShortBufferException, IllegalBlockSizeException {
		final byte[] key;
		// Same key clamp as decryptUsingAESCBC, so the two agree on the key for the same
		// arguments.
		if(encryptionKey != null && encryptionKey.length > tlen) {
			key = Arrays.copyOf(encryptionKey, tlen);
		}
		else {
			key = encryptionKey;
		}
	
		final AESEngine engine = new AESEngine();
	    final CBCBlockCipher blockMode = new CBCBlockCipher(engine);
    
		final PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(blockMode, new PKCS7Padding());
			
		final KeyParameter keyParam = new KeyParameter(key);
		final ParametersWithIV keyParamWithIV = new ParametersWithIV(keyParam, initializationVector);

		cipher.init(CommonCryptoUtils.ENCRYPT_MODE, keyParamWithIV);

		// create a temporary buffer to encode into (it'll include padding)
		final byte[] buf = new byte[cipher.getOutputSize(ptr.length)];
		final int len = cipher.processBytes(ptr, 0, ptr.length, buf, 0);
		// doFinal appends PKCS#7 padding: a 20-byte input becomes 32 bytes, and a 16-byte input
		// also becomes 32 because a full block of padding is added.
		final int validatedLength = len + cipher.doFinal(buf, len);

		// keep only the bytes actually produced
		final byte[] out = new byte[validatedLength];
		System.arraycopy(buf, 0, out, 0, validatedLength);

		return out;
	}

	/**
	 * Decrypts data using AES CCM.
	 * Uses the implementation in {@link CCMBlockCipher}
	 * and {@link AESEngine}
	 *
	 * @param ctr the ciphertext including the 8-byte tag
	 * @param associatedData
	 * @param encryptionKey
	 * @param initializationVector
	 * @param tlen the tag length in bits
	 * @return the decrypted string
	 * @throws CryptoException if the decryption fails
	 */
	public static String decryptUsingAES_CCM(final byte[] ctr, final byte[] associatedData, final byte[] encryptionKey, final byte[] initializationVector, final int tlen) throws CryptoException {
		final byte[] adata = associatedData;

		// Subtracts the 8-byte tag so the nonce is computed from the same plaintext length the
		// encryptor used; a 113-byte input gives 105 and a 13-byte nonce.
		final byte[] nonce = computeNonce(initializationVector, ctr.length - DEFAULT_TAG_SIZE_IN_BYTES);
		
		final int keyLength;
		// Same 32-byte key clamp as the encryptor, so over-long keys resolve to the same key on
		// both sides.
		if(encryptionKey.length <= DEFAULT_KEY_SIZE_IN_BYTES) {
			keyLength = encryptionKey.length;
		}
		else {
			keyLength = DEFAULT_KEY_SIZE_IN_BYTES;
		}
		final KeyParameter params = new KeyParameter(encryptionKey, 0, keyLength);
		final AEADParameters aeadParameters = new AEADParameters(params, tlen, nonce, adata);;

		try {
			
			final CCMBlockCipher cipher = getCcmBlockCipher();
			
			cipher.init(CommonCryptoUtils.DECRYPT_MODE, aeadParameters);

			// In decrypt mode the output size excludes the tag, so out receives only the
			// plaintext.
			final byte[] out = new byte[cipher.getOutputSize(ctr.length)];
			final int plaintextResult = cipher.processBytes(
					ctr, 0, ctr.length, out, 0);
			
			// doFinal checks the tag; a mismatch throws InvalidCipherTextException, a
			// CryptoException that is not caught here and reaches the caller.
			cipher.doFinal(out, plaintextResult);

			
			final String usernameReconstructed = CommonCryptoUtils.getStringFromBytes(out);
			return usernameReconstructed;

		} catch (IllegalArgumentException e) {
			throw new CCMIllegalArgumentException(e);
		} catch (IllegalStateException e) {
			throw new CCMIllegalStateException(e);
		} 
	}

	/**
	 * Decrypts data using AES CTR.
	 * Uses the implementation in {@link SICBlockCipher}
	 * and {@link AESEngine}
	 *
	 * @param ctr the ciphertext
	 * @param encryptionKey
	 * @param initializationVector
	 * @return the decrypted string
	 * @throws CryptoException if the decryption fails
	 */
	public static String decryptUsingAES_CTR(final byte[] ctr, final byte[] encryptionKey, final byte[] initializationVector) throws CryptoException {
		// The key is used whole, with no clamp; the password route supplies 32 bytes.
		final KeyParameter keyParam = new KeyParameter(encryptionKey);
		final ParametersWithIV keyParamWithIV = new ParametersWithIV(keyParam, initializationVector);

		try {
			final SICBlockCipher cipher = getSicBlockCipher();
			
			cipher.init(CommonCryptoUtils.DECRYPT_MODE, keyParamWithIV);

			final int offset = 0;
			final int messageLength = ctr.length;
			final int blockSize = cipher.getBlockSize();
			final byte[] out = new byte[messageLength];
			// Each processBlock call encrypts the next counter value and XORs it with one block,
			// then advances the counter. The last partial block is copied into a zeroed buffer,
			// processed, and trimmed back, so a 20-byte input runs one full block and then 4 bytes
			// through the buffer.
			for(int i = 0; i < messageLength; i += blockSize) {
				
				if(messageLength - i >= blockSize) {
					cipher.processBlock(ctr, offset + i, out, offset + i);
				}
				else {
					// the cipher works on whole blocks, so the last partial block is padded
					final byte[] blockBuffer = new byte[blockSize];
					final byte[] secretBuffer = new byte[blockSize];
					System.arraycopy(ctr, offset + i, blockBuffer, 0, messageLength - i);
					cipher.processBlock(blockBuffer, 0, secretBuffer, 0);
					System.arraycopy(secretBuffer, 0, out, offset + i, messageLength - i);
				}

			}

			// The plaintext bytes are turned back into a String by
			// CommonCryptoUtils.getStringFromBytes.
			final String usernameReconstructed = CommonCryptoUtils.getStringFromBytes(out);
			return usernameReconstructed;

		} catch (IllegalArgumentException e) {
			throw new CCMIllegalArgumentException(e);
		} catch (DataLengthException e) {
			throw new CCMDataLengthException(e);
		} catch (IllegalStateException e) {
			throw new CCMIllegalStateException(e);
		} 
	}

	public static int packedStringEncryptionScheme(final String packedData) throws CryptoException {
		if(packedData == null) {
			throw new IllegalArgumentException();
		}

		try {
			// The version is byte 1 of the decoded data, sign-extended to int, so values from 0x80
			// up come out negative and callers reject them.
			return Base64.decode(packedData)[1];
		} catch (DecoderException e) {
			throw new CCMDecoderException(e);
		}
	}

	public static byte[] venessCompatibleKeyDerivationFunction(final String password) throws CryptoException {
		// The password bytes are zero-padded or truncated to exactly 32 bytes; "abc" becomes 3
		// bytes plus 29 zeros.
		final byte[] bytesOfPassword = CommonCryptoUtils.getBytesFromString(password);
		final byte[] key = Arrays.copyOfRange(
				Arrays.concatenate(bytesOfPassword, new byte[DEFAULT_KEY_SIZE_IN_BYTES]), 0, DEFAULT_KEY_SIZE_IN_BYTES);

		BlockCipher keyCipher;
		try {
			keyCipher = new AESEngine();
			keyCipher.init(CommonCryptoUtils.ENCRYPT_MODE, new KeyParameter(key));


			final byte[] derivedKeyBytes = new byte[ keyCipher.getBlockSize()];
			// That 32-byte key AES-encrypts its own first 16 bytes.
			keyCipher.processBlock(key, 0, derivedKeyBytes, 0);

			// The 16-byte block repeated twice gives the 32-byte key the CTR decryption uses.
			return Arrays.concatenate(derivedKeyBytes, derivedKeyBytes);
		} catch (DataLengthException e) {
			throw new CCMDataLengthException(e);
		} catch (IllegalStateException e) {
			throw new CCMIllegalStateException(e);
		} catch (IllegalArgumentException e) {
			throw new CCMIllegalArgumentException(e);
		}
		
	}

}
