package com.evvibex.intel.network;

import com.evvibex.intel.csp.CryptoUtils;
import com.evvibex.intel.csp.DeviceUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import unnamed.fo;
import unnamed.g10;
import unnamed.l6;
import unnamed.nl;
import unnamed.y00;

public class SecurityHeaderInterceptor implements fo {


    private static final String CSP_VENDOR_ID = "1";
    private static final String CSP_APP_KEY = "YOUR_CSP_APP_KEY";
    private static final String CSP_SHARED_KEY = "YOUR_CSP_SHARED_KEY";

    private String machineName;

    public SecurityHeaderInterceptor(String machineName) {
        this.machineName = machineName;
    }

    private nl getSecurityHeaders(final y00 original) throws IOException {

        final nl.a builder = new nl.a();
        final String requestDate = DeviceUtils.getDeviceDate();
        builder.a("AppKey", CSP_APP_KEY)
                .a("IPAddress", "127.0.0.1")
                .a("MachineName", machineName)
                .a("RequestDate", requestDate)
                .a("VendorId", CSP_VENDOR_ID)
                .a("Accept", "application/json")
                .a("Content-Type", "application/json");

        final l6 buffer = new l6();

        original.a().writeTo(buffer);

        final String bodyAsString = buffer.O();
        builder.a("VerificationToken", getVerificationToken(original.f(), bodyAsString, requestDate));
        final Map<String, List<String>> originalHeaders = original.d().i();
        for (final String key : originalHeaders.keySet()) {
            final List<String> values = originalHeaders.get(key);
            if (values != null && !values.isEmpty()) {
                builder.a(key, values.get(0));
            }
        }

        return builder.e();
    }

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
            byte[] encKey = CryptoUtils.getEncryptionKey(salt, CSP_APP_KEY, CryptoUtils.ITERATION_COUNT, false);
            byte[] encIV = CryptoUtils.getEncryptionIV(salt, CSP_SHARED_KEY, CryptoUtils.ITERATION_COUNT, false);

            String uniqueString = CryptoUtils.getRandomUniqueString(true, 6);
            String messageToEncrypt = messageHash + uniqueString;

            return CryptoUtils.getEncryptedString(messageToEncrypt, encKey, encIV);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public g10 intercept(final fo.a chain) throws IOException {
        final y00 original = chain.request();

        return chain.a(original.g().f(original.f(), original.a()).e(getSecurityHeaders(original)).b());
    }
}
