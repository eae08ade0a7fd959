/*
 * Declares the identity API operations the app calls for registration, devices, sessions,
 * passwords, subscriptions and biometric factors. FaceBcaProvider uses only enrolFace and
 * authenticateWithFace, through a Lazy so the implementation is resolved on first use. Most calls
 * return RxJava types, so nothing runs until a caller subscribes, and results and failures arrive
 * through the stream.
 */
package com.evvibex.intel.manager;

import com.evvibex.intel.model.AuthenticationData;
import com.evvibex.intel.model.Frame;
import com.evvibex.intel.network.request.DeleteRequest;
import com.evvibex.intel.network.request.FaceEnrollRequest;
import com.evvibex.intel.network.request.GetPartnerSettingsResponse;
import com.evvibex.intel.network.request.UserRegistrationRequest;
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
import com.evvibex.intel.network.response.ValidateTrustedDeviceResponse;
import com.evvibex.intel.network.response.YapProfileInfoResponse;
import com.evvibex.intel.network.response.YapResponse;

import rx.Observable;
import rx.Single;

import unnamed.UserAction;
import unnamed.OobDeviceType;
import unnamed.TrustedDevice;

/**
 * Interface that describes API for working with API. <p/>
 */
public interface IDAPIManager {
    /**
     * Observable methods may emit zero or more responses under the RxJava contract; callers choose
     * the scheduler.
     */
    public Observable<GetDashboardInfoResponse> getDashboardInfo(final String email, final String userId, final String email_token, final String orig_email, final boolean force);
    public Observable<UpdateProfileResponse> updateProfile(String email, TrustedDevice device, String bcaCommitmentToken, String url, String userReference);
    /**
     * A plain synchronous call with no Rx wrapper; it runs on the caller's thread and returns the
     * value directly.
     */
    String fetchTkDeviceId();

    /**
     * Single methods deliver exactly one response or one error, which suits one-shot requests such
     * as registration.
     */
    Single<UserRegistrationResponse> registerUser(UserRegistrationRequest request);
    Observable<YapResponse> sendDownloadEmail(final String email, final String clientId, final String name, final String userReference);

    Observable<Boolean> syncDeviceUserData();

    Observable <YapResponse> sendOOBNotification(String email, String clientId, String tkDeviceId, String bcaCommitmentToken, String userId);
    Observable <IdApiAuthenticationResponse> validateIdToken(String idToken, String email, String clientId, String userReference);
    Observable<IdApiAuthenticationResponse> enrollFingerprint(String email, String clientId, String fingerprintToken, String idToken);
    Observable<YapResponse> registerDeviceForNotificationOnIdentity(String userEmail, String userToken);
    Observable<YapResponse> sendEmailNotification(String email, String clientId, String tkDeviceId, String userReference);
    Observable<YapResponse> sendEmailDeviceNotification(String email, String clientId, String tkDeviceId, String userReference);
    Observable<YapResponse> setDeviceAsTrusted(String email, String clientID, String tkDeviceId, String bcaCommitmentToken, String firebaseInstanceId);
    Observable<YapResponse> removeProfileDevice(String email, String clientID, String tkDeviceId, String bcaCommitmentToken, String firebaseInstanceId);

    Single<SessionAuthResponse> startSessionAuth(String refreshToken, String email, boolean force, String requestingDeviceTrustedDeviceId, String requestingDeviceBcaOTPCommitment);

    Single<IdApiAuthenticationResponse> authenticateWithPassword(String email, String password, AuthenticationData authData);
    Observable <IdApiAuthenticationResponse> authenticateWithFingerprint(String email, String password, AuthenticationData authData);

    Observable<GetPartnerSettingsResponse> getPartnerSettings(String email, String deviceClientId, TrustedDevice.Type type);
    Observable<DeleteResponse> deleteAccount(DeleteRequest request);
    Observable<IdApiResponse> logout(String user_email);

    Observable<LoginStateResponse> getLoginState(AuthenticationData idapiToken);

    Observable<ValidateTrustedDeviceResponse> authenticateFactor(String email, String clientID, UserAction secretFactor, String bcaCommitmentToken, String userReference, OobDeviceType type);

    /**
     * enrollFace calls this once per enrollment. The request holds one frame's bytes, the frame's
     * attestation and the caller's identifiers, and the idToken is passed separately. enrollFace
     * maps an error here to TK107, or to TKA113 for a BcaException.
     */
    Observable<FaceEnrollResponse> enrolFace(FaceEnrollRequest request, String idToken);

    /**
     * authenticateWithFace subscribes to this on an io scheduler and pauses the face timer on
     * subscribe. A succeeded response ends the loop, server error codes end it, and E3002 or other
     * failures request another frame. An error is turned into a response carrying the error's
     * message.
     */
    Observable<IdApiAuthenticationResponse> authenticateWithFace(AuthenticationData idapiToken, Frame sessionFrame);

    Single<IdApiResponse> resetMasterPassword(String email, String clientId, String password, String pin, String phone, String resetId);

    Observable<IdApiResponse> redeemSubscriptionCode(String email, String clientId, String code, String userReference, boolean enterSubscription, String reinstateSubscriptionId,int retryCount);

    Observable<YapProfileInfoResponse> checkProfile(String email, String clientId);

    Single<Boolean> checkEmail(String email);

    Single<IdApiResponse> checkMasterPasswordReset(String email, String userReference);

    Single<InitiateMasterPasswordResetResponse> initiateMasterPasswordReset(String email, String userReference);

    Observable<MprResponse> validateSecretAuth(final AuthenticationData idApiToken, final String resourceId);

    /**
     * The void methods give the caller no result or completion signal; their effects are not
     * observable through a return value.
     */
    void syncUserSession(String idToken);

    void cancelRPStepUp(String email, String clientId, String userReference);
    public void cancelRPLinking(String email, String clientId, String userReference);
}
