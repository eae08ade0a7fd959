/*
 * Declares the identity service calls, each a POST of a JSON request object returning an RxJava
 * Single that emits one parsed response or an error. Calls with an X-idToken parameter send it as
 * that header, which Retrofit omits when the value is null; deleteAccount takes a whole header map
 * instead. Every path starts with a slash, so it resolves from the host root of the base URL,
 * dropping any path the base URL has.
 */
package com.evvibex.intel.network;

import com.evvibex.intel.network.request.AddFactorRequest;
import com.evvibex.intel.network.request.AuthenticateFactorRequest;
import com.evvibex.intel.network.request.CancelRpLinkingRequest;
import com.evvibex.intel.network.request.CancelRpStepUpRequest;
import com.evvibex.intel.network.request.CheckProfileRequest;
import com.evvibex.intel.network.request.DefaultYapRequest;
import com.evvibex.intel.network.request.DeleteRequest;
import com.evvibex.intel.network.request.FaceEnrollRequest;
import com.evvibex.intel.network.request.GCMRequest;
import com.evvibex.intel.network.request.GetLoginStateRequest;
import com.evvibex.intel.network.request.LogoutRequest;
import com.evvibex.intel.network.request.PasswordAuthenticationRequest;
import com.evvibex.intel.network.request.RedeemSubscriptionCodeRequest;
import com.evvibex.intel.network.request.RemoveProfileDeviceRequest;
import com.evvibex.intel.network.request.ResetMasterPasswordRequest;
import com.evvibex.intel.network.request.SendDownloadMailRequest;
import com.evvibex.intel.network.request.SendSecondNotificationFactorRequest;
import com.evvibex.intel.network.request.SetDeviceAsTrustedRequest;
import com.evvibex.intel.network.request.UpdateProfileRequest;
import com.evvibex.intel.network.request.UserRegistrationRequest;
import com.evvibex.intel.network.request.UserSyncRequest;
import com.evvibex.intel.network.request.ValidateIdTokenRequest;
import com.evvibex.intel.network.response.DeleteResponse;
import com.evvibex.intel.network.response.FaceEnrollResponse;
import com.evvibex.intel.network.response.GetDashboardInfoResponse;
import com.evvibex.intel.network.response.IdApiAuthenticationResponse;
import com.evvibex.intel.network.response.IdApiResponse;
import com.evvibex.intel.network.response.InitiateMasterPasswordResetResponse;
import com.evvibex.intel.network.response.LoginStateResponse;
import com.evvibex.intel.network.response.MprResponse;
import com.evvibex.intel.network.response.UpdateProfileResponse;
import com.evvibex.intel.network.response.UserRegistrationResponse;
import com.evvibex.intel.network.response.UserSyncResponse;
import com.evvibex.intel.network.response.ValidateTrustedDeviceResponse;
import com.evvibex.intel.network.response.YapProfileInfoResponse;
import com.evvibex.intel.network.response.YapResponse;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import rx.Single;

/**
 * API rest end points for the app.
 */
public interface ServicesEndPoint {
    /**
     * Shares the IdApiResponse result type with checkMasterPasswordReset and resetMasterPassword,
     * so callers read the same fields for all three.
     */
    @POST("/sp/sub/v1/rs")
    public Single<IdApiResponse> redeemSubscription(@Body RedeemSubscriptionCodeRequest redeemSubscriptionCodeRequest, @Header("X-idToken") String xIdToken);

    @POST("/o/oauth/v2/validate")
    public Single<IdApiAuthenticationResponse> validateIdToken(@Body ValidateIdTokenRequest validateIdTokenRequest, @Header("X-idToken") String xIdToken);

    @POST("/sp/dashboard/v3/upd")
    public Single<UpdateProfileResponse> updateProfileDetails(@Body UpdateProfileRequest updateProfileRequest, @Header("X-idToken") String xIdToken);

    /**
     * Each entry in headerMap becomes a request header, so the caller supplies every header this
     * call needs besides the body.
     */
    @POST("/Mcafeede_gdpr/Custom_API.svc/CreateSR")
    Single<DeleteResponse> deleteAccount(final @Body DeleteRequest deleteRequest, @HeaderMap HashMap<String, String> headerMap);

    /**
     * Calls without an X-idToken parameter, such as this one, send only the body plus whatever
     * headers the client's interceptors add.
     */
    @POST("/sp/profile/v1/cp")
    Single<YapProfileInfoResponse> checkProfile(@Body CheckProfileRequest checkProfileRequest);

    @POST("/o/oauth/v1/LogOut")
    Single<YapResponse> logout(@Body LogoutRequest logoutRequest, @Header("X-idToken") String xIdToken);

    /**
     * Takes a DefaultYapRequest, the same request type used by checkMasterPasswordReset and
     * initializeMasterPasswordReset.
     */
    @POST("/sp/dashboard/v3/gdi")
    Single<GetDashboardInfoResponse> getDashboardInformation(@Body DefaultYapRequest getDashboardInfoRequest, @Header("X-idToken") String xIdToken);

    @POST("/sp/dashboard/v2/udt")
    Single<YapResponse> updateDeviceTrust(@Body SetDeviceAsTrustedRequest setDeviceAsTrustedRequest, @Header("X-idToken") String xIdToken);

    @POST("/sp/dashboard/v2/rpd")
    Single<YapResponse> removeProfileDetails(@Body RemoveProfileDeviceRequest removeProfileDeviceRequest, @Header("X-idToken") String xIdToken);

    /**
     * Posts to the same path with the same request and response types as syncUserSession, so the
     * two send identical requests.
     */
    @POST("/sp/profile/v1/us")
    Single<UserSyncResponse> syncDeviceUserData(@Body UserSyncRequest userSyncRequest);

    @POST("/o/v1/s/cl")
    Single<YapResponse> cancelRPLinking(@Body CancelRpLinkingRequest cancelRpLinkingRequest);

    @POST("/o/v1/s/rs")
    Single<YapResponse> cancelRPStepUp(@Body CancelRpStepUpRequest cancelRpStepUpRequest);

    @POST("/sp/factorrecovery/v3/cpr")
    Single<IdApiResponse> checkMasterPasswordReset(@Body DefaultYapRequest checkMasterPasswordResetRequest);

    @POST("/sp/profile/v1/gls")
    Single<LoginStateResponse> getLoginState(@Body GetLoginStateRequest getLoginStateRequest);

    @POST("/sp/factorrecovery/v3/ipr")
    Single<InitiateMasterPasswordResetResponse> initializeMasterPasswordReset(@Body DefaultYapRequest initMasterPasswordResetRequest);

    /**
     * registerCustomer and verifyStatePassword post to short root paths, so the base URL of the
     * Retrofit instance built from this interface decides which host serves them.
     */
    @POST("/users")
    Single<UserRegistrationResponse> registerCustomer(final @Body UserRegistrationRequest userRegistrationRequest);

    @POST("/secret/auth")
    Single<MprResponse> verifyStatePassword(@Body PasswordAuthenticationRequest passwordAuthenticationRequest);

    /**
     * Returns a ValidateTrustedDeviceResponse, while enrollNewFactor returns the
     * IdApiAuthenticationResponse also used by validateIdToken.
     */
    @POST("/sp/profile/v3/afc")
    Single<ValidateTrustedDeviceResponse> authenticateFactor(@Body AuthenticateFactorRequest authenticateFactorRequest);

    @POST("/sp/profile/v3/af")
    Single<IdApiAuthenticationResponse> enrollNewFactor(@Body AddFactorRequest addFactorRequest, @Header("X-idToken") String xIdToken);

    /**
     * The parameter is named idToken here but is still sent in the X-idToken header.
     */
    @POST("/sp/profile/v3/ef")
    Single<FaceEnrollResponse> enrollFace(@Body FaceEnrollRequest faceEnrollRequest, @Header("X-idToken") String idToken);

    @POST("/sp/factorrecovery/v3/cmp")
    Single<IdApiResponse> resetMasterPassword(@Body ResetMasterPasswordRequest resetMasterPasswordRequest, @Header("X-idToken") String xIdToken);

    /**
     * Like sendOobNotification, takes no X-idToken parameter, so only the body identifies the
     * request.
     */
    @POST("/sp/oob/v1/rdfn")
    Single<YapResponse> registerDeviceForNotification(@Body GCMRequest gcmRequest);

    @POST("/sp/oob/v1/son")
    Single<YapResponse> sendOobNotification(@Body SendSecondNotificationFactorRequest sendSecondNotificationRequest);

    @POST("/sp/profile/v1/us")
    Single<UserSyncResponse> syncUserSession(@Body UserSyncRequest userSyncRequest);

    /**
     * Sends the token in X-idToken alongside a SendDownloadMailRequest body and returns the
     * generic YapResponse.
     */
    @POST("/sp/dashboard/v2/sde")
    Single<YapResponse> sendDownloadEmail(@Body SendDownloadMailRequest sendDownloadMailRequest, @Header("X-idToken") String xIdToken);


}
