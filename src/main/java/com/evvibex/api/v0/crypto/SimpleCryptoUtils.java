/*
 * Collects static helpers for password-based PBKDF2 derivation of key encryption keys,
 * authentication tokens and local-storage keys. It also covers random key and salt generation, RSA
 * key-pair generation, and thin wrappers that forward AES encryption and decryption to
 * SJCLCryptoUtils. The scheme enums choose which derivation runs. A key derived here is then
 * handed to encryptData or decryptData, and convertKekForMigration chains both to re-wrap data
 * under a newly derived key. Apart from constants, the only shared object is the one PRF instance
 * that both local-storage derivations reuse.
 */
package com.evvibex.api.v0.crypto;

import com.evvibex.api.v0.crypto.schemes.AuthenticationTokenScheme;
import com.evvibex.api.v0.crypto.schemes.KEKDerivationScheme;
import com.evvibex.api.v0.exceptions.crypto.CCMIllegalStateException;
import com.evvibex.api.v0.models.local.KeyMaterial;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

import org.spongycastle.crypto.CryptoException;

import unnamed.PrfEvvibexVersion1;
import unnamed.PrfVersion1;
import unnamed.PrfVersion0;
import unnamed.Prf;
import org.spongycastle.crypto.params.RSAKeyGenerationParameters;
import org.spongycastle.crypto.generators.RSAKeyPairGenerator;
import org.spongycastle.util.Arrays;
import unnamed.HexCodec;
import org.spongycastle.crypto.AsymmetricCipherKeyPair;

public class SimpleCryptoUtils {

	/**
	 * BCA block size in bytes.
	 */
	private static final int BCA_BLOCK_SIZE_BYTES = 16;

	/**
	 * The number of bytes in the default AES key.
	 */
	private static final int DEFAULT_AES_KEY_SIZE_IN_BYTES = 32;

	/**
	 * Default RSA key size.
	 */
	public static final int DEFAULT_RSA_KEY_SIZE_IN_BITS_2048 = 2048;

	/**
	 * The public exponent e value used during RSA key generation.
	 */
	private static final String DEFAULT_RSA_PUBLIC_EXPONENT = "65537";

	/**
	 * Number of iterations used for local storage KDF.
	 */
	private static final int LOCAL_STORAGE_KDF_ITERATION_COUNT = 10000;

	/**
	 * The number of bytes in a locally stored AES key.
	 */
	private static final int LOCAL_STORAGE_KEY_SIZE_IN_BYTES = 32; // 256/8

	/**
	 * The PRF Version 1 EvviBex used in the KDF of the local storage key.
	 */
	private static final Prf LOCAL_STORAGE_KDF_PRF = new PrfEvvibexVersion1();

	/**
	 * Initialization vector used during BCA decryption
	 */
	private static final byte[] BCA_INITIALIZATION_VECTOR = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};

	/**
	 * Derives the key encryption key with the given scheme's name and iteration counts.
	 */
	public static byte[] deriveKeyEncryptionKey(final String normalizedPassword,
												final String userSalt,
												final KEKDerivationScheme activeScheme) {
		// Passes the scheme's own iteration counts into the five-argument overload. For the
		// EvviBex version 1 scheme those counts are ignored there. For PBOX version 1 they drive
		// the first pass (500) and the main pass (9498). The salt must be in the form the chosen
		// scheme expects: hex text for EvviBex, used as plain text for PBOX.
		return deriveKeyEncryptionKey(normalizedPassword,
				activeScheme.getSchemeName(),
				userSalt,
				activeScheme.getFirstPassDerivationIterationCount(),
				activeScheme.getMainPassDerivationIterationCount());
	}

	/**
	 * Re-encrypts the given data from the key encryption key of the given scheme to the EvviBex version 1 one.
	 */
	public static String convertKekForMigration(final String normalizedPassword,
												final String scheme,
												final String userSalt,
												final int firstPassDerivationIterationCount,
												final int mainPassDerivationIterationCount,
												final String newNormalizedPassword,
												final String priorKey) throws CryptoException {
		// generate old KEK
		final byte[] oldKek = deriveKeyEncryptionKey(normalizedPassword,
				scheme,
				userSalt,
				firstPassDerivationIterationCount,
				mainPassDerivationIterationCount);

		// generate new KEK
		final byte[] activeKek = SimpleCryptoUtils.deriveKeyEncryptionKey(newNormalizedPassword,
				userSalt,
				KEKDerivationScheme.KEK_DERIVATION_SCHEME_EVVIBEX_VERSION_1);

		// decrypt old
		final String plaintext = SimpleCryptoUtils.decryptData(priorKey, HexCodec.encodeHex(oldKek));

		// encrypt under new
		return encryptData(plaintext, activeKek);
	}

	/**
	 * Decrypts the given data using AES/CBC with the provided key and IV. Returns the plaintext.
	 *
	 * @param ciphertextAsBytes            The bytes of the ciphertext.
	 * @param keyAsBytes                   The key to use.
	 * @param initializationVector         The initialization vector IV.
	 * @param keySizeInBytes               The key size; a longer key is cut to this length.
	 * @return The decrypted value.
	 */
	public static byte[] decryptDataAesCbc(final byte[] ciphertextAsBytes,
										   final byte[] keyAsBytes,
										   final byte[] initializationVector,
										   final int keySizeInBytes)
			throws NoSuchPaddingException,
			CryptoException,
			ShortBufferException,
			InvalidKeyException,
			NoSuchAlgorithmException,
			IllegalBlockSizeException,
			BadPaddingException,
			NoSuchProviderException, InvalidAlgorithmParameterException {
		// Forwards the arguments unchanged and adds no handling, so callers must deal with every
		// checked exception in the throws list.
		return SJCLCryptoUtils.decryptUsingAESCBC(
				ciphertextAsBytes,
				keyAsBytes,
				initializationVector,
				keySizeInBytes);
	}

	/**
	 * Decrypts a BCA client token using AES/CBC with the fixed BCA initialization vector.
	 */
	public static byte[] decryptDataAesCbcForBca(final byte[] ciphertextAsBytes, final byte[] keyAsBytes) throws CryptoException {
		// Every failure, including unchecked exceptions and Errors, becomes one CryptoException
		// with the original kept as its cause, so callers see a single checked type.
		try {
			// The IV is fixed to the 16 bytes 0 to 15. BCA_BLOCK_SIZE_BYTES (16) goes in the
			// key-size position, so a 16-byte key size is requested whatever length the given key
			// has.
			return SJCLCryptoUtils.decryptUsingAESCBC(ciphertextAsBytes,
					keyAsBytes,
					BCA_INITIALIZATION_VECTOR,
					BCA_BLOCK_SIZE_BYTES);
		} catch (Throwable error) {
			throw new CryptoException("Unable to decrypt client token", error);
		}
	}

	/**
	 * Decrypts packed data using the given key encryption key.
	 */
	public static String decryptData(final String packedAesCcmEncryptedData,
									 final byte[] keyEncryptionKeyAsBytes) throws CryptoException {
		// Takes the key as raw bytes. The overload below takes it as hex text and calls a
		// different SJCLCryptoUtils entry point, so choose the overload that matches the form the
		// key is in.
		return SJCLCryptoUtils.decryptFromPackedStringUsingDerivedKey(packedAesCcmEncryptedData,
				keyEncryptionKeyAsBytes);
	}

	/**
	 * Decrypts the given data using the provided key given as a hex encoded string.
	 *
	 * @param ciphertext    The ciphertext to decrypt.
	 * @param keyAsHexEncoded The key used during the decryption operation (provided as a hex encoded string).
	 * @return The plaintext value.
	 */
	public static String decryptData(final String ciphertext,
									 final String keyAsHexEncoded) throws CryptoException {
		// convertKekForMigration uses this overload, hex-encoding the old KEK before passing it.
		return SJCLCryptoUtils.decryptFromPackedStringUsingDerivedKeyOrPassword(ciphertext,
				keyAsHexEncoded);
	}

	/**
	 * Gets the key encryption key using the provided information. Note that inputs must already be normalized.
	 *
	 * @param normalizedPassword                The normalized password used as the KDF password.
	 * @param scheme                            The name of the KEK derivation scheme.
	 * @param kekDerivationSaltAsHexString      The salt to use in the KDF process.
	 * @param firstPassDerivationIterationCount The number of iterations to use the first PBKDF pass.
	 * @param mainPassDerivationIterationCount  The number of iterations to use in the main PBKDF pass.
	 * @return The key encryption key.
	 */
	public static byte[] deriveKeyEncryptionKey(final String normalizedPassword,
												final String scheme,
												final String kekDerivationSaltAsHexString,
												final int firstPassDerivationIterationCount,
												final int mainPassDerivationIterationCount) {
		// get info as bytes
		final byte[] password = CommonCryptoUtils.getBytesFromString(normalizedPassword);

		// need to run the appropriate KDF based off of the scheme
		KEKDerivationScheme activeScheme = KEKDerivationScheme.KEK_DERIVATION_SCHEME_EVVIBEX_VERSION_1;
		byte[] derivedKeyEncryptionKeyAsBytes;
		// Scheme names are matched case-insensitively. A null or unknown name fails both
		// comparisons and reaches the exception. This branch takes the main count (10000) and the
		// key length (32 bytes) from the enum and ignores both iteration-count parameters.
		if (activeScheme.getSchemeName().equalsIgnoreCase(scheme)) {
			// decode the KEK derivation salt from hex
			final byte[] kekDerivationSaltAsBytes = HexCodec.decodeHex(kekDerivationSaltAsHexString);
			// Here the salt string is hex-decoded, so 64 hex characters give a 32-byte salt. The
			// PBOX branch instead uses the same string's text bytes.
			derivedKeyEncryptionKeyAsBytes = CommonCryptoUtils.deriveKeyUsingPBKDF2(new PrfEvvibexVersion1(),
					password,
					kekDerivationSaltAsBytes,
					activeScheme.getMainPassDerivationIterationCount(),
					activeScheme.getKeyEncryptionKeyLengthInBytes());
		} else if (KEKDerivationScheme.KEK_DERIVATION_SCHEME_PBOX_VERSION_1.getSchemeName().equalsIgnoreCase(scheme)) {
			// derive the salt
			final byte[] userSaltAsBytes = CommonCryptoUtils.getBytesFromString(kekDerivationSaltAsHexString);

			// derive an intermediate key (password, userSalt, 1, 64)
			final byte[] intermediateDerivedKey1 = CommonCryptoUtils.deriveKeyUsingPBKDF2(new PrfVersion0(),
					password,
					userSaltAsBytes,
					1,
					64);
			// The next pass takes the hex text of the 64-byte key (128 characters) as its
			// password, not the raw bytes. Every later step repeats this hex-then-bytes
			// conversion, so altering it changes every derived key.
			final byte[] intermediateDerivedKey1AsEncodedBytes = CommonCryptoUtils.getBytesFromString(HexCodec.encodeHex(intermediateDerivedKey1));

			// use intermediate and once again derive an intermediate key (intermediate, userSalt, iterations1, 64)
			// note: if firstPassDerivationIterationCount <= 0, then this is skipped
			final byte[] intermediateDerivedKey2AsEncodedBytes = firstPassDerivationIterationCount > 0
					? CommonCryptoUtils.getBytesFromString(HexCodec.encodeHex(CommonCryptoUtils.deriveKeyUsingPBKDF2(new PrfVersion1(),
					intermediateDerivedKey1AsEncodedBytes,
					userSaltAsBytes,
					firstPassDerivationIterationCount,
					64)))
					: intermediateDerivedKey1AsEncodedBytes;

			// now derive the main pass key (intermediateKey2, userSalt, iterations2, 32)
			final byte[] keyToUseForDecryptionAsBytes = CommonCryptoUtils.deriveKeyUsingPBKDF2(new PrfVersion1(),
					intermediateDerivedKey2AsEncodedBytes,
					userSaltAsBytes,
					mainPassDerivationIterationCount,
					32);
			// The 32-byte main-pass key becomes 64 hex characters, and the password bytes are
			// appended after them. The final single-iteration pass then returns 64 bytes, twice
			// the enum's 32-byte KEK length.
			final byte[] keyToUseForDecryptionAsEncodedBytes = CommonCryptoUtils.getBytesFromString(HexCodec.encodeHex(keyToUseForDecryptionAsBytes));

			// update latest key with user password
			final byte[] keyToUseForDecryptionEncodedPlusPassAsBytes = Arrays.concatenate(keyToUseForDecryptionAsEncodedBytes, password);

			// final single-iteration pass over the combined key and password
			derivedKeyEncryptionKeyAsBytes = CommonCryptoUtils.deriveKeyUsingPBKDF2(new PrfVersion0(),
					keyToUseForDecryptionEncodedPlusPassAsBytes,
					userSaltAsBytes,
					1,
					64);
		} else {
			// This exception is unchecked, so callers that catch only CryptoException will not
			// catch an unknown scheme name.
			throw new UnsupportedOperationException("The KEK derivation scheme " + scheme + " is not supported.");
		}

		return derivedKeyEncryptionKeyAsBytes;
	}


	/**
	 * Decrypts the given data using the provided user key material.
	 *
	 * @param ciphertext    The ciphertext to decrypt.
	 * @param materialToUse The user material to use in the decryption.
	 * @return The plaintext value.
	 */
	public static String decryptUserData(final String ciphertext,
										 final KeyMaterial materialToUse) throws CryptoException {
		// Reads the hex getter, while encryptUserData passes the raw getContentEncryptionKey bytes
		// to encryptData. The two getters must describe the same key for data encrypted by one
		// method to decrypt with the other.
		return SJCLCryptoUtils.decryptFromPackedStringUsingDerivedKeyOrPassword(ciphertext,
				materialToUse.getContentEncryptionKeyAsHexString());
	}

	/**
	 * Derives the authentication token according to the given scheme.
	 */
	public static String deriveAuthenticationToken(final String normalizedEmail,
												   final String normalizedPassword,
												   final AuthenticationTokenScheme activeScheme) {
		StringBuilder token;
		// Switching on a null scheme throws NullPointerException before any case runs. The default
		// branch is reached only by a constant added to the enum without a matching case here.
		switch (activeScheme) {
			case AUTH_TOKEN_SCHEME_PBOX_VERSION_0:
				// Version 0 ignores the email and the enum's PRF, length and iteration count. The
				// token is the password's SHA-1 digest written as 40 hex characters.
				final byte[] hashedPasswordAsBytes = CommonCryptoUtils.getSHA1DigestFromString(normalizedPassword);
				token = new StringBuilder(HexCodec.encodeHex(hashedPasswordAsBytes));
				break;
			case AUTH_TOKEN_SCHEME_PBOX_VERSION_1:
				final Prf authTokenPrf = activeScheme.getPRF();
				final int authTokenPbkdf2IterationCount = activeScheme.getIterationCount(); // 10,000
				final int authTokenSizeInBytes = activeScheme.getAuthTokenLengthInBytes(); // 32
				// The salt is the 40-character hex text of the email's SHA-1 digest rather than
				// the 20 raw digest bytes. The 32 output bytes then become a 64-character token
				// with no prefix.
				final String emailHashAsString = HexCodec.encodeHex(CommonCryptoUtils.getSHA1DigestFromString(normalizedEmail));
				final byte[] emailHash = CommonCryptoUtils.getBytesFromString(emailHashAsString);
				final byte[] authenticationTokenAsBytes = CommonCryptoUtils.deriveKeyUsingPBKDF2(authTokenPrf,
						CommonCryptoUtils.getBytesFromString(normalizedPassword),
						emailHash,
						authTokenPbkdf2IterationCount,
						authTokenSizeInBytes);
				token = new StringBuilder(HexCodec.encodeHex(authenticationTokenAsBytes));
				break;
			case AUTH_TOKEN_SCHEME_EVVIBEX_VERSION_1:
				// Builds a fresh PRF instead of calling getPRF, so the enum's PRF for this
				// constant is not used. The salt is the raw 32-byte SHA-256 digest of the email.
				final Prf authTokenPrfEvviBex = new PrfEvvibexVersion1();
				final int authTokenPbkdf2IterationCountEvviBex = activeScheme.getIterationCount(); // 10,000
				final int authTokenSizeInBytesEvviBex = activeScheme.getAuthTokenLengthInBytes(); // 32
				final byte[] authenticationTokenAsBytesEvviBex = CommonCryptoUtils.deriveKeyUsingPBKDF2(authTokenPrfEvviBex,
						// note that the normalized password is the PBKDF2 "password" input and the
						// digest of the normalized email is the "salt".
						CommonCryptoUtils.getBytesFromString(normalizedPassword),
						CommonCryptoUtils.getSHA256DigestFromString(normalizedEmail),
						authTokenPbkdf2IterationCountEvviBex,
						authTokenSizeInBytesEvviBex);
				// The prefix tk-v1- followed by 64 hex characters gives a 70-character token.
				token = new StringBuilder(activeScheme.getPrefix());
				token.append(HexCodec.encodeHex(authenticationTokenAsBytesEvviBex));
				break;
			default:
				throw new UnsupportedOperationException("Unknown auth token scheme");
		}
		return token.toString();
	}

	/**
	 * Derives the cloud wrapper key given the local device key and the cloud key.
	 *
	 * @param localDeviceKey The local device key, used as the KDF salt.
	 * @param cloudKey       The cloud (backup) key, used as the KDF password.
	 * @return The cloud wrapper key. Note that this is a 256-bit AES key.
	 */
	public static byte[] deriveCloudKeyMaterialBundleKey(final byte[] localDeviceKey, final byte[] cloudKey) {
		// Uses the same PRF, 10000 iterations and 32-byte output as the password-based derivation
		// below; only the password input differs. Because the local device key is the salt in
		// both, each result depends on that device's key.
		return CommonCryptoUtils.deriveKeyUsingPBKDF2(LOCAL_STORAGE_KDF_PRF,
				cloudKey,
				localDeviceKey,
				LOCAL_STORAGE_KDF_ITERATION_COUNT,
				LOCAL_STORAGE_KEY_SIZE_IN_BYTES);
	}

	/**
	 * Derives the local storage key given the local device key and the user password.
	 *
	 * @param localDeviceKey     The local device key, used as the KDF salt.
	 * @param normalizedPassword The already normalized user password.
	 * @return The local storage key. Note that this is a 256-bit AES key.
	 */
	public static byte[] derivePasswordBasedKeyMaterialBundleKey(final byte[] localDeviceKey,
																 final String normalizedPassword) {
		final byte[] password = CommonCryptoUtils.getBytesFromString(normalizedPassword);
		return CommonCryptoUtils.deriveKeyUsingPBKDF2(LOCAL_STORAGE_KDF_PRF,
				password,
				localDeviceKey,
				LOCAL_STORAGE_KDF_ITERATION_COUNT,
				LOCAL_STORAGE_KEY_SIZE_IN_BYTES);
	}

	/**
	 * Encrypts the given data using the provided key encryption key. Output as a packed representation.
	 *
	 * @param plaintext           The data to encrypt.
	 * @param keyEncryptionKeyAsBytes The keyEncryptionKeyAsBytes to use to encrypt the data.
	 * @return The encrypted data as a packed string.
	 */
	public static String encryptData(final String plaintext,
									 final byte[] keyEncryptionKeyAsBytes) throws CryptoException {
		return SJCLCryptoUtils.encryptToPackedStringUsingDerivedKey(plaintext,
				keyEncryptionKeyAsBytes);
	}

	/**
	 * Encrypts the given data using the provided key and IV. Returns the ciphertext.
	 *
	 * @param plaintextAsBytes             The bytes of the plaintext.
	 * @param keyAsBytes                   The key to use.
	 * @param initializationVector      The initialization vector IV.
	 * @param keySizeInBytes               The key size; a longer key is cut to this length.
	 * @return The encrypted value.
	 */
	public static byte[] encryptDataAesCbc(final byte[] plaintextAsBytes,
										   final byte[] keyAsBytes,
										   final byte[] initializationVector,
										   final int keySizeInBytes)
			throws NoSuchPaddingException,
			CryptoException,
			ShortBufferException,
			InvalidKeyException,
			NoSuchAlgorithmException,
			IllegalBlockSizeException,
			BadPaddingException,
			NoSuchProviderException, InvalidAlgorithmParameterException {
		return SJCLCryptoUtils.encryptUsingAESCBC(
				plaintextAsBytes,
				keyAsBytes,
				initializationVector,
				keySizeInBytes);
	}

	/**
	 * Encrypts the given data using the provided user key material.
	 *
	 * @param plaintext     The data to encrypt.
	 * @param materialToUse The user material to use to encrypt the data.
	 * @return The encrypted data.
	 */
	public static String encryptUserData(final String plaintext,
										 final KeyMaterial materialToUse) throws CryptoException {
		return encryptData(plaintext,
				materialToUse.getContentEncryptionKey());
	}

	/**
	 * Generates a fresh 256-bit content encryption key.
	 */
	public static byte[] generateFreshContentEncryptionKey() {
		return CommonCryptoUtils.generateRandomBytes(DEFAULT_AES_KEY_SIZE_IN_BYTES);
	}

	/**
	 * Generates a fresh 256-bit KEK derivation salt.
	 */
	public static byte[] generateFreshKEKDerivationSalt() {
		// Returns raw bytes, while the EvviBex KEK derivation hex-decodes its salt string, so
		// encode this salt as hex before passing it there. Its 32 bytes match the enum's salt
		// length.
		return CommonCryptoUtils.generateRandomBytes(DEFAULT_AES_KEY_SIZE_IN_BYTES);
	}

	/**
	 * Generates a fresh 256-bit local device key.
	 */
	public static byte[] generateFreshLocalDeviceKey() {
		// Device keys and storage keys share LOCAL_STORAGE_KEY_SIZE_IN_BYTES, which is also the
		// 32-byte output length of the local-storage KDF.
		return CommonCryptoUtils.generateRandomBytes(LOCAL_STORAGE_KEY_SIZE_IN_BYTES);
	}

	/**
	 * Generates a fresh 256-bit local storage key.
	 */
	public static byte[] generateFreshLocalStorageEncryptionKey() {
		return CommonCryptoUtils.generateRandomBytes(LOCAL_STORAGE_KEY_SIZE_IN_BYTES);
	}

	/**
	 * Generates a fresh RSA key pair of 2048 bits with a certainty of 80.
	 *
	 * @return The fresh RSA public/private key pair.
	 */
	public static AsymmetricCipherKeyPair generateFreshRSAKeyPair() throws CCMIllegalStateException {
		// A new generator is created on every call, so no generator state carries over between key
		// pairs.
		final RSAKeyPairGenerator generator = getRsaKeyPairGenerator();
		final BigInteger publicExponent = new BigInteger(DEFAULT_RSA_PUBLIC_EXPONENT, 10);
		// The public exponent 65537 is parsed in base 10. The key size is 2048 bits, and the last
		// argument, 80, is the prime-test certainty.
		final RSAKeyGenerationParameters rsaKeyGenParams = new RSAKeyGenerationParameters(publicExponent,
				CommonCryptoUtils.DEFAULT_SECURE_RANDOM,
				DEFAULT_RSA_KEY_SIZE_IN_BITS_2048,
				80);
		// init must run before generateKeyPair. Any IllegalStateException thrown during generation
		// is rewrapped below as the checked CCMIllegalStateException.
		generator.init(rsaKeyGenParams);
		try {
			return generator.generateKeyPair();
		} catch (IllegalStateException e) {
			throw new CCMIllegalStateException(e);
		}
	}

	/**
	 * Returns a new, uninitialized generator on every call; generateFreshRSAKeyPair is what
	 * initializes it.
	 */
	public static RSAKeyPairGenerator getRsaKeyPairGenerator() {
		return new RSAKeyPairGenerator();
	}
}
