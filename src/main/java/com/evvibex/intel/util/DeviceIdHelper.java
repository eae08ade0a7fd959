/*
 * Produces device-bound values: a 128-byte challenge from SecureRandom, and a client identifier
 * derived by hashing the platform's ANDROID_ID.
 */
package com.evvibex.intel.util;

import android.content.ContentResolver;
import android.provider.Settings;

import com.evvibex.api.v0.crypto.CommonCryptoUtils;

import java.security.SecureRandom;

import unnamed.HexCodec;

public final class DeviceIdHelper {

  private static final String TAG = DeviceIdHelper.class.getName();

  public static final String PREF_TK_DEVICE_ID = "pref_tk_device_id";

  private static final int BYTE_ARRAY_SIZE = 128;

  private DeviceIdHelper() {
  }

  public static byte[] getChallenge() {
    byte[] challenge = new byte[BYTE_ARRAY_SIZE];
    new SecureRandom().nextBytes(challenge);

    return challenge;
  }

  public static String getClientUDID(ContentResolver contentResolver) {
    String androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);

    // A missing or empty ANDROID_ID yields an empty identifier rather than a hash of the bare
    // prefix.
    if (androidId == null || androidId.isEmpty()) {
      return "";
    }

    // SHA-256 of the fixed prefix plus the ID, hex-encoded, so a given ID maps to one stable
    // string.
    return HexCodec.encode(
        CommonCryptoUtils.getSHA256DigestFromString("TK_android_V1" + androidId));
  }
}
