/*
 * Fetches a user's feature buckets from a REST endpoint and stores them through
 * SharedPreferencesHelper. setSharedPrefWithFeaturetteData wraps the blocking bucketsForDistinctId
 * in a Single that runs on an IO thread and applies a timeout. It then subscribes the subscriber
 * from getBucketsResponseSubscriber, which writes the result on the main thread. The Retrofit
 * service is built on first use and reused afterwards.
 */
package com.evvibex.featurette;

import androidx.annotation.NonNull;

import com.evvibex.intel.network.RestServiceComponentProvider;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Single;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeaturetteManager {
    private final SharedPreferencesHelper sharedPrefHelper;
    private final String baseUrl;
    private final String version;

    public FeaturetteManager(String baseUrl, String version, SharedPreferencesHelper sharedPrefHelper) {
        this.sharedPrefHelper = sharedPrefHelper;
        this.baseUrl = baseUrl;
        this.version = version;
    }

    /**
     * Cached Retrofit proxy, which stays null until buildWebService first runs.
     */
    protected FeaturetteApi webService;

    public interface FeaturetteApi {
        /**
         * Both path segments are filled on each call: the manager's version string and the user's
         * distinct id.
         */
        @GET("/{version}/users/{distinct_id}/featurettes")
        Call<Featurettes> getBucketsForDistinctId(@Path("version") String version, @Path("distinct_id") String distinctId);
    }

    /**
     * Blocks on the network, so callers run it off the main thread. A non-2xx response becomes an
     * IOException, and a successful response without a body returns null.
     */
    public Featurettes bucketsForDistinctId(String distinctId) throws IOException {
        Call<Featurettes> caller = buildWebService().getBucketsForDistinctId(version, distinctId);
        Response<Featurettes> featurettesResponse = caller.execute();
        if (!featurettesResponse.isSuccessful()) {
            throw new IOException("Error on featurettesForDistinctId");
        }
        Featurettes featurettes = featurettesResponse.body();
        caller.cancel();
        return featurettes;
    }

    public FeaturetteApi buildWebService() {
        if (webService == null) {
            webService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(RestServiceComponentProvider.basicGsonConverterFactory())
                    .build()
                    .create(FeaturetteApi.class);
        }
        return webService;
    }

    @NonNull
    public Subscriber<Featurettes> getBucketsResponseSubscriber() {
        return new Subscriber<Featurettes>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Featurettes bucketsForDistinctId) {
                sharedPrefHelper.setFeaturettes(bucketsForDistinctId);
            }
        };
    }

    public Subscription setSharedPrefWithFeaturetteData(final String distinctId, long timeoutMillis) {
        return Single.fromCallable(new Callable<Featurettes>() {
            @Override
            public Featurettes call() throws Exception {
                return bucketsForDistinctId(distinctId);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .subscribe(getBucketsResponseSubscriber());
    }
}
