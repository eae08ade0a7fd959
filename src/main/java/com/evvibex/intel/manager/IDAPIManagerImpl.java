/*
 * Sends the app's identity calls to the identity server through three Retrofit interfaces that
 * share one client. These cover the dashboard, profile, registration, sign-in factors,
 * notifications and master password reset. buildServices must run before any call, because the
 * three endpoint fields are null until then. Most calls build a request and pass it through signed
 * or signedOtp, which wait for DeviceOTPManager's software device token, add an OTP, and only then
 * flatMap into the endpoint; a failed token fetch ends the chain before anything is sent. Some
 * calls go straight to the endpoint unsigned, and three sync or cancel calls run in the background
 * with their results discarded.
 */
package com.evvibex.intel.manager;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evvibex.intel.manager.storage.UserDataSource;
import com.evvibex.intel.model.AuthenticationData;
import com.evvibex.intel.model.Frame;
import com.evvibex.intel.model.OtpSigningInfo;
import com.evvibex.intel.model.RemoteUser;
import com.evvibex.intel.model.SoftwareDeviceToken;
import com.evvibex.intel.network.RestServiceComponentProvider;
import com.evvibex.intel.network.ServicesEndPoint;
import com.evvibex.intel.network.SimpleServiceEndPoint;
import com.evvibex.intel.network.UpdatedServicesEndPoint;
import com.evvibex.intel.network.request.AddFactorRequest;
import com.evvibex.intel.network.request.AuthIdApiRequest;
import com.evvibex.intel.network.request.AuthenticateFactorRequest;
import com.evvibex.intel.network.request.CancelRpLinkingRequest;
import com.evvibex.intel.network.request.CancelRpStepUpRequest;
import com.evvibex.intel.network.request.CheckProfileRequest;
import com.evvibex.intel.network.request.DefaultYapRequest;
import com.evvibex.intel.network.request.DeleteRequest;
import com.evvibex.intel.network.request.FaceAuthenticationRequest;
import com.evvibex.intel.network.request.FaceEnrollRequest;
import com.evvibex.intel.network.request.FingerprintAuthenticationRequest;
import com.evvibex.intel.network.request.GCMRequest;
import com.evvibex.intel.network.request.GetLoginStateRequest;
import com.evvibex.intel.network.request.GetPartnerSettingsResponse;
import com.evvibex.intel.network.request.OtpRequest;
import com.evvibex.intel.network.request.PasswordAuthenticationRequest;
import com.evvibex.intel.network.request.RedeemSubscriptionCodeRequest;
import com.evvibex.intel.network.request.RemoveProfileDeviceRequest;
import com.evvibex.intel.network.request.RequestHelper;
import com.evvibex.intel.network.request.ResetMasterPasswordRequest;
import com.evvibex.intel.network.request.SendDownloadMailRequest;
import com.evvibex.intel.network.request.SendSecondNotificationFactorRequest;
import com.evvibex.intel.network.request.SessionAuthenticationRequest;
import com.evvibex.intel.network.request.SetDeviceAsTrustedRequest;
import com.evvibex.intel.network.request.UpdateProfileRequest;
import com.evvibex.intel.network.request.UserRegistrationRequest;
import com.evvibex.intel.network.request.UserSyncRequest;
import com.evvibex.intel.network.request.ValidateEmailRequest;
import com.evvibex.intel.network.request.ValidateIdTokenRequest;
import com.evvibex.intel.network.request.YapRequest;
import com.evvibex.intel.network.response.DeleteResponse;
import com.evvibex.intel.network.response.FaceEnrollResponse;
import com.evvibex.intel.network.response.GetDashboardInfoResponse;
import com.evvibex.intel.network.response.IdApiAuthenticationResponse;
import com.evvibex.intel.network.response.IdApiResponse;
import com.evvibex.intel.network.response.InitiateMasterPasswordResetResponse;
import com.evvibex.intel.network.response.LoginStateResponse;
import com.evvibex.intel.network.response.MprResponse;
import com.evvibex.intel.network.response.SessionAuthResponse;
import com.evvibex.intel.network.response.UpdateProfileResponse;
import com.evvibex.intel.network.response.UserRegistrationResponse;
import com.evvibex.intel.network.response.UserSyncResponse;
import com.evvibex.intel.network.response.ValidateEmailResponse;
import com.evvibex.intel.network.response.ValidateTrustedDeviceResponse;
import com.evvibex.intel.network.response.YapProfileInfoResponse;
import com.evvibex.intel.network.response.YapResponse;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.LocaleHelper;
import com.evvibex.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;

import javax.inject.Inject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.OobDeviceType;
import unnamed.TrustedDevice;
import unnamed.UserAction;

/**
 * The identity server API. Requests that the server must tie to this installation carry the
 * device id and an OTP of the software device token; the token is enrolled first when there is
 * none. Responses come back as the server sent them, for the callers to judge.
 */
public class IDAPIManagerImpl implements IDAPIManager {

    /**
     * Source of the software device token, its id and the OTPs that sign requests; every signed
     * call goes through it first.
     */
    private final DeviceOTPManager deviceOTPManager;
    /**
     * Used only to read the installed app's version for the request interceptor.
     */
    private final Context context;

    /** Where the accounts known on this device are kept for offline sign-in. */
    @Inject UserDataSource userDataSource;

    /**
     * Set only by buildServices. services carries the YAP and profile calls, updatedServices the
     * sign-in, session and logout calls, and simpleServices the lookups that need no device data
     * (partner settings, e-mail check).
     */
    private ServicesEndPoint services;
    private UpdatedServicesEndPoint updatedServices;
    private SimpleServiceEndPoint simpleServices;

    /**
     * userDataSource is injected after this constructor returns, so it is still null while the
     * constructor runs; only syncDeviceUserData reads it.
     */
    @Inject
    public IDAPIManagerImpl(DeviceOTPManager deviceOTPManager, Context context) {
        this.deviceOTPManager = deviceOTPManager;
        this.context = context;
    }

    /**
     * Builds the three services on the identity server's base URL (setting evvibex.idApiUrl).
     */
    public void buildServices() {
        // One Retrofit instance serves all three interfaces, so they share the base URL, the HTTP
        // client with its interceptor, and the Gson converter. The RxJava call adapter lets
        // endpoint methods return Single. The base URL falls back to a built-in default when the
        // system property is unset. Calling this again replaces all three fields with services on
        // a new client.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("evvibex.idApiUrl", "https://id-api.vendor.example"))
                .client(RestServiceComponentProvider.okHttpClient(new IdApiSimpleInterceptor(clientVersion()), false))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(RestServiceComponentProvider.basicGsonConverterFactory())
                .build();
        services = retrofit.create(ServicesEndPoint.class);
        updatedServices = retrofit.create(UpdatedServicesEndPoint.class);
        simpleServices = retrofit.create(SimpleServiceEndPoint.class);
    }

    /**
     * Reads the versionName from the package manager and hands it to IdApiSimpleInterceptor. If
     * the app's own package cannot be found, it returns an empty string instead of failing the
     * build.
     */
    private String clientVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Enrols the device if needed, then adds its id and a time-based OTP to a YAP request.
     */
    private <T extends YapRequest> Single<T> signed(final T request) {
        // The token itself is not read: mapping over getSoftwareDeviceToken only makes the OTP
        // wait until a token exists. The OTP is generated inside the map, so its time is when the
        // token arrives, not when signed was called. If the token Single errors, the map never
        // runs and the caller gets that error.
        return deviceOTPManager.getSoftwareDeviceToken().map(new Func1<SoftwareDeviceToken, T>() {
            @Override
            public T call(SoftwareDeviceToken softwareDeviceToken) {
                // validateRequestFields receives the request and the fresh OTP, and whatever it
                // returns is the request that gets sent.
                return RequestHelper.validateRequestFields(request, deviceOTPManager.generateTimeBasedOtp());
            }
        });
    }

    /**
     * Same for requests that carry their own OTP block. An auth request signs its transaction id
     * when it has one.
     */
    private <T extends OtpRequest> Single<T> signedOtp(final T request, final String oAuthTransId) {
        return deviceOTPManager.getSoftwareDeviceToken().map(new Func1<SoftwareDeviceToken, T>() {
            @Override
            public T call(SoftwareDeviceToken softwareDeviceToken) {
                // A null or empty transaction id selects a time-based OTP; otherwise the OTP is a
                // challenge over that id. registerUser and the push token call pass null and get
                // the time-based form, while authenticate passes the request's own transaction id.
                OtpSigningInfo signingInfo = StringUtils.isEmpty(oAuthTransId)
                        ? deviceOTPManager.generateTimeBasedOtp()
                        : deviceOTPManager.generateChallengeBasedOtp(oAuthTransId);
                // The request is changed in place and the same object is returned, so the caller's
                // request also carries the OTP and policy version afterwards.
                request.setOtpInfo(signingInfo);
                request.setPolicyVersion();
                return request;
            }
        });
    }

    @Override
    public Observable<GetDashboardInfoResponse> getDashboardInfo(String email, String clientId, final String idToken, String affiliateId, boolean force) {
        // Only the body is signed; the idToken goes to the endpoint as a separate argument,
        // outside the signed request.
        return signed(new DefaultYapRequest(email, clientId, affiliateId))
                .flatMap(new Func1<DefaultYapRequest, Single<GetDashboardInfoResponse>>() {
                    @Override
                    public Single<GetDashboardInfoResponse> call(DefaultYapRequest request) {
                        return services.getDashboardInformation(request, idToken);
                    }
                }).toObservable();
    }

    @Override
    public Observable<UpdateProfileResponse> updateProfile(String email, TrustedDevice device, String clientId, final String idToken, String affiliateId) {
        return signed(new UpdateProfileRequest(email, clientId, device, affiliateId))
                .flatMap(new Func1<UpdateProfileRequest, Single<UpdateProfileResponse>>() {
                    @Override
                    public Single<UpdateProfileResponse> call(UpdateProfileRequest request) {
                        return services.updateProfileDetails(request, idToken);
                    }
                }).toObservable();
    }

    @Override
    public String fetchTkDeviceId() {
        // Reads the id stored locally; unlike the signed calls, it neither waits for nor triggers
        // enrolment.
        return deviceOTPManager.fetchTkDeviceIdFromLocal();
    }

    @Override
    public Single<UserRegistrationResponse> registerUser(UserRegistrationRequest request) {
        // Returned as a Single, unlike most calls here, and signed with a time-based OTP because
        // no transaction id is passed.
        return signedOtp(request, null).flatMap(new Func1<UserRegistrationRequest, Single<UserRegistrationResponse>>() {
            @Override
            public Single<UserRegistrationResponse> call(UserRegistrationRequest signedRequest) {
                return services.registerCustomer(signedRequest);
            }
        });
    }

    @Override
    public Observable<YapResponse> sendDownloadEmail(String email, String clientId, final String idToken, String affiliateId) {
        return signed(new SendDownloadMailRequest(email, clientId, affiliateId))
                .flatMap(new Func1<SendDownloadMailRequest, Single<YapResponse>>() {
                    @Override
                    public Single<YapResponse> call(SendDownloadMailRequest request) {
                        return services.sendDownloadEmail(request, idToken);
                    }
                }).toObservable();
    }

    /**
     * Fetches the accounts the server knows on this device and keeps them in the user table, which
     * the sign-in screen reads to allow a master-password sign-in while offline.
     */
    @Override
    public Observable<Boolean> syncDeviceUserData() {
        // Not signed: the request carries only the locally stored device id.
        return services.syncDeviceUserData(UserSyncRequest.buildDeviceIdRequest(fetchTkDeviceId()))
                .map(new Func1<UserSyncResponse, Boolean>() {
                    @Override
                    public Boolean call(UserSyncResponse response) {
                        if (response.succeeded()) {
                            // Each remote user passes through the data source's
                            // flagFactorChangeWarning function and is then inserted or updated,
                            // one row at a time. Nothing is written when the response fails, and
                            // the result reports only the server's success flag, not whether the
                            // writes worked.
                            for (RemoteUser user : response.buildRemoteUsers()) {
                                userDataSource.insertOrUpdate(userDataSource.flagFactorChangeWarning().call(user));
                            }
                        }
                        return response.succeeded();
                    }
                }).toObservable();
    }

    /**
     * Asks the server to push the sign-in request to another device of the account.
     */
    @Override
    public Observable<YapResponse> sendOOBNotification(String targetDeviceId, String email, String oAuthTransId, String clientId, String affiliateId) {
        // The only notification type that names a target device; the two e-mail variants pass null
        // there.
        return sendNotification(new SendSecondNotificationFactorRequest(OobDeviceType.OOB_DEVICE, email, targetDeviceId, oAuthTransId, clientId, affiliateId));
    }

    /**
     * Shared by the three notification kinds, which differ only in the OobDeviceType and target
     * device they put in the request.
     */
    private Observable<YapResponse> sendNotification(SendSecondNotificationFactorRequest request) {
        return signed(request).flatMap(new Func1<SendSecondNotificationFactorRequest, Single<YapResponse>>() {
            @Override
            public Single<YapResponse> call(SendSecondNotificationFactorRequest signedRequest) {
                return services.sendOobNotification(signedRequest);
            }
        }).toObservable();
    }

    @Override
    public Observable<IdApiAuthenticationResponse> validateIdToken(String email, String clientId, final String idToken, String affiliateId) {
        return signed(new ValidateIdTokenRequest(clientId, email, affiliateId))
                .flatMap(new Func1<ValidateIdTokenRequest, Single<IdApiAuthenticationResponse>>() {
                    @Override
                    public Single<IdApiAuthenticationResponse> call(ValidateIdTokenRequest request) {
                        return services.validateIdToken(request, idToken);
                    }
                }).toObservable();
    }

    /**
     * Registers the fingerprint key's certificate as a factor of this device.
     */
    @Override
    public Observable<IdApiAuthenticationResponse> enrollFingerprint(final String email, final String affiliateId, final String idToken, final String certificate) {
        // Not OTP-signed: the token is fetched only for its device id, which goes into the request
        // beside the certificate.
        return deviceOTPManager.getSoftwareDeviceToken().flatMap(new Func1<SoftwareDeviceToken, Single<IdApiAuthenticationResponse>>() {
            @Override
            public Single<IdApiAuthenticationResponse> call(SoftwareDeviceToken softwareDeviceToken) {
                AddFactorRequest request = new AddFactorRequest(AddFactorRequest.OPERATION_TYPE_ADD_FINGERPRINT, email, affiliateId,
                        null, certificate, softwareDeviceToken.getTkDeviceId());
                return services.enrollNewFactor(request, idToken);
            }
        }).toObservable();
    }

    /**
     * Registers this device's push token, so that sign-in requests of other devices reach it.
     */
    @Override
    public Observable<YapResponse> registerDeviceForNotificationOnIdentity(String pushToken, String identityId) {
        // Only the push token is set on the request, which is then signed with a time-based OTP.
        GCMRequest request = new GCMRequest();
        request.setPushToken(pushToken);
        return signedOtp(request, null).flatMap(new Func1<GCMRequest, Single<YapResponse>>() {
            @Override
            public Single<YapResponse> call(GCMRequest signedRequest) {
                return services.registerDeviceForNotification(signedRequest);
            }
        }).toObservable();
    }

    /**
     * Asks the server to mail a confirmation link for the sign-in.
     */
    @Override
    public Observable<YapResponse> sendEmailNotification(String email, String oAuthTransId, String clientId, String affiliateId) {
        return sendNotification(new SendSecondNotificationFactorRequest(OobDeviceType.EMAIL, email, null, oAuthTransId, clientId, affiliateId));
    }

    /**
     * Asks the server to mail a code to type in on this device.
     */
    @Override
    public Observable<YapResponse> sendEmailDeviceNotification(String email, String oAuthTransId, String clientId, String affiliateId) {
        return sendNotification(new SendSecondNotificationFactorRequest(OobDeviceType.EMAIL_DEVICE, email, null, oAuthTransId, clientId, affiliateId));
    }

    /**
     * Trusts this device for the account, so that it signs in without a second factor.
     */
    @Override
    public Observable<YapResponse> setDeviceAsTrusted(String engineToken, String email, String clientId, final String idToken, String affiliateId) {
        // Always sends true for the trust setting; this manager has no call that sends false.
        return signed(new SetDeviceAsTrustedRequest(engineToken, email, clientId, true, affiliateId))
                .flatMap(new Func1<SetDeviceAsTrustedRequest, Single<YapResponse>>() {
                    @Override
                    public Single<YapResponse> call(SetDeviceAsTrustedRequest request) {
                        return services.updateDeviceTrust(request, idToken);
                    }
                }).toObservable();
    }

    @Override
    public Observable<YapResponse> removeProfileDevice(String email, String deviceId, String clientId, final String idToken, String affiliateId) {
        return signed(new RemoveProfileDeviceRequest(email, clientId, deviceId, affiliateId))
                .flatMap(new Func1<RemoveProfileDeviceRequest, Single<YapResponse>>() {
                    @Override
                    public Single<YapResponse> call(RemoveProfileDeviceRequest request) {
                        return services.removeProfileDetails(request, idToken);
                    }
                }).toObservable();
    }

    /**
     * Opens a sign-in transaction for this device (before a fingerprint prompt).
     */
    @Override
    public Single<SessionAuthResponse> startSessionAuth(final String email, final String affiliateId, final boolean isTablet, final String clientId, final String culture) {
        // No OTP is added here. The token matters only for its device id, and fetching it first
        // makes sure the device is enrolled.
        return deviceOTPManager.getSoftwareDeviceToken().flatMap(new Func1<SoftwareDeviceToken, Single<SessionAuthResponse>>() {
            @Override
            public Single<SessionAuthResponse> call(SoftwareDeviceToken softwareDeviceToken) {
                return updatedServices.startSessionAuth(new SessionAuthenticationRequest(email, affiliateId, isTablet,
                        softwareDeviceToken.getTkDeviceId(), clientId, culture));
            }
        });
    }

    /**
     * The first factor: the token derived from e-mail and master password.
     */
    @Override
    public Single<IdApiAuthenticationResponse> authenticateWithPassword(String email, String authToken, AuthenticationData authData) {
        // Returns a Single, while the fingerprint and face variants convert to Observable.
        return authenticate(new PasswordAuthenticationRequest(email, authToken, authData.isTablet(), authData.getOauthTransId()),
                new Func1<PasswordAuthenticationRequest, Single<IdApiAuthenticationResponse>>() {
                    @Override
                    public Single<IdApiAuthenticationResponse> call(PasswordAuthenticationRequest request) {
                        return updatedServices.passwordAuthentication(request);
                    }
                });
    }

    private <T extends AuthIdApiRequest> Single<IdApiAuthenticationResponse> authenticate(T request,
            Func1<T, Single<IdApiAuthenticationResponse>> call) {
        // Signs with a challenge over the request's transaction id when it has one, otherwise with
        // a time-based OTP. call then runs with the signed request. For example, a password
        // request built with an empty transaction id goes out with a time-based OTP.
        return signedOtp(request, request.getOAuthTransId()).flatMap(call);
    }

    /**
     * Sends the token the fingerprint key signed.
     */
    @Override
    public Observable<IdApiAuthenticationResponse> authenticateWithFingerprint(String email, String signedToken, AuthenticationData authData) {
        return authenticate(new FingerprintAuthenticationRequest(email, signedToken, authData.isTablet(), authData.getOauthTransId()),
                new Func1<FingerprintAuthenticationRequest, Single<IdApiAuthenticationResponse>>() {
                    @Override
                    public Single<IdApiAuthenticationResponse> call(FingerprintAuthenticationRequest request) {
                        return updatedServices.fingerprintAuthentication(request);
                    }
                }).toObservable();
    }

    @Override
    public Observable<GetPartnerSettingsResponse> getPartnerSettings(String email, String affiliateId, TrustedDevice.Type type) {
        // Unsigned. The type and platform are sent as the decimal strings of their numeric values,
        // and the culture is read from LocaleHelper at call time.
        return simpleServices.getPartnerSettings(affiliateId, String.valueOf(type.getValue()), LocaleHelper.getCulture(),
                String.valueOf(TrustedDevice.Platform.ANDROID.getValue())).toObservable();
    }

    @Override
    public Observable<DeleteResponse> deleteAccount(DeleteRequest request) {
        // Unsigned; the request is sent as given, with the content type set in a header map that
        // is made fresh for each call.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return services.deleteAccount(request, headers).toObservable();
    }

    /**
     * Ends the session the token belongs to.
     */
    @Override
    public Observable<IdApiResponse> logout(String idToken) {
        // Only the token is sent; nothing is signed and no local data is cleared here.
        return updatedServices.logout(idToken).toObservable();
    }

    /**
     * Asks whether the pending sign-in was answered.
     */
    @Override
    public Observable<LoginStateResponse> getLoginState(AuthenticationData authData) {
        // All four fields come from authData, so the transaction polled is the one the pending
        // sign-in started.
        return signed(new GetLoginStateRequest(authData.getOauthTransId(), authData.getEmail(), authData.getClientId(), authData.getAffId()))
                .flatMap(new Func1<GetLoginStateRequest, Single<LoginStateResponse>>() {
                    @Override
                    public Single<LoginStateResponse> call(GetLoginStateRequest request) {
                        return services.getLoginState(request);
                    }
                }).toObservable();
    }

    /**
     * This device answers another device's sign-in request (accept or decline).
     */
    @Override
    public Observable<ValidateTrustedDeviceResponse> authenticateFactor(String email, String notificationToken, UserAction action, String clientId, String culture, OobDeviceType type) {
        // The notification token and the accept or decline action go into a request signed with a
        // time-based OTP, the only kind signed uses.
        return signed(new AuthenticateFactorRequest(clientId, email, notificationToken, action, culture, type))
                .flatMap(new Func1<AuthenticateFactorRequest, Single<ValidateTrustedDeviceResponse>>() {
                    @Override
                    public Single<ValidateTrustedDeviceResponse> call(AuthenticateFactorRequest request) {
                        return services.authenticateFactor(request);
                    }
                }).toObservable();
    }

    @Override
    public Observable<FaceEnrollResponse> enrolFace(FaceEnrollRequest request, final String idToken) {
        // The caller builds the request; signing adds the device fields and OTP to that same
        // object before it is sent with the idToken.
        return signed(request).flatMap(new Func1<FaceEnrollRequest, Single<FaceEnrollResponse>>() {
            @Override
            public Single<FaceEnrollResponse> call(FaceEnrollRequest signedRequest) {
                return services.enrollFace(signedRequest, idToken);
            }
        }).toObservable();
    }

    @Override
    public Observable<IdApiAuthenticationResponse> authenticateWithFace(AuthenticationData authData, Frame sessionFrame) {
        // The session frame's data and attestation go into the request, and authenticate signs it
        // with a challenge over the transaction id.
        return authenticate(new FaceAuthenticationRequest(authData.getEmail(), sessionFrame.getFrameData(), sessionFrame.getFrameAttestation(),
                        authData.isTablet(), authData.getOauthTransId()),
                new Func1<FaceAuthenticationRequest, Single<IdApiAuthenticationResponse>>() {
                    @Override
                    public Single<IdApiAuthenticationResponse> call(FaceAuthenticationRequest request) {
                        return updatedServices.faceAuthentication(request);
                    }
                }).toObservable();
    }

    /**
     * Sets the new master password after a verified reset: the new wrapped key, its salt and the
     * new authentication token, authorized by the reset's token.
     */
    @Override
    public Single<IdApiResponse> resetMasterPassword(String email, String affiliateId, String wrappedKey, String kekSalt, String authToken, String idToken) {
        // Unsigned and returned as a Single. The client id is the class's fixed constant, also
        // used by the two reset calls below, rather than a value from the caller.
        return services.resetMasterPassword(new ResetMasterPasswordRequest(email, "YOUR_CLIENT_ID", affiliateId, wrappedKey, kekSalt, authToken), idToken);
    }

    @Override
    public Observable<IdApiResponse> redeemSubscriptionCode(String email, String code, String idToken, String affiliateId, boolean isTablet, String culture, int redemptionType) {
        // Unsigned; the request factory builds the body from the arguments.
        return services.redeemSubscription(RedeemSubscriptionCodeRequest.createSubscriptionCodeRequest(email, affiliateId, code, isTablet, culture, redemptionType),
                idToken).toObservable();
    }

    @Override
    public Observable<YapProfileInfoResponse> checkProfile(String email, String clientId) {
        // Only the e-mail goes into the request.
        return services.checkProfile(new CheckProfileRequest(email)).toObservable();
    }

    /**
     * True when the identity server has an account for the e-mail.
     */
    @Override
    public Single<Boolean> checkEmail(String email) {
        return simpleServices.validateEmail(new ValidateEmailRequest(email)).flatMap(new Func1<ValidateEmailResponse, Single<Boolean>>() {
            @Override
            public Single<Boolean> call(ValidateEmailResponse response) {
                // Unsigned. A response that did not succeed becomes an IOException carrying the
                // server's error code, so callers get an error rather than false.
                if (!response.succeeded()) {
                    return Single.error(new IOException("Email check failed: " + response.getErrorCode()));
                }
                // Missing profile info and a null exists flag both yield false;
                // Boolean.TRUE.equals avoids unboxing a null.
                return Single.just(response.getProfileInfo() != null && Boolean.TRUE.equals(response.getProfileInfo().getProfileExists()));
            }
        });
    }

    @Override
    public Single<IdApiResponse> checkMasterPasswordReset(String email, String affiliateId) {
        // Signed with a time-based OTP and returned as a Single; initiateMasterPasswordReset sends
        // the same kind of request to a different endpoint.
        return signed(new DefaultYapRequest(email, "YOUR_CLIENT_ID", affiliateId))
                .flatMap(new Func1<DefaultYapRequest, Single<IdApiResponse>>() {
                    @Override
                    public Single<IdApiResponse> call(DefaultYapRequest request) {
                        return services.checkMasterPasswordReset(request);
                    }
                });
    }

    @Override
    public Single<InitiateMasterPasswordResetResponse> initiateMasterPasswordReset(String email, String affiliateId) {
        return signed(new DefaultYapRequest(email, "YOUR_CLIENT_ID", affiliateId))
                .flatMap(new Func1<DefaultYapRequest, Single<InitiateMasterPasswordResetResponse>>() {
                    @Override
                    public Single<InitiateMasterPasswordResetResponse> call(DefaultYapRequest request) {
                        return services.initializeMasterPasswordReset(request);
                    }
                });
    }

    /**
     * Sends the code the server mailed for the pending sign-in.
     */
    @Override
    public Observable<MprResponse> validateSecretAuth(final AuthenticationData authData, final String secret) {
        // Always uses a challenge OTP over the transaction id, without going through authenticate,
        // and puts the token's device id and the mailed secret into the same request.
        return deviceOTPManager.getSoftwareDeviceToken().flatMap(new Func1<SoftwareDeviceToken, Single<MprResponse>>() {
            @Override
            public Single<MprResponse> call(SoftwareDeviceToken softwareDeviceToken) {
                OtpSigningInfo signingInfo = deviceOTPManager.generateChallengeBasedOtp(authData.getOauthTransId());
                return services.verifyStatePassword(new PasswordAuthenticationRequest(authData.getClientId(), authData.getEmail(),
                        authData.isTablet(), authData.getOauthTransId(), secret, softwareDeviceToken.getTkDeviceId(), signingInfo));
            }
        }).toObservable();
    }

    @Override
    public void syncUserSession(String oAuthTransId) {
        // The response is dropped; only an error gets reported.
        fireAndForget(services.syncUserSession(UserSyncRequest.buildOAuthTransIdRequest(oAuthTransId)));
    }

    @Override
    public void cancelRPStepUp(String email, String clientId, String transactionId) {
        fireAndForget(services.cancelRPStepUp(new CancelRpStepUpRequest(email, clientId, transactionId)));
    }

    @Override
    public void cancelRPLinking(String email, String clientId, String transactionId) {
        fireAndForget(services.cancelRPLinking(new CancelRpLinkingRequest(email, clientId, transactionId)));
    }

    /**
     * Runs the call on the io scheduler, so the caller is not blocked. Success values are ignored,
     * and errors go to the crash logger and never reach the caller. The subscription is not kept,
     * so a call cannot be cancelled once it has started.
     */
    private static <T> void fireAndForget(Single<T> call) {
        call.subscribeOn(Schedulers.io()).subscribe(new Action1<T>() {
            @Override
            public void call(T response) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                CrashlyticsHelper.logException(throwable);
            }
        });
    }
}
