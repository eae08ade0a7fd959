/*
 * Retrofit declaration of the normalization POST, kept apart so PmManager can build it on a client
 * with a 60-second read timeout.
 */
package com.evvibex.api.v0;

import com.evvibex.api.v0.models.remote.NormalizationRequest;
import com.evvibex.api.v0.models.remote.NormalizationResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Interface to hit only the heavy network end points of PM
 */
public interface HeavyPMApi {
    /**
     * If-Match carries the customer's eTag and X-TK-Local-Data the profile version, both read from
     * the account state by PmManager.performCryptoNormalization.
     */
    @Headers("Content-Type:application/json; charset=UTF-8")
    @POST("/normalizations")
    Call<NormalizationResponse> normalization(@Header("Authorization") final String bearerToken, @Header("If-Match") final String eTag, @Header("X-TK-Local-Data") final int dataVersion, @Body final NormalizationRequest normalizationRequest);
}
