/*
 * Gathers device details, and each lookup falls back to NA when it throws. getMachineName returns
 * a hex encoding of a SHA-256 digest of the Android ID, getDeviceDate formats the current time
 * with CryptoUtils' slash pattern, and getCountry reads the country code of the default locale.
 */
package com.evvibex.intel.csp;

import android.content.Context;
import android.provider.Settings;

import com.evvibex.api.v0.crypto.CommonCryptoUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.HexCodec;

public class DeviceUtils {

    public static final String UNKNOWN_VALUE = "NA";

    public static final String LOCAL_IP_V4 = "127.0.0.1";

    public static String getMachineName(Context context){
        String machineName = UNKNOWN_VALUE;
        try {
            byte[] request = CommonCryptoUtils.getSHA256DigestFromString(
                    Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID));

            machineName = HexCodec.encode(request);

        } catch (Exception e) {
        }

        return machineName;
    }

    public static String getDeviceDate(){
        String answer = UNKNOWN_VALUE;
        try {
            // Calendar.getInstance uses the device's default time zone, so this date is local
            // time, not UTC.
            Calendar eastern = Calendar.getInstance();
            Date today = eastern.getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat(CryptoUtils.DATE_FORMAT, Locale.US);
            answer = dateFormat.format(today);
        }catch (Exception e){}
        return answer;
    }

    public static String getCountry() {
        try{
            return Locale.getDefault().getCountry();
        }catch (Exception e) {
        }
        return UNKNOWN_VALUE;
    }
}
