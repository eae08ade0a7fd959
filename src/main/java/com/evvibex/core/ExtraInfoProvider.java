/*
 * Holds at most one pending extra: either instant log-in details or a send-action intent. A type
 * tag keeps the two mutually exclusive.
 */
package com.evvibex.core;

import android.content.Intent;

import com.evvibex.autofiller.model.ExtraInstantLogInInformation;

public class ExtraInfoProvider {

  public static enum Type {
    NONE,
    INSTANT_LOGIN,
    SEND_ACTION
  }

  ExtraInstantLogInInformation extraInstantLogInInformation;
  Intent sendActionIntent;
  Type type;

  public ExtraInfoProvider() {
    type = Type.NONE;
  }

  public void clearExtraInfo() {
    extraInstantLogInInformation = null;
    sendActionIntent = null;
    type = Type.NONE;
  }

  public ExtraInstantLogInInformation getExtraInstantLogInInformation() {
    return extraInstantLogInInformation;
  }

  public Intent getSendActionIntent() {
    return sendActionIntent;
  }

  public boolean isExtraInstantLoginInfoAvailable() {
    // Both checks need the field set and the matching type, so after clearExtraInfo each returns
    // false.
    return extraInstantLogInInformation != null && type == Type.INSTANT_LOGIN;
  }

  public boolean isExtraSendActionInfoAvailable() {
    return sendActionIntent != null && type == Type.SEND_ACTION;
  }

  /**
   * Any other object, including null, is ignored and leaves the current extra in place. A new
   * extra replaces one of the other kind.
   */
  public void updateExtraLoginInfo(Object extraLoginInfoObject) {
    if (extraLoginInfoObject instanceof ExtraInstantLogInInformation) {
      extraInstantLogInInformation = (ExtraInstantLogInInformation) extraLoginInfoObject;
      sendActionIntent = null;
      type = Type.INSTANT_LOGIN;
    } else if (extraLoginInfoObject instanceof Intent) {
      sendActionIntent = (Intent) extraLoginInfoObject;
      extraInstantLogInInformation = null;
      type = Type.SEND_ACTION;
    }
  }
}
