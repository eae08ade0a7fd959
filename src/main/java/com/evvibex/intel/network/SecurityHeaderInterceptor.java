/*
 * Replaces each outgoing request's headers with a signed set: fixed app, vendor and machine
 * identifiers, the device date, JSON content headers and a VerificationToken computed over the
 * method and body. intercept reads the body into a buffer to sign it, then proceeds with the same
 * method and body. The original headers follow, keeping only the first value of each name.
 */
package com.evvibex.intel.network;

import com.evvibex.intel.csp.CryptoUtils;
import com.evvibex.intel.csp.DeviceUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import javax.crypto.SecretKey;

import okhttp3.Interceptor;
import okhttp3.Response;
import okio.Buffer;
import okhttp3.Headers;
import okhttp3.Request;

public class SecurityHeaderInterceptor implements Interceptor {


    private static final String CSP_VENDOR_ID = "1";
    private static final String CSP_APP_KEY = "YOUR_CSP_APP_KEY";
    private static final String CSP_SHARED_KEY = "YOUR_CSP_SHARED_KEY";

    private String machineName;

    public SecurityHeaderInterceptor(String machineName) {
        this.machineName = machineName;
    }

    private Headers getSecurityHeaders(final Request original) throws IOException {

        final Headers.Builder builder = new Headers.Builder();
        final String requestDate = DeviceUtils.getDeviceDate();
        builder.add("AppKey", CSP_APP_KEY)
                .add("IPAddress", "127.0.0.1")
                .add("MachineName", machineName)
                .add("RequestDate", requestDate)
                .add("VendorId", CSP_VENDOR_ID)
                .add("Accept", "application/json")
                .add("Content-Type", "application/json");

        final Buffer buffer = new Buffer();

        original.body().writeTo(buffer);

        final String bodyAsString = buffer.readUtf8();
        // The token is computed from the same requestDate string placed in the RequestDate header,
        // so header and token carry one date.
        builder.add("VerificationToken", getVerificationToken(original.method(), bodyAsString, requestDate));
        final Map<String, List<String>> originalHeaders = original.headers().toMultimap();
        for (final String key : originalHeaders.keySet()) {
            final List<String> values = originalHeaders.get(key);
            if (values != null && !values.isEmpty()) {
                // Headers.Builder.add appends, so an original header sharing a name with a
                // security header becomes a second value rather than replacing it.
                builder.add(key, values.get(0));
            }
        }

        return builder.build();
    }

    /**
     * Hashes the machine name, reformatted date, address, both keys, method, body and vendor id,
     * appends a 6-character random string and encrypts that with a key and IV derived from the
     * salt; the random suffix makes tokens differ for identical requests, and any exception yields
     * null.
     */
    public String getVerificationToken(final String method, final String requestBody, final String requestDate) {
        try {
            String deviceDate = CryptoUtils.reformatRequestDate(requestDate, "yyyySSS$MM#,dd.HHmm-ss");
            String deviceRequestDate = deviceDate;
            String messageHash =  CryptoUtils.getHash(machineName
                    + deviceRequestDate
                    + "127.0.0.1"
                    + CSP_APP_KEY
                    + CSP_SHARED_KEY
                    + method
                    + requestBody
                    + CSP_VENDOR_ID);

            byte[] salt = "YOUR_CSP_SALT".getBytes("UTF-8");
            SecretKey encKey = CryptoUtils.getEncryptionKey(salt, CSP_APP_KEY, CryptoUtils.ITERATION_COUNT, false);
            byte[] encIV = CryptoUtils.getEncryptionIV(salt, CSP_SHARED_KEY, CryptoUtils.ITERATION_COUNT, false);

            String uniqueString = CryptoUtils.getRandomUniqueString(true, 6);
            String messageToEncrypt = messageHash + uniqueString;

            return CryptoUtils.getEncryptedString(messageToEncrypt, encKey, encIV);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Response intercept(final Interceptor.Chain chain) throws IOException {
        final Request original = chain.request();

        // newBuilder keeps the URL; method and body are set back unchanged and only the header set
        // is swapped.
        return chain.proceed(original.newBuilder().method(original.method(), original.body()).headers(getSecurityHeaders(original)).build());
    }
}
