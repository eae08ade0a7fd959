/*
 * Contract for session handling: a stream of session UI states, id-token validation, timeouts,
 * activity tracking, logout, kill-switch handling, and choosing which additional information to
 * request.
 */
package com.evvibex.core;

import android.app.Activity;

import com.evvibex.dialog.linkdevice.ShowLinkDeviceDialogCondition;
import com.evvibex.intel.MainActivity;

import rx.Observable;

public interface IDSessionManager {

  Observable<MainActivity.SessionUIState> getSessionUIStatePublisher();

  Observable<Boolean> validateIdToken();
  Observable<Boolean> validateIdToken(String idToken);

  void handleKillSwitch();

  void sessionTimeout();
  void recordLastUserActivity();
  void manualLogout(boolean shouldBlock);
  void activatingSession();
  void deactivatingSession();

  AdditionalInfo locateUserInformationRequest(
          Activity sourceActivity,
          ShowLinkDeviceDialogCondition condition,
          boolean extraDialogs);
}
