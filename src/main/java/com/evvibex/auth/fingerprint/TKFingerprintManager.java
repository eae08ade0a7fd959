/*
 * Wraps the system fingerprint and keyguard services to report a single availability state and to
 * start sensor authentication. It also derives per-user values from a hex SHA-256 of the user
 * name. The constructor may leave either service null, and each instance method checks for that;
 * the static helpers work without an instance.
 */
package com.evvibex.auth.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.evvibex.api.v0.crypto.CommonCryptoUtils;
import com.evvibex.utils.StringUtils;

import java.security.KeyStore;

import unnamed.HexCodec;

/**
 * Wraps {@link FingerprintManagerCompat} and {@link KeyguardManager}.
 */
public class TKFingerprintManager {
    private FingerprintManagerCompat fingerprintManager;
    private KeyguardManager keyguardManager;
    public static final int FINGERPRINT_NOT_AVAILABLE = 0;
    public static final int FINGERPRINT_AVAILABLE = 1;
    public static final int FINGERPRINT_ENROLLED = 2;
    public static final int FINGERPRINT_NOT_ENROLLED = 3;
    public static final int FINGERPRINT_NOT_LOCKED = 4;

    /**
     * Any failure while fetching the services is swallowed and leaves the fields null. The
     * instance then reports FINGERPRINT_NOT_AVAILABLE and starts nothing.
     */
    public TKFingerprintManager(Context ctx) {
        try {
            fingerprintManager = FingerprintManagerCompat.from(ctx);
            keyguardManager = ctx.getSystemService(KeyguardManager.class);
        }
        catch (Exception e) {
        }
    }

    /**
     * Builds its own compat wrapper on each call and has no null check, unlike the instance
     * method.
     */
    public static boolean isFingerprintHwAvailable(Context context) {
        return FingerprintManagerCompat.from(context).isHardwareDetected();
    }

    public boolean isFingerprintHwAvailable() {
        if (fingerprintManager != null)
            return fingerprintManager.isHardwareDetected();
        return false;
    }

    /**
     * Does nothing for a null or empty name. Otherwise it removes the two key-store entries whose
     * aliases end in that name's hash, each only if present. Any exception is swallowed, so the
     * caller gets no signal of failure.
     */
    public static void deleteFpKeyIfAvailable(String userName) {
        if (!StringUtils.isEmpty(userName))
        {
            try {
                KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                // The key store must be loaded before aliases can be queried, and the Android key
                // store takes null here.
                ks.load(null);

                // key aliases are derived from the SHA-256 hash of the user name
                String hash = HexCodec.encode(CommonCryptoUtils
                        .getSHA256Digest(userName.getBytes()));

                String fingerKey = "tk_fp_key" + hash;
                String publicKey = "tk_fp_public_key_" + hash;

                if (ks.containsAlias(fingerKey))
                    ks.deleteEntry(fingerKey);

                if (ks.containsAlias(publicKey))
                    ks.deleteEntry(publicKey);

            }
            catch (Exception e)
            {
                // in the worst case the key stays in the key store
            }
        }

    }

    /**
     * Returns null for a null or empty name, and the same name always gives the same hex string.
     */
    public static String extractUserId(String userName) {
        if (!StringUtils.isEmpty(userName)) {
            return HexCodec.encode(CommonCryptoUtils
                    .getSHA256DigestFromString(userName));
        }
        return null;
    }
    /**
     * Checks run in order. No hardware gives NOT_AVAILABLE, and an unsecured device gives
     * NOT_LOCKED even with fingers enrolled; otherwise enrolment decides between ENROLLED and
     * NOT_ENROLLED. FINGERPRINT_AVAILABLE is overwritten in every branch, so it is never returned,
     * and a null keyguard skips the lock check.
     */
    public int getState() {
        int state = FINGERPRINT_NOT_AVAILABLE;
        if (isFingerprintHwAvailable()) {
            state = FINGERPRINT_AVAILABLE;
            if (keyguardManager != null && !keyguardManager.isDeviceSecure())
            {
                state = FINGERPRINT_NOT_LOCKED;
            }
            else if (fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints())
            {
                state = FINGERPRINT_ENROLLED;
            }
            else
            {
                state = FINGERPRINT_NOT_ENROLLED;
            }
        }
        return state;
    }

    public String getStateAsString() {
        // "UNKNOWN" is kept only for a value outside the five constants, which getState does not
        // produce.
        String state = "UNKNOWN";
        switch (getState())
        {
            case FINGERPRINT_NOT_AVAILABLE:
                state = "FINGERPRINT_NOT_AVAILABLE";
                break;
            case FINGERPRINT_AVAILABLE:
                state = "FINGERPRINT_AVAILABLE";
                break;
            case FINGERPRINT_ENROLLED:
                state = "FINGERPRINT_ENROLLED";
                break;
            case FINGERPRINT_NOT_ENROLLED:
                state = "FINGERPRINT_NOT_ENROLLED";
                break;
            case FINGERPRINT_NOT_LOCKED:
                state = "FINGERPRINT_NOT_LOCKED";
                break;
        }

        return state;
    }

    public void startAuthentication(FingerprintManagerCompat.CryptoObject crypto,
                                    CancellationSignal win,
                                    FingerprintManagerCompat.AuthenticationCallback fsc)
    {
        // No-op when the wrapper is null. The flags are 0, and cancelling the signal stops the
        // request.
        if (fingerprintManager != null)
            fingerprintManager.authenticate(crypto,
                0,win, fsc, null);
    }

    public void startEnrolment(CancellationSignal win,
                                    FingerprintManagerCompat.AuthenticationCallback fsc)
    {
        // Makes the same request without a crypto object, so a match is not tied to any key.
        if (fingerprintManager != null)
            fingerprintManager.authenticate(null,
                0,win, fsc, null);
    }
}
