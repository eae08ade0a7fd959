/*
 * Static helpers around an Android Context: showing and hiding the soft keyboard, reading app
 * icons and labels, checking intents, the input method and memory state, opening a URL, and
 * reading an asset into bytes. No state is kept; each call fetches the system service it needs.
 * Many helpers take a null context or view and answer false, null or empty, but showKeyboard,
 * isLowMemoryCandidate and redirectToUrl do not check for null.
 */
package com.evvibex.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

public class GeneralContextTools {

  public final static String TK_LABEL = "evvibex";

  /**
   * True for any non-null context even if nothing was hidden; only an Activity with a focused view
   * supplies the window token needed to hide.
   */
  public static boolean hideKeyboard(Context context) {

    if (context != null) {
      InputMethodManager imm =
          (InputMethodManager) context
              .getSystemService(Context.INPUT_METHOD_SERVICE);
      if (context instanceof Activity) {
        View view = ((Activity) context).getCurrentFocus();
        if (view != null) {
          imm.hideSoftInputFromWindow(
              view.getWindowToken(), 0);
        }
      }

      return true;
    }
    return false;
  }

  public static void showKeyboard(View view) {
    showKeyboard(view, InputMethodManager.SHOW_IMPLICIT);
  }

  public static void showKeyboard(View view, int flags) {
    Context context = view.getContext();
    InputMethodManager imm =
        (InputMethodManager) context
            .getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(view, flags);
  }

  /**
   * Same as the one-argument form but passes the flags through to hideSoftInputFromWindow.
   */
  public static boolean hideKeyboard(Context context, int flags) {
    if (context != null) {
      InputMethodManager imm =
          (InputMethodManager) context
              .getSystemService(Context.INPUT_METHOD_SERVICE);
      if (context instanceof Activity) {
        View view = ((Activity) context).getCurrentFocus();
        if (view != null) {
          imm.hideSoftInputFromWindow(
              view.getWindowToken(), flags);
        }
      }

      return true;
    }
    return false;
  }

  /**
   * Uses the view's own window token, so it works outside an Activity; true for any non-null view.
   */
  public static boolean hideKeyboard(View view, int flags) {
    if (view != null) {
      Context context = view.getContext();
      InputMethodManager imm =
          (InputMethodManager) context
              .getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(
          view.getWindowToken(), flags);
      return true;
    }
    return false;
  }

  public static boolean canFetchTopPackageName() {
    // Always false, so getTopPackageName returns an empty string before touching the process list.
    return false;
  }

  public static Drawable getApplicationIcon(Context context, String packageName) {
    if (context != null) {
      try {

        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName,
            PackageManager.GET_META_DATA);

        return appInfo.loadIcon(packageManager);
      } catch (Exception e) {
        // Any failure, such as a package that is not installed, is logged and gives null.
        CrashlyticsHelper.
            logException(new IllegalStateException("Unable to load app icon for " + packageName, e));
        return null;
      }

    } else {
      return null;
    }
  }

  public static CharSequence getApplicationName(
      Context context, String packageName) throws PackageManager.NameNotFoundException {
    // Stays empty for a null context or empty package name; a package that is not installed throws
    // NameNotFoundException to the caller.
    CharSequence applicationName = "";

    if (context != null && !StringUtils.isEmpty(packageName)) {
      PackageManager packageManager = context.getPackageManager();
      ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName,
          PackageManager.GET_META_DATA);
      applicationName = packageManager.getApplicationLabel(appInfo);
    }

    return applicationName;
  }

  public static String getTopPackageName(Context context) {

    if (!canFetchTopPackageName()) {
      return "";
    }

    final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();

    // processState is hidden, so it is read through reflection.
    Field processStateField = null;
    try {
      processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField(
          "processState");
    } catch (NoSuchFieldException e) {
    }

    String packageNameLog = apps.get(0).processName;

    new StringBuilder("Package name: ").append(packageNameLog).append(", ").append(apps.size());

    // Stop searching as soon as reading the hidden field is denied.
    for(ActivityManager.RunningAppProcessInfo p : apps) {
      try {
        // A process matches only when it is foreground, has an unknown importance reason and its
        // hidden state equals 2; its first package name is returned.
        if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
          if (p.importanceReasonCode == ActivityManager.RunningAppProcessInfo.REASON_UNKNOWN) {
            if(processStateField != null) {
              // 2 is the process state of the top activity
              if (processStateField.getInt(p) == 2) {
                return p.pkgList[0];
              }
            }
          }
        }
      } catch (IllegalAccessException e) {
        break;
      }
    }
    return "";
  }

  public static boolean isIntentAvailable(Context context, Intent intent) {
   // True when at least one activity matching with MATCH_DEFAULT_ONLY can handle the intent; false
   // for a null context.
   return (context != null && context.getPackageManager()
        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0);
  }

  public static boolean isKeyboardDisplayed(Context context) {
    if (context != null) {
      final InputMethodManager inputManager =
          (InputMethodManager) context.
              getSystemService(Context.INPUT_METHOD_SERVICE);
      // isActive reports whether the input method is active for any view, not whether the keyboard
      // is shown on screen.
      return inputManager.isActive();
    }
    return false;
  }

  public static boolean isKeyboardSelected(Context context, String packageName) {
    if (context != null) {
      try {
        // The setting holds the default input method as a flattened component such as "pkg/.Cls";
        // only its package part is compared, and a missing or malformed value gives null and so
        // false.
        ComponentName currentApp = ComponentName.unflattenFromString(Settings.Secure.getString(
                                                                        context.getContentResolver(),
                                                                        Settings.Secure.DEFAULT_INPUT_METHOD));
        if (currentApp != null) {
          Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
          currentApp.getPackageName().equals(packageName);
          return currentApp.getPackageName().equals(packageName);
        }
      } catch (Exception e) {
        CrashlyticsHelper.logException(e);
      }
    }
    return false;
  }

  public static boolean isLowMemoryCandidate(Context context) {

    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(memoryInfo);

    // True when the device reports itself as low-RAM or the system currently signals low memory.
    return activityManager.isLowRamDevice() || memoryInfo.lowMemory;
  }

  public static void redirectToUrl(Context context, String url) {
    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
    browserIntent.setData(Uri.parse(url));
    try {
      context.startActivity(browserIntent);
    } catch (Exception e) {
      // Nothing may handle the URL; the request is ignored then.
    }
  }

  public static byte[] readFileToByteArray(Context context, String assetFile) {

    // Stays empty for a null context or when the asset cannot be opened or read.
    byte[] bytes = new byte[0];

    try {
      if (context != null) {
        AssetManager am = context.getAssets();
        InputStream is = am.open(assetFile);
        // The whole asset is sized from available and then read in a single call.
        int size = is.available();
        bytes = new byte[size];
        is.read(bytes);
        is.close();
      }
    } catch (IOException e) {
    }

    return bytes;

  }
}
