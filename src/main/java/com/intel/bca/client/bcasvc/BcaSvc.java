/*
 * Runs an Android service that exposes a binder interface through which clients connect to, send
 * commands to, and run asynchronous requests on a native library reached via bcamgr. onCreate
 * loads that library and records any failure in status, and connect checks status before doing
 * anything else. On each connect a fresh AES key is written into a BKS keystore file in the app's
 * files directory, then BcaOnConnect is called. Async requests are registered with bmgrCallback
 * before they are handed to the native layer, and stopAsync removes them. onDestroy deinitializes
 * the library and empties the callback's list.
 */
package com.intel.bca.client.bcasvc;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.intel.bca.client.IRpcListener;
import com.intel.bca.client.bcamgr;
import com.intel.bca.client.bcamgrCallback;
import com.intel.bca.client.bcasvcInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class BcaSvc extends Service {

	// ////// Private Constants //////

	private final static String className = BcaSvc.class.getSimpleName();
	/**
	 * processAsync compares the result of bmgrCallback.addList against this value and returns it
	 * to the client when no more async listeners can be added.
	 */
	private static final int ERROR_MAX_ASYNC_LISTENER_REACHED = 1;
	/**
	 * onCreate sets status to this value when the native library path is null or BcaOnInit returns
	 * 0, and connect then returns it as its result.
	 */
	private static int BCASVC_STATUS_NATIVELIBS_LOAD_FAILED = -1;

	// ////// Private Static Data //////
	// Bca Java Interface Context
	public static Context contx;
	// Camera object
	static Camera cam;

	// Bca management interface
	public bcamgrCallback bmgrCallback;
	/**
	 * Static, created in onCreate and set to null in onDestroy; every binder method dereferences
	 * it, so calls after onDestroy reach a null reference.
	 */
	private static bcamgr bmgr;
	public bcaJavaInterface bcaJava;

	/**
	 * bcaJavaInterface holds the same file name, alias and password to read back the file written
	 * here, so both copies must change together.
	 */
	String keystoreFilename = "bcadevid.keystore";
	String alias = "bcadevid";
	String storePass = "devid";
	private boolean stop = false;

	// ////// Private Data //////
	private int status = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Create bca management interface, get the path of the native libs
		bmgr = new bcamgr(this.getApplicationContext());
		String nativeLibsPath = bmgr.getNativeLibs();
		contx = this.getApplicationContext();

		// Needs contx, so contx must be assigned first; debug logging is turned on only for
		// debuggable builds.
		Logger.setLogMode(contx);

		// Initialize the native libraries
		if (nativeLibsPath == null) {
			Logger.printErrorLogs(className,
					"BCASVC - OnCreate failed - BCASVC_STATUS_NATIVELIBS_LOAD_FAILED");
			status = BCASVC_STATUS_NATIVELIBS_LOAD_FAILED;
		} else {
			// Create the callback for async requests
			bmgrCallback = new bcamgrCallback();
			// start the native library
			bcaJava = new bcaJavaInterface(this.getApplicationContext());
			// BcaOnInit returning 0 is treated as failure, and any other value as success.
			if (bmgr.BcaOnInit(nativeLibsPath, bcaJava) == 0) {
				Logger.printErrorLogs(className,
						"BCASVC - OnCreate failed - BCASVC_STATUS_NATIVELIBS_LOAD_FAILED");
				status = BCASVC_STATUS_NATIVELIBS_LOAD_FAILED;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Close the BCA libraries
		bmgr.BcaOnDeInit();
		if (bmgrCallback != null) {
			// Pending async sessions are dropped before the callback reference is released.
			bmgrCallback.emptyList();
		}
		bmgrCallback = null;
		bmgr = null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// we want this service to continue running until it is explicitly
		// stopped, so return sticky
		return START_STICKY;
	}

	// /////////////////////////////////
	// BCA service interface
	private final bcasvcInterface.Stub mBinder = new bcasvcInterface.Stub() {
		@SuppressLint("NewApi")
		@Override
		public long connect() throws RemoteException {
			// A long, so the int -1 failure code widens to -1L.
			long result = 0;
			// Check initialization
			if (status == BCASVC_STATUS_NATIVELIBS_LOAD_FAILED) {
				Logger.printErrorLogs(className,
						"BCASVC - Connect failed: BCASVC_STATUS_NATIVELIBS_LOAD_FAILED ");
				result = BCASVC_STATUS_NATIVELIBS_LOAD_FAILED;
			} else {
				// The key file is rewritten before each native connect, so
				// bcaJavaInterface.bcaKeyMgmtGetKey reads the key from the most recent connect.
				bcaKeyMgmtSetKey();
				result = bmgr.BcaOnConnect();
			}
			return result;
		}

		@Override
		public void disconnect(long fd) throws RemoteException {
			bmgr.BcaOnDisconnect(fd);
		}

		private void bcaKeyMgmtSetKey() {
			OutputStream out = null;
			try {
				// The file sits in the app's private files directory, and FileOutputStream
				// truncates any earlier keystore there.
				File serializedKeyMgmtKeystoreFile = new File(contx
						.getFilesDir() + "/" + keystoreFilename);
				out = new FileOutputStream(serializedKeyMgmtKeystoreFile);
				try {
					SecretKey skey = initSymKey();
					KeyStore bks = KeyStore.getInstance("BKS");
					// Loading with null creates an empty keystore, so the stored file holds only
					// this one entry.
					bks.load(null, null);
					// A secret key entry takes no certificate chain; the entry is protected with
					// the same password as the store.
					bks.setKeyEntry(alias, skey, storePass.toCharArray(), null);
					bks.store(out, storePass.toCharArray());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}

		private SecretKey initSymKey() throws Exception {

			// The timestamp is used only in the debug message.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String currentTimeStamp = sdf.format(new Date());
			Logger.printDebugLogs(className, "initSymKey - " + currentTimeStamp);

			KeyGenerator kgen = KeyGenerator.getInstance("AES");
			SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
			// The result is a 128-bit AES key, which encodes to 16 bytes.
			kgen.init(128, secureRandom);
			SecretKey skey = kgen.generateKey();
			return skey;
		}

		@Override
		public byte[] process(long fd, int command, byte[] bytes)
				throws RemoteException {
			byte[] result = null;
			// Synchronous; the native result is returned unchanged, including null.
			result = bmgr.BcaOnProcess(fd, command, bytes);
			return result;
		}

		@Override
		public int processAsync(long fd, int command, int session,
				byte[] bytes, IRpcListener listener) throws RemoteException {
			int result = 1;
			Logger.printDebugLogs(className, "Enter processAsync() - client: "
					+ fd + " command: " + command);

			// Create an Async buffer entry with this request properties
			if (bmgrCallback.addList(session, bytes, listener) == ERROR_MAX_ASYNC_LISTENER_REACHED) {
				Logger.printErrorLogs(className,
						"processAsync() - max async session reached ");
				result = ERROR_MAX_ASYNC_LISTENER_REACHED;
			} else {
				// Issue the async command
				result = bmgr
						.BcaOnProcessAsync(fd, command, session, bytes,
								bmgrCallback);
				Logger.printDebugLogs(className, "BcaOnProcessAsync returned: "
						+ result);
				// The native return value is only logged, so the client gets 0 on every request
				// that was accepted.
				result = 0;
			}
			return result;
		}

		@Override
		public void stopAsync(long fd, int command, int session,
				IRpcListener listener) {
			Logger.printDebugLogs(className, "Enter stopAsync() - client: "
					+ fd + " command: " + command);

			// find the buffer for this session
			byte[] buf = bmgrCallback.GetAsyncBuffer(session);

			if (buf != null) {
				// Request the native layer to stop this async operation
				bmgr.BcaOnProcessAsync(fd, command, session, buf, null);
			}
			// remove the session
			bmgrCallback.removeList(session, listener);

		}

		@Override
		public void stopClient() throws RemoteException {
			Logger.printDebugLogs(className, "Stop request received");
			stop = true;
		}
	};

}
