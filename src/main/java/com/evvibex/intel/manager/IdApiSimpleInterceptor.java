/*
 * Rewrites every request passing through it, setting API version, client version, client context
 * and Connection: close headers ahead of the request's own headers, and reports any 422 response
 * to the caller as a 200.
 */
package com.evvibex.intel.manager;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

/**
 * Adds IDAPI version and client headers to API requests
 */
public class IdApiSimpleInterceptor implements Interceptor {
    private static final String HTTP_HEADER_CONNECTION = "Connection";
    private static final String HTTP_HEADER_VALUE_CLOSE = "close";
    private static final String IDAPI_VERSION_1_1 = "TK-IDAPI-1.1";
    private final String version;

    public IdApiSimpleInterceptor(String version) {
        this.version = version;
    }
    /**
     * The fixed headers come first, then only the first value of each original header, so a header
     * with two values keeps one. Headers.Builder.add appends, so an original Connection header
     * appears next to the added one.
     */
    private Headers addHeaders(Request request) {
        final Headers.Builder newHeaders = new Headers.Builder();
        newHeaders.add("X-TK-IDAPI-Version", IDAPI_VERSION_1_1);
        newHeaders.add("X-TK-Client-Version", version);
        newHeaders.add("X-TK-Client-Context", "mobile-android");
        newHeaders.add(HTTP_HEADER_CONNECTION, HTTP_HEADER_VALUE_CLOSE);

        //add the first value of each of the original headers
        Map<String, List<String>> multimap = request.headers().toMultimap();
        for (String key : multimap.keySet()) {
            List<String> value = multimap.get(key);
            if (value != null && !value.isEmpty()) {
                newHeaders.add(key, value.get(0));
            }
        }
        return newHeaders.build();
    }

    // responses with status 422 are passed on as 200
    private Response processResponse(Response response) {
        // newBuilder keeps the body and headers; only the status code changes, and a null response
        // is returned as is.
        if (response != null && response.code() == 422) {
            Response.Builder b = response.newBuilder();
            b.code(200);
            response = b.build();
        }
        return response;
    }

    /**
     * The rebuilt request keeps the original method and body but replaces all headers with the
     * merged set before proceeding.
     */
    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();
        builder.method(request.method(), request.body() );
        builder.headers(addHeaders(request));
        request = builder.build();

        Response response = chain.proceed(request);
        return processResponse(response);
    }

}
