package com.evvibex.intel.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.em;
import unnamed.fo;
import unnamed.iw;
import unnamed.tm;

public class RestServiceComponentProvider {
    private static final int CONNECTION_TIME_OUT   = 120000;
    private static final int SO_READ_TIME_OUT   = 120000;
    private static final int READ_TIME_OUT = 120000;

    public static Gson basicGsonConverter() {
        final IntToBooleanAdapter intToBooleanAdapter = new IntToBooleanAdapter();
        final Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .registerTypeAdapter(Boolean.class, intToBooleanAdapter)
                .registerTypeAdapter(boolean.class, intToBooleanAdapter)
                .registerTypeAdapter(Date.class, new tm())
                .create();
        return gson;
    }

    public static GsonConverterFactory basicGsonConverterFactory() {
        return GsonConverterFactory.create(basicGsonConverter());
    }

    public static iw basicOkHttpClient(boolean debug) {
        return basicOkHttpClientBuilder(debug).c();
    }

    public static iw.b basicOkHttpClientBuilder(boolean debug) {
        final iw.b builder = new iw.b();
        builder.f(CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS);
        builder.g(READ_TIME_OUT, TimeUnit.MILLISECONDS);
        if (debug) {

            final em HTTP_LOGGING_INTERCEPTOR =
                    new em()
                            .d(em.a.BODY);
            builder.b(HTTP_LOGGING_INTERCEPTOR);
        }
        return builder;
    }

    public static iw okHttpClient(fo interceptor, boolean debug) {
        iw.b builder = basicOkHttpClientBuilder(debug);
        if (interceptor != null) {
            builder.a(interceptor);
        }

        builder.d(null);
        iw okClient = builder.c();

        return okClient;
    }
    public static iw okHttpClientForSo(fo interceptor, boolean debug) {
        iw.b builder = basicOkHttpClientBuilder(debug);
        builder.g(SO_READ_TIME_OUT, TimeUnit.MILLISECONDS);
        if (interceptor != null) {
            builder.a(interceptor);
        }
        iw okClient = builder.c();

        return okClient;
    }


}
