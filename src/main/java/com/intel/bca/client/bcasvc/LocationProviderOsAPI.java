/*
 * Wraps LocationManager for native callers: enabled-state checks, the last known fix, and single
 * or continuous updates. Every request uses the one LocationNativeListener, whose callbacks are
 * native methods delivered on the main looper. StopUpdates removes that listener, which ends
 * single and repeated requests alike.
 */
package com.intel.bca.client.bcasvc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Location access through the Android OS API; updates are passed to the
 * native listener
 */
public class LocationProviderOsAPI {
	private final static String className = LocationProviderOsAPI.class
			.getSimpleName();
	private Context _context = null;
	private LocationManager _lm = null;
	/**
	 * One shared listener, so removeUpdates in StopUpdates cancels every request made through this
	 * object.
	 */
	private LocationListener _nlistener = new LocationNativeListener();

	public LocationProviderOsAPI(Context context) {
		_context = context;
		// The constructor dereferences context, so unlike the scan providers it needs a non-null
		// context.
		_lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
	}

	@SuppressLint("InlinedApi")
	private boolean getStatePostKitKat(String provider) {
		Logger.printDebugLogs(className, "Using 'postKitKat' getState() version");
		int state = Settings.Secure.LOCATION_MODE_OFF;
		try {
			// A missing LOCATION_MODE setting is treated as location being unavailable.
			state = Settings.Secure.getInt(_context.getContentResolver(),
					Settings.Secure.LOCATION_MODE);
		} catch (Settings.SettingNotFoundException e) {
			Logger.printDebugLogs(className,"Unable to find setting => no location available: " + e.getLocalizedMessage());
			return false;
		}

		// A location mode of off overrides the provider's own enabled state.
		if (state == Settings.Secure.LOCATION_MODE_OFF) {
			return false;
		}

		return _lm.isProviderEnabled(provider);
	}

	@SuppressWarnings("deprecation")
	private boolean getStatePreKitKat(String provider) {
		Logger.printDebugLogs(className, "Using 'preKitKat' getState() version");
		String providers = Settings.Secure.getString(_context.getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

		// A null or empty allowed-providers string counts as no providers being allowed.
		if (TextUtils.isEmpty(providers)) {
			return false;
		}

		return _lm.isProviderEnabled(provider);
	}

	public Location GetLastKnownLocation(String provider) {
		// Returns null when the provider has no cached fix.
		return _lm.getLastKnownLocation(provider);
	}

	/**
	 * @param provider
	 * @return whether location is on and the provider is enabled
	 */
	@SuppressLint("InlinedApi")
	public boolean GetState(String provider) {
		Logger.printDebugLogs(className, "GetState called with provider: " + provider);
		// Takes the post-KitKat path whatever the OS version.
		return getStatePostKitKat(provider);
	}

	public void RequestSingleUpdate(String provider) {
		Logger.printDebugLogs(className, "RequestSingleUpdate called with provider: " + provider);
		// Callbacks run on the main thread's looper, so the calling thread needs no looper of its
		// own.
		_lm.requestSingleUpdate(provider, _nlistener, Looper.getMainLooper());
	}

	public void RequestUpdates(int minTime, int minDistance,
			String providerMask) {
		Logger.printDebugLogs(className, "RequestUpdates called with time: " + minTime + " and distance: " + minDistance + "and provider: " + providerMask);
		// minTime is in milliseconds and minDistance in meters; the int arguments widen to the
		// long and float parameters, and providerMask is passed as the provider name.
		_lm.requestLocationUpdates(providerMask, minTime, minDistance,
				_nlistener, Looper.getMainLooper());
	}

	public void StopUpdates() {
		Logger.printDebugLogs(className, "StopUpdates called");
		_lm.removeUpdates(_nlistener);
	}

	/**
	 * Every callback is implemented in native code, so an update that arrives before the native
	 * methods are bound throws UnsatisfiedLinkError.
	 */
	public class LocationNativeListener implements LocationListener {
		@Override
		public native void onLocationChanged(Location location);

		@Override
		public native void onProviderDisabled(String provider);

		@Override
		public native void onProviderEnabled(String provider);

		@Override
		public native void onStatusChanged(String provider, int status,
				Bundle extras);
	}
}
