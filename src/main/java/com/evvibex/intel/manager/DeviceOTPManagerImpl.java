/*
 * Manages a software device token used to produce one-time passwords and frame attestations. It
 * keeps the token in memory, falls back to DeviceDataSource storage, and enrolls with the backend
 * through a blocking Retrofit POST only when neither holds a valid token. OTP and attestation
 * methods load an OtpGenerator from the local token's client data token and never enroll, so a
 * fetch or initSoftwareDeviceToken must have produced a token first. The softwareDeviceToken field
 * is shared state written by fetching, storing and resync, and only fetchSoftwareDeviceToken is
 * synchronized.
 */
package com.evvibex.intel.manager;

import android.content.Context;
import android.util.Base64;

import com.evvibex.intel.csp.DeviceUtils;
import com.evvibex.intel.exception.SoftwareDeviceTokenException;
import com.evvibex.intel.manager.storage.DeviceDataSource;
import com.evvibex.intel.model.OtpSigningInfo;
import com.evvibex.intel.model.SoftwareDeviceToken;
import com.evvibex.intel.network.RestServiceComponentProvider;
import com.evvibex.intel.network.SecurityHeaderInterceptor;
import com.evvibex.intel.network.request.SoftwareDeviceEnrollmentRequest;
import com.evvibex.intel.network.response.SoftwareDeviceEnrollmentResponse;
import com.evvibex.intel.otp.OtpGenerator;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.util.DeviceIdHelper;
import com.evvibex.utils.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Single;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import okhttp3.OkHttpClient;

public class DeviceOTPManagerImpl implements DeviceOTPManager {

    /**
     * The leading slash in the path makes Retrofit resolve it against the host root of the base
     * URL, dropping any path the base URL has.
     */
    public interface SoftwareEnrollEndpoint {
        @POST("/sp/pabe/v2/so")
        Call<SoftwareDeviceEnrollmentResponse> softwareDeviceEnrollment(@Body SoftwareDeviceEnrollmentRequest softwareDeviceEnrollmentRequest);
    }

    private Context context;

    private DeviceDataSource deviceDataSource;

    /**
     * Null until a fetch, a stored-token load or a store sets it; once set,
     * fetchSoftwareDeviceTokenFromLocal returns it without rechecking validity.
     */
    protected SoftwareDeviceToken softwareDeviceToken = null;

    /**
     * Created lazily by loadOtpGenerator and reloaded with the current client data token before
     * every OTP or attestation.
     */
    protected OtpGenerator otpGenerator;

    @Inject
    public DeviceOTPManagerImpl(DeviceDataSource deviceDataSource, Context context) {
        this.deviceDataSource = deviceDataSource;
        this.context = context;
    }

    /**
     * Valid means non-null with a non-empty client data token and a non-empty device id; the
     * reenrollment token and nonce are not checked.
     */
    public static boolean isSoftwareDeviceTokenValid(SoftwareDeviceToken Swt) {
        return (Swt != null) && !StringUtils.isEmpty(Swt.getClientDataToken()) && !StringUtils.isEmpty(Swt.getTkDeviceId());
    }

    /**
     * Blocks the calling thread on up to two HTTP calls. A network error becomes exception TK105,
     * and a non-2xx status on the first call becomes "Http: " plus the status code, for example
     * "Http: 500".
     */
    public SoftwareDeviceEnrollmentResponse enrolSoftwareDeviceToken(SoftwareDeviceToken softwareDeviceToken, String machineId) {
        Call<SoftwareDeviceEnrollmentResponse> call;

        Response<SoftwareDeviceEnrollmentResponse> response;
        try {
            call = softwareEnrollEndpoint().softwareDeviceEnrollment(SoftwareDeviceEnrollmentRequest.buildRequest(softwareDeviceToken, machineId));
            response = call.execute();
        } catch (IOException e) {
            SoftwareDeviceTokenException exception = new SoftwareDeviceTokenException("TK105");

            throw exception;
        }
        if (!response.isSuccessful()) {
            throw new SoftwareDeviceTokenException("Http: " + response.code());
        }
        SoftwareDeviceEnrollmentResponse enrolResponse = response.body();

        // For code E2011 the request is sent once more with a null token. That second body is
        // returned even if it reports failure, and a non-2xx status there maps to TK104 rather
        // than the Http form.
        if (!enrolResponse.succeeded() && "E2011".equals(enrolResponse.getErrorCode())) {
            //clientDataToken Reenrollment, send the request with no clientDataToken.
            try {
                call = softwareEnrollEndpoint().softwareDeviceEnrollment(SoftwareDeviceEnrollmentRequest.buildRequest(null, machineId));
                response = call.execute();
            } catch (IOException e) {
                throw new SoftwareDeviceTokenException("TK105");
            }
            if (!response.isSuccessful()) {
                throw new SoftwareDeviceTokenException("TK104");
            }
            else return response.body();
        }
        enrolResponse.succeeded();

        // Any other body is returned as is, failed or not; getNewTokenFromBackEnd decides by
        // succeeded().
        return enrolResponse;
    }

    @Override
    synchronized public SoftwareDeviceToken fetchSoftwareDeviceToken(){
        if (softwareDeviceToken != null && isSoftwareDeviceTokenValid(softwareDeviceToken)) {
            String token = softwareDeviceToken.getClientDataToken();
        } else {
            SoftwareDeviceToken cachedToken = deviceDataSource.getSoftwareDeviceTokenFromStorage();
            if (isSoftwareDeviceTokenValid(cachedToken)) {
                String cachedClientToken = cachedToken.getClientDataToken();
                // A valid stored token is adopted in memory without being written back.
                softwareDeviceToken = cachedToken;
            } else {
                softwareDeviceToken = getNewTokenFromBackEnd(cachedToken);
            }
        }
        return softwareDeviceToken;
    }

    @Override
    public SoftwareDeviceToken fetchSoftwareDeviceTokenFromLocal() {
        if (softwareDeviceToken != null) {
            return softwareDeviceToken;
        }
        SoftwareDeviceToken cachedToken = deviceDataSource.getSoftwareDeviceTokenFromStorage();
        if (isSoftwareDeviceTokenValid(cachedToken)) {
            softwareDeviceToken = cachedToken;
            return softwareDeviceToken;
        }
        return null;
    }

    @Override
    public String fetchTkDeviceIdFromLocal() {
        SoftwareDeviceToken softwareDeviceToken = fetchSoftwareDeviceTokenFromLocal();
        return (softwareDeviceToken == null) ? null : softwareDeviceToken.getTkDeviceId();
    }

    @Override
    public OtpSigningInfo generateChallengeBasedOtp(String oauthTransId) throws SoftwareDeviceTokenException {
        loadOtpGenerator();
        String tkDeviceId = fetchTkDeviceIdFromLocal();
        if (StringUtils.isEmpty(tkDeviceId) || StringUtils.isEmpty(oauthTransId)) {
            // When both values are empty, only the device id is reported, because it is tested
            // first.
            throw new SoftwareDeviceTokenException(StringUtils.isEmpty(tkDeviceId) ? "Null tk device id" : "Null oauth trans id");
        }
        try {
            String otpString = otpGenerator.generateChallengeBasedOtp(oauthTransId);
            return new OtpSigningInfo(otpString, oauthTransId, "challenge", tkDeviceId);
        } catch (UnsupportedEncodingException e) {
            throw new SoftwareDeviceTokenException("Error while generating challenge OTP", e);
        }
    }

    /**
     * Public and non-final, so a subclass can replace the clock used for time-based OTPs.
     */
    public long generateCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public String generateFrameAttestation(byte[] frame) throws SoftwareDeviceTokenException {
        // The null check comes after loading, so with no token the token error is thrown even for
        // null frame data.
        loadOtpGenerator();
        if (frame == null) {
            throw new SoftwareDeviceTokenException("Null frame data");
        }
        try {
            return otpGenerator.generateFrameAttestationOtp(frame);
        } catch (UnsupportedEncodingException e) {
            throw new SoftwareDeviceTokenException("Error while generating frame attestation based on challenge OTP", e);
        }
    }

    @Override
    public String generateFrameAttestationEncodedBase64(String frameBase64EncodedString) throws SoftwareDeviceTokenException {
        if (StringUtils.isEmpty(frameBase64EncodedString)) {
            throw new SoftwareDeviceTokenException("Null frame data");
        }
        // Malformed base64 makes the Android decoder throw IllegalArgumentException, which is not
        // wrapped in SoftwareDeviceTokenException.
        byte[] frame = Base64.decode(frameBase64EncodedString.getBytes(), Base64.NO_WRAP);
        return generateFrameAttestation(frame);
    }

    @Override
    public OtpSigningInfo generateTimeBasedOtp() {
        loadOtpGenerator();
        String tkDeviceId = fetchTkDeviceIdFromLocal();
        if (StringUtils.isEmpty(tkDeviceId)) {
            throw new SoftwareDeviceTokenException("Unable to generate time otp - device not enrolled");
        }
        try {
            String otpString = otpGenerator.generateTimeBasedOtp(generateCurrentTimeMillis(), tkDeviceId);
            return new OtpSigningInfo(otpString, tkDeviceId, "time", tkDeviceId);
        } catch (UnsupportedEncodingException e) {
            throw new SoftwareDeviceTokenException("Error while generating time OTP", e);
        }
    }

    /**
     * Enrolls, builds a token from the response and persists it. A failed response throws its
     * server error code, and a response lacking a client token or device id throws TK104. If
     * saving fails the data source is purged, but the in-memory field still holds the new token,
     * which is returned.
     */
    public SoftwareDeviceToken getNewTokenFromBackEnd(SoftwareDeviceToken oldSWT) throws SoftwareDeviceTokenException {
        SoftwareDeviceToken swt;

        SoftwareDeviceEnrollmentResponse response = enrolSoftwareDeviceToken(oldSWT, DeviceIdHelper.getClientUDID(context.getContentResolver()));
        if (response.succeeded()) {
            swt = new SoftwareDeviceToken(response.getClientToken(), response.getTkDeviceId(), response.getReenrollmentToken(), response.getTkDeviceNonce());
            String retVal = response.getClientToken();

            if (!isSoftwareDeviceTokenValid(swt)) {
                String exp = "TK104";
                throw new SoftwareDeviceTokenException(exp);
            }
        } else {
            String exp = response.getErrorCode();
            throw new SoftwareDeviceTokenException(exp);
        }

        boolean result = storeSoftwareDeviceToken(swt);
        if (!result){
            deviceDataSource.purge();
        }
        return swt;
    }

    /**
     * Gets a Single emitting the software device token
     *
     * @return A Single that emits the software device token
     */
    @Override
    public Single<SoftwareDeviceToken> getSoftwareDeviceToken() {
        // fromCallable defers the work until subscription, so each subscriber runs
        // fetchSoftwareDeviceToken again, and its exceptions arrive at onError.
        return Single.fromCallable(new Callable<SoftwareDeviceToken>() {
            @Override
            public SoftwareDeviceToken call() throws Exception {
                return fetchSoftwareDeviceToken();
            }
        });
    }

    @Override
    public void initSoftwareDeviceToken() {
        // The fetch runs on the io scheduler and its result is delivered on a new thread. The
        // token value is ignored and errors are only logged; the subscription is not kept.
        getSoftwareDeviceToken()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(
                        new Action1<SoftwareDeviceToken>() {
                            @Override
                            public void call(SoftwareDeviceToken softwareDeviceToken) {
                                if (softwareDeviceToken != null)
                                    softwareDeviceToken.getTkDeviceId();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                CrashlyticsHelper.logException(throwable);
                            }
                        });
    }

    /**
     * Reloads the generator from the current client data token on every call, so a token changed
     * by softwareDeviceIdResync applies to the next OTP.
     */
    public void loadOtpGenerator() throws SoftwareDeviceTokenException {
        if (otpGenerator == null) {
            otpGenerator = new OtpGenerator();
        }
        SoftwareDeviceToken softwareDeviceToken = fetchSoftwareDeviceTokenFromLocal();
        if (softwareDeviceToken != null && isSoftwareDeviceTokenValid(softwareDeviceToken)) {
            otpGenerator.loadOcraContent(softwareDeviceToken.getClientDataToken());
        } else {
            throw new SoftwareDeviceTokenException("No software device token available");
        }
    }

    /**
     * Update persisted token with new one
     * @param newClientToken - new client token received from server
     */
    @Override
    public boolean softwareDeviceIdResync(String newClientToken) {
        // An empty token returns false with no change. Otherwise the in-memory token is updated,
        // or the stored one if memory is empty, and the save outcome is returned; the stored token
        // is not validity-checked. When neither exists the result is false. The in-memory field
        // ends up pointing at the updated token even when saving fails.
        if (!StringUtils.isEmpty(newClientToken)) {
            if (softwareDeviceToken != null){
                String debugString = "SWT updated to " + String.valueOf(newClientToken);
                softwareDeviceToken.setClientDataToken(newClientToken);
                boolean result = storeSoftwareDeviceToken(softwareDeviceToken);
                if (!result) {
                    return false;
                }
                return true;
            } else {
                SoftwareDeviceToken cachedToken = deviceDataSource.getSoftwareDeviceTokenFromStorage();
                if (cachedToken != null){
                    String debugString = "SWT was null, cachedToken not null,  " + String.valueOf(cachedToken.getClientDataToken());
                    cachedToken.setClientDataToken(newClientToken);
                    boolean tokenStoredResult = storeSoftwareDeviceToken(cachedToken);
                    if (!tokenStoredResult) {
                        return false;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public SoftwareEnrollEndpoint softwareEnrollEndpoint() {
        // A new OkHttp client and Retrofit instance are built on every call. The base URL comes
        // from the evvibex.idApiUrl system property, with a fixed default.
        OkHttpClient okHttpClient = RestServiceComponentProvider.okHttpClientForSo(new SecurityHeaderInterceptor(DeviceUtils.getMachineName(context)), false);

        Retrofit retroFitClient = new Retrofit.Builder()
                .baseUrl(System.getProperty("evvibex.idApiUrl", "https://id-api.vendor.example"))
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(RestServiceComponentProvider.basicGsonConverterFactory())
                .build();

        return retroFitClient.create(SoftwareEnrollEndpoint.class);
    }

    /**
     * Sets the in-memory field before saving, so it holds this token even when save returns false.
     */
    public boolean storeSoftwareDeviceToken(SoftwareDeviceToken softwareDeviceToken) {
        this.softwareDeviceToken = softwareDeviceToken;
        return deviceDataSource.save(softwareDeviceToken);
    }
}
