package com.evvibex.intel.ui.browser.cs;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit interface. Both methods hit the same endpoint with the domain as a query parameter; one
 * returns a Call, the other an Observable.
 */
public interface FormsAPI {

    /**
     * Fetch the Atlas Forms for the given domain as a call
     */
    @GET("/api/forms")
    Call<AtlasFormsResult> getFormsForUrl(@Query("domain") String domain);


    /**
     * Fetch the Atlas Forms for the given domain and return a wrapped observable
     */
    @GET("/api/forms")
    Observable<AtlasFormsResult> getObservableFormsForUrl(@Query("domain") String domain);

}
