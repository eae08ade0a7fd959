/*
 * Handed to bcamgr.BcaOnInit, it gives the native library device build information, camera and
 * stub provider objects, SHA-256 hashing and the AES key that BcaSvc stores. GetCameraObject and
 * GetStubProviderObject build a new instance on each call and keep the latest one in a field.
 * bcaKeyMgmtGetKey reads back the BKS file that BcaSvc writes on each connect, using the same file
 * name, alias and password.
 */
package com.intel.bca.client.bcasvc;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

public class bcaJavaInterface {
	private final static String LOG_TAG = bcaJavaInterface.class.getSimpleName();

	private Context _context;

	public StubProvider pabeStub;

	public BCAServiceCamera cameraObj;
	/**
	 * These must match the values in BcaSvc.
	 */
	String keystoreFilename = "bcadevid.keystore";
	String alias = "bcadevid";
	String storePass = "devid";

	public bcaJavaInterface(Context context) {
		_context = context;
	}

	public String GetAndroidInfo() {
		String a = "Debug-infos:";
		a += "\n OS Version: " + System.getProperty("os.version") + "("
				+ Build.VERSION.INCREMENTAL + ")";
		a += "\n OS API Level: " + Build.VERSION.SDK_INT;
		a += "\n Device: " + Build.DEVICE;
		a += "\n Model (and Product): " + Build.MODEL + " (" + Build.PRODUCT
				+ ")";
		new StringBuilder().append("Android Info ").append(a);
		return a;
	}

	public BCAServiceCamera GetCameraObject() {

		// Uses the static BcaSvc.contx rather than _context, which is set only once
		// BcaSvc.onCreate has run.
		cameraObj = new BCAServiceCamera(BcaSvc.contx);
		return cameraObj;
	}

	public Context GetContext() {
		return _context;
	}

	public byte[] GetMessageDigest(byte[] arrayHash) {
		byte[] sha256hash = null;
		try {
			MessageDigest mDigest = MessageDigest.getInstance("SHA-256");
			mDigest.reset();

			// SHA-256 produces 32 bytes whatever the input length.
			sha256hash = mDigest.digest(arrayHash);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}

		String s = "";
		// Builds a spaced hex string; for example, bytes 0x0a and 0xff give "0a ff ".
		for (int i = 0; i < sha256hash.length; i++)
			s += String.format("%02x", sha256hash[i]) + " ";
		new StringBuilder().append("GetMessageDigest  - hash : ").append(s);
		return sha256hash;

	}

	public StubProvider GetStubProviderObject() {
		// Each call replaces the instance held in pabeStub.
		pabeStub = new StubProvider();
		return pabeStub;
	}

	/**
	 * Reads the keystore written by BcaSvc on connect. The returned bytes are the key's encoded
	 * material. Returns null if the file is missing, the alias has no
	 * key, or anything throws before keyInBytes is set.
	 */
	public byte[] bcaKeyMgmtGetKey() {
		byte[] keyInBytes = null;
		try {
			File file = new File(_context.getFilesDir() + "/"
					+ keystoreFilename);
			// Throws FileNotFoundException when no connect has written the file yet; the outer
			// catch then leaves keyInBytes null.
			FileInputStream fis = new FileInputStream(file);
			KeyStore ks = null;
			try {
				ks = KeyStore.getInstance("BKS");
			} catch (KeyStoreException e) {
				e.printStackTrace();
			}
			try {
				ks.load(fis, storePass.toCharArray());
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Key key = null;
			try {
				// The entry password equals the store password, matching setKeyEntry in BcaSvc.
				key = ks.getKey(alias, storePass.toCharArray());
			} catch (UnrecoverableKeyException e) {
				e.printStackTrace();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			if (key == null) {
				return null;
			}
			new StringBuilder().append("bcaKeyMgmtGetKey - retured key: ")
					.append(key.toString());
			// For keys BcaSvc generates, this is the 16-byte raw AES key.
			keyInBytes = key.getEncoded();
			new StringBuilder().append("bcaKeyMgmtGetKey - key length: ")
					.append(keyInBytes.length);

			String s = "";
			for (int i = 0; i < keyInBytes.length; i++)
				s += String.format("%02x", keyInBytes[i]) + " ";
			new StringBuilder().append("bcaKeyMgmtGetKey  - key : ").append(s);

		} catch (Throwable t) {
		}
		return keyInBytes;

	}
}
