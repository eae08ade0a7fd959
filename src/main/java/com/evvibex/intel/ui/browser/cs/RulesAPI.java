package com.evvibex.intel.ui.browser.cs;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;

import rx.Observable;

/**
 * Retrofit interface. The rules come back as an untyped map, matching the Object type that
 * AtlasMetaForUrl holds them as.
 */
public interface RulesAPI {

    /**
     * Fetch the Atlas rules as a call
     */
    @GET("/api/rules")
    Call<Map<String, Object>> getRules();


    /**
     * Fetch the Atlas Rules, and return a wrapped observable
     */
    @GET("/api/rules")
    Observable<Map<String, Object>> getObservableRules();

}
