/*
 * Fetches the install referrer through the Play Install Referrer client, parses its query
 * parameters, and records the result for analytics and in shared preferences. setup first injects
 * the two Lazy fields and then opens the connection. All further work happens in the listener
 * callback, and only after the client reports success. parseUrlQueryParametersSafely turns the
 * referrer into a key-value map and uses rethrow so that checked decoding exceptions pass through
 * as unchecked ones.
 */
package com.evvibex.intel.install;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.evvibex.intel.TKApplication;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.Lazy;

import java.net.URLDecoder;
import java.util.HashMap;

import javax.inject.Inject;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;
import com.android.installreferrer.api.InstallReferrerStateListener;

public class InstallationReferrerReceiver {
    private static final String TAG = InstallationReferrerReceiver.class.getSimpleName();
    private static final String URL_PARAMETER_SEPERATOR = "&";
    private static final String URL_KEY_VALUE_SEPERATOR = "=";
    private static final String URL_ENCODING = "UTF-8";

    @Inject
    Lazy<StatHelper> statHelperLazy;
    @Inject
    Lazy<SharedPreferencesHelper> sharedPreferencesHelper;


    public static String getTag() {
        return TAG;
    }

    //rethrows any parsing exception without declaring it
    public static HashMap parseUrlQueryParametersSafely(String referrerString) {
        try {
            return parserUrlQueryParameters(referrerString);
        } catch (Throwable e) {
            throw InstallationReferrerReceiver.<RuntimeException>rethrow(e);
        }
    }

    private static HashMap<String, Object> parserUrlQueryParameters(String url) throws Exception {
        HashMap<String, Object> queryParameters = new HashMap<String, Object>();
        // The whole string is decoded once and each value is decoded again. For example,
        // "a=1%26b%3D2" becomes "a=1&b=2" and yields a=1 and b=2, while a value written as %2520
        // ends up as a space.
        String referrerUrlDecoded = URLDecoder.decode(url, URL_ENCODING);
        for (String tuple : referrerUrlDecoded.split(URL_PARAMETER_SEPERATOR)) {
            String[] keyValue = tuple.split(URL_KEY_VALUE_SEPERATOR);
            // Pairs that don't split into exactly two parts are dropped. "k=v=w" gives three
            // parts, and "k=" gives one because split discards trailing empty strings. A repeated
            // key keeps its last value.
            if (keyValue.length == 2) {
                queryParameters.put(keyValue[0], URLDecoder.decode(keyValue[1], URL_ENCODING));
            }
        }
        return queryParameters;
    }

    public void setup(final Context context) {
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        ((TKApplication) context.getApplicationContext()).getApplicationGraph().inject(this);
        // The anonymous listener reads referrerClient and context from setup, so both must stay
        // effectively final.
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    // 0 is the client's OK response; every other code falls to default and is
                    // ignored.
                    case 0:
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String referrerUrl = response.getInstallReferrer();

                            long referrerClickTimestampSeconds = response.getReferrerClickTimestampSeconds();
                            long installBeginTimestampSeconds = response.getInstallBeginTimestampSeconds();
                            // This break exits the switch, so an empty or null referrer posts
                            // nothing and sets no preference.
                            if(TextUtils.isEmpty(referrerUrl))
                                break;
                            try {
                                // Parsing runs first, so a malformed referrer throws before any
                                // signal or preference is written. The conversion-complete flag is
                                // set last and only after postInstallProperties returns normally.
                                HashMap params = parseUrlQueryParametersSafely(referrerUrl);
                                statHelperLazy.get().postSimpleSignal("Installation Referrer data received", new Props("install_referrer_string", referrerUrl));
                                sharedPreferencesHelper.get().setInstallReferralReceived();
                                StatService.postInstallProperties(context, params);
                                sharedPreferencesHelper.get().setConversionDataComplete(true);
                            } catch (Exception e) {
                                // the referrer could not be processed
                            }
                        }catch (RemoteException e){
                            // the install referrer could not be received
                        }
                        break;
                    default:
                        // other response codes are ignored
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        });
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased, so the original
     * throwable, checked or not, is thrown unchanged. The method never returns; its
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
