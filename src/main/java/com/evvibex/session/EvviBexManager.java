package com.evvibex.session;

import android.app.Activity;

import com.evvibex.auth.RegistrationResult;
import com.evvibex.auth.SessionAuthenticatedResult;

import rx.Observable;
import rx.Single;

/**
 * Session entry points. Registration and sign-in results come through the publisher observables,
 * which may emit more than once.
 */
public interface EvviBexManager {

  public void runFirstLaunchInit();

  public Observable<RegistrationResult> createUser(String email, String password, String block, String vault);

  public void activateAuthenticationFactors(Activity hostActivity, String email,
                                            String password, boolean mobileOnly);

  public Observable<RegistrationResult> getRegistrationResultPublisher();

  public Observable<SessionAuthenticatedResult> getSignInResultPublisher();

  public void clear();

  public Observable<Boolean> loadPartnerSettings(String email, boolean needAuthorization);

  /**
   * Completes with a single Boolean, unlike the Observable-returning calls.
   */
  public Single<Boolean> restoreSession();

  public boolean isAuthenticationInProgress();

  public void resumeAuthentication(Activity activity);

  /**
   * Starts a sign-in that is still at its first factor again, in the given activity, when the
   * device went online or offline since it started; true when it did.
   */
  public boolean restartAuthenticationForConnectivity(Activity activity);

  public void cancelAuthenticationResultSubscription(boolean skipLogout);
}
