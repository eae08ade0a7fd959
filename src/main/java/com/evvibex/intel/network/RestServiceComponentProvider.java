/*
 * Builds the shared Gson converter and the OkHttp clients used by the Retrofit services. Every
 * client starts from basicOkHttpClientBuilder, which sets the connect and read timeouts and, when
 * debug is true, logs full request and response bodies. okHttpClient and okHttpClientForSo then
 * add an optional application interceptor on top.
 */
package com.evvibex.intel.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import unnamed.DateTypeAdapter;

public class RestServiceComponentProvider {
    /**
     * All three timeouts are in milliseconds, so 120000 is two minutes.
     */
    private static final int CONNECTION_TIME_OUT   = 120000;
    private static final int SO_READ_TIME_OUT   = 120000;
    private static final int READ_TIME_OUT = 120000;

    public static Gson basicGsonConverter() {
        final IntToBooleanAdapter intToBooleanAdapter = new IntToBooleanAdapter();
        // The boolean adapter is registered for both Boolean and primitive boolean so that
        // primitive fields also accept 0/1 and string values; HTML escaping is off so characters
        // such as < and = are sent literally.
        final Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .registerTypeAdapter(Boolean.class, intToBooleanAdapter)
                .registerTypeAdapter(boolean.class, intToBooleanAdapter)
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .create();
        return gson;
    }

    public static GsonConverterFactory basicGsonConverterFactory() {
        return GsonConverterFactory.create(basicGsonConverter());
    }

    public static OkHttpClient basicOkHttpClient(boolean debug) {
        return basicOkHttpClientBuilder(debug).build();
    }

    public static OkHttpClient.Builder basicOkHttpClientBuilder(boolean debug) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS);
        if (debug) {

            final HttpLoggingInterceptor HTTP_LOGGING_INTERCEPTOR =
                    new HttpLoggingInterceptor()
                            .setLevel(HttpLoggingInterceptor.Level.BODY);
            // Added as a network interceptor, it logs each request as actually sent, including
            // headers set by application interceptors such as the one added in okHttpClient.
            builder.addNetworkInterceptor(HTTP_LOGGING_INTERCEPTOR);
        }
        return builder;
    }

    public static OkHttpClient okHttpClient(Interceptor interceptor, boolean debug) {
        OkHttpClient.Builder builder = basicOkHttpClientBuilder(debug);
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }

        builder.cache(null);
        OkHttpClient okClient = builder.build();

        return okClient;
    }
    public static OkHttpClient okHttpClientForSo(Interceptor interceptor, boolean debug) {
        OkHttpClient.Builder builder = basicOkHttpClientBuilder(debug);
        // Replaces the read timeout set by the basic builder with SO_READ_TIME_OUT, which holds
        // the same 120000 ms.
        builder.readTimeout(SO_READ_TIME_OUT, TimeUnit.MILLISECONDS);
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        OkHttpClient okClient = builder.build();

        return okClient;
    }


}
