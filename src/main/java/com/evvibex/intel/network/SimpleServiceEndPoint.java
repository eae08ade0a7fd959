/*
 * Declares Retrofit calls that take no id token: two JSON POSTs with a fixed Content-Type header
 * and one GET for partner settings.
 */
package com.evvibex.intel.network;

import com.evvibex.intel.network.request.CheckSubscriptionRequest;
import com.evvibex.intel.network.request.GetPartnerSettingsResponse;
import com.evvibex.intel.network.request.ValidateEmailRequest;
import com.evvibex.intel.network.response.ValidateEmailResponse;
import com.evvibex.intel.network.response.YapResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Single;

public interface SimpleServiceEndPoint {
    /**
     * Posts to the same path as the profile sync calls in ServicesEndPoint but parses the reply as
     * a YapResponse.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("/sp/profile/v1/us")
    Single<YapResponse> checkSubscription(@Body CheckSubscriptionRequest checkSubscriptionRequest);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("/o/profile/v1/cp")
    Single<ValidateEmailResponse> validateEmail(@Body ValidateEmailRequest validateEmailRequest);

    /**
     * The affiliateId is URL-encoded into the path, and each query parameter is left out of the
     * URL when its value is null.
     */
    @GET("/settings/affiliateId/{affiliateId}")
    Single<GetPartnerSettingsResponse> getPartnerSettings(@Path("affiliateId") String affiliateId, @Query("deviceType") String deviceType, @Query("cultureCode") String cultureCode, @Query("devicePlatformType") String devicePlatformType);
}
