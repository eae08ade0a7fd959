/*
 * OkHttp interceptor that stamps client identification and Accept headers onto each outgoing
 * request according to the configured behavior, forwards it down the chain, and then calls one
 * abstract hook per recognized status code before returning the response unchanged. Subclasses
 * supply the four hooks, which run on the calling thread before the caller sees the response. The
 * kill-switch status also sets a flag that nothing in this class clears.
 */
package com.evvibex.api.v0.network;

import android.annotation.TargetApi;

import com.evvibex.api.v0.ManagerBehavior;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.Request;

/**
 * Handles the intercept of HTTP requests targeted at the service and provides
 * a convenient hook for various status responses.
 */
public abstract class TKServiceRequestInterceptor implements Interceptor {
  private static final String HTTP_HEADER_ACCEPT_VND_V1 =
          "application/vnd.tk-pm-api.v1+json; charset=UTF-8";
  private static final String HTTP_HEADER_ACCEPT_VND_V2 =
          "application/vnd.tk-pm-api.v2+json; charset=UTF-8";

  protected static final String HTTP_HEADER_VALUE_CLIENT_API_1_1 = "TK-API-1.1";
  private static final String HTTP_HEADER_VALUE_LANGUAGE = Locale.ENGLISH.getISO3Language();
  public static final int HTTP_NORMALIZATION_REQUIRED = 442;
  public static final int HTTP_LOCAL_DATA_OUT_OF_SYNC = 445;
  private static final int KILL_SWITCH_ENGAGED = 441;
  private final ManagerBehavior behavior;
  private final String version;
  private final String headerContext;
  private final String locale;
  private String clientApi;
  protected boolean KILL_SWITCH_WAS_ENGAGED;

  @TargetApi(9)
  public TKServiceRequestInterceptor(ManagerBehavior behavior,
                                     String version,
                                     String locale,
                                     String clientApi) {
    this.behavior = behavior;
    this.version = version;
    // The context value is fixed.
    this.headerContext = "mobile-android";
    this.locale = locale;
    // A null, empty or whitespace-only clientApi falls back to TK-API-1.1, so the client API
    // header always has a value.
    if (clientApi == null || clientApi.trim().isEmpty()) {
      this.clientApi = TKServiceRequestInterceptor.HTTP_HEADER_VALUE_CLIENT_API_1_1;
    } else {
      this.clientApi = clientApi;
    }
    this.KILL_SWITCH_WAS_ENGAGED = false;
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    final int HTTP_SELECTION_UNAUTHORIZED = 401;

    Request.Builder builder = chain.request().newBuilder();

    final String ACCEPT_STR = "Accept";
    // Behavior 1.1 always appends X-TK-Client-API even if the request already carries one, while
    // 1.2 keeps an existing one; any other behavior value adds no headers. Accept is added only
    // when absent, with the v1 or v2 vendor type respectively.
    switch (behavior) {
      case BEHAVIOR_EVVIBEX_1_1:
        builder.addHeader("X-TK-Client-API", this.clientApi);
        builder.addHeader("X-TK-Client-Context", this.headerContext);
        builder.addHeader("X-TK-Client-Version", this.version);
        builder.addHeader("X-TK-Client-Language", this.locale);
        if (chain.request().headers().get(ACCEPT_STR) == null)
          builder.addHeader(ACCEPT_STR, HTTP_HEADER_ACCEPT_VND_V1);
        break;
      case BEHAVIOR_EVVIBEX_1_2:
        if (chain.request().headers().get("X-TK-Client-API") == null)
          builder.addHeader("X-TK-Client-API", clientApi);
        builder.addHeader("X-TK-Client-Context", headerContext);
        builder.addHeader("X-TK-Client-Version", version);
        builder.addHeader("X-TK-Client-Language", locale);
        if (chain.request().headers().get(ACCEPT_STR) == null)
          builder.addHeader(ACCEPT_STR, HTTP_HEADER_ACCEPT_VND_V2);
        break;
    }

    // Headers must be added before proceed; the status switch sees only the response returned by
    // the rest of the chain.
    Response response = chain.proceed(builder.build());

    switch(response.code()) {
      case HTTP_SELECTION_UNAUTHORIZED: {
        postUnauthorizedRequest();
        break;
      }
      case HTTP_NORMALIZATION_REQUIRED: {
        postNeedCryptoNormalization();
        break;
      }
      // The flag is set before the hook runs, so a hook reading KILL_SWITCH_WAS_ENGAGED already
      // sees true.
      case KILL_SWITCH_ENGAGED: {
        this.KILL_SWITCH_WAS_ENGAGED = true;
        postKillSwitchEngagedEvent();
        break;
      }
      case HTTP_LOCAL_DATA_OUT_OF_SYNC: {
        postLocalDataOutOfSyncEvent();
        break;
      }

      default:
        break;
    }

    // Every status, handled or not, returns the same response, so callers still see the error
    // code.
    return response;
  }

  public abstract void postNeedCryptoNormalization();
  public abstract void postUnauthorizedRequest();
  public abstract void postKillSwitchEngagedEvent();
  public abstract void postLocalDataOutOfSyncEvent();
}
