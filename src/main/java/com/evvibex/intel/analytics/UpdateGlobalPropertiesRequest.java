/*
 * Stat request that tags an intent with the update-properties action and does nothing when
 * executed. Both build overloads only set the action; the key and value arguments are not used.
 */
package com.evvibex.intel.analytics;

import android.content.Intent;
import android.os.Parcelable;

public class UpdateGlobalPropertiesRequest implements StatService.StatRequest {

  private static final String ACTION_UPDATE_PROPERTIES = "com.evvibex.stat.action.ACTION_UPDATE_PROPERTIES";

  public static void build(Intent intent) {
    build(intent, null, null);
  }

  public static void build(Intent intent, String key, Parcelable value) {
    intent.setAction(ACTION_UPDATE_PROPERTIES);
  }

  @Override
  public String getAction() {
    return ACTION_UPDATE_PROPERTIES;
  }

  @Override public void execute(Intent intent, StatService service) {

  }
}
