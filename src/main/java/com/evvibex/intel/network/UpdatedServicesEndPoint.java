/*
 * Declares the login calls: each posts a fingerprint, password, face or session request and
 * returns an authentication response, and a DELETE ends the session.
 */
package com.evvibex.intel.network;

import com.evvibex.intel.network.request.FaceAuthenticationRequest;
import com.evvibex.intel.network.request.FingerprintAuthenticationRequest;
import com.evvibex.intel.network.request.PasswordAuthenticationRequest;
import com.evvibex.intel.network.request.SessionAuthenticationRequest;
import com.evvibex.intel.network.response.IdApiAuthenticationResponse;
import com.evvibex.intel.network.response.IdApiResponse;
import com.evvibex.intel.network.response.SessionAuthResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Single;

public interface UpdatedServicesEndPoint {

    @POST("/fp/auth")
    Single<IdApiAuthenticationResponse> fingerprintAuthentication(@Body FingerprintAuthenticationRequest fingerprintAuthenticationRequest);

    @POST("/mp/auth")
    Single<IdApiAuthenticationResponse> passwordAuthentication(@Body PasswordAuthenticationRequest passwordAuthenticationRequest);

    @POST("/face/auth")
    Single<IdApiAuthenticationResponse> faceAuthentication(@Body FaceAuthenticationRequest faceAuthenticationRequest);

    @POST("/session/auth")
    Single<SessionAuthResponse> startSessionAuth(@Body SessionAuthenticationRequest sessionAuthenticationRequest);

    /**
     * Sends no body, only the token in the x-idToken header; header names are case-insensitive, so
     * this is the same header ServicesEndPoint sends as X-idToken.
     */
    @DELETE("/session")
    Single<IdApiResponse> logout(@Header("x-idToken")
                                         String idToken);
}
