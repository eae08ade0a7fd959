/*
 * Calls the identity API to register the device's push token on an identity and to validate a
 * trusted device. Both calls run the request on a new thread and deliver on the main thread. The
 * injected preference helper and API must be set before either method runs.
 */
package com.evvibex.core;

import com.evvibex.intel.manager.IDAPIManager;
import com.evvibex.intel.network.response.ValidateTrustedDeviceResponse;
import com.evvibex.intel.network.response.YapResponse;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.utils.StringUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.UserAction;
import unnamed.OobDeviceType;

public class IDDeviceNotificationManager {

  @Inject protected SharedPreferencesHelper sharedPreferencesHelper;
  @Inject protected IDAPIManager idAPI;

  /**
   * Registers the device for gcm notifications on the identity, unless the
   * registration id is empty or already stored.
   */
  public Observable<Boolean> registerForGcmNotificationOnIdentity(String registrationId,
      String identityId) {

    // Skips the network when the id is empty or equals the registration stored under the sender
    // key, answering false at once.
    if (StringUtils.isEmpty(registrationId)
        || registrationId.equals(
        sharedPreferencesHelper.getGcmRegistration("YOUR_GCM_SENDER_ID"))) {
      return Observable.just(false);
    }

    // Nothing is sent until the caller subscribes; the result is the response's succeeded flag.
    return idAPI.registerDeviceForNotificationOnIdentity(registrationId, identityId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .map(new Func1<YapResponse, Boolean>() {
          @Override public Boolean call(YapResponse yapResponse) {
            return yapResponse.succeeded();
          }
        });
  }

  public void validateTrustedDevice(String guid, String method, UserAction type,
      OobDeviceType deviceType, String token) {
    // This method subscribes itself. Errors become a null response that is ignored, so callers get
    // no outcome.
    idAPI.authenticateFactor(guid, method, type, "YOUR_APP_ID", token,
        deviceType)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .onErrorReturn(new Func1<Throwable, ValidateTrustedDeviceResponse>() {
          @Override public ValidateTrustedDeviceResponse call(Throwable throwable) {
            return null;
          }
        })
        .subscribe(new Action1<ValidateTrustedDeviceResponse>() {
          @Override public void call(ValidateTrustedDeviceResponse response) {
            if (response != null) {
              String logMessage =  "Device "+ (response.succeeded() ? "Validated" : "Not Validated");
            }
          }
        });
  }
}
