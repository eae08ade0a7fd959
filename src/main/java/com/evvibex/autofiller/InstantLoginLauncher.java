/*
 * Returns the user to the app or browser that an instant-login flow came from. It launches that
 * package when it is installed; otherwise it shows an error toast and logs the missing package.
 */
package com.evvibex.autofiller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.widget.Toast;

import com.evvibex.android.R;
import com.evvibex.autofiller.model.ExtraInstantLogInInformation;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.IntentUtil;

public class InstantLoginLauncher {

    public static void goBackToInstantLogin(Context context, ExtraInstantLogInInformation extraInstantLogInInformation) {
        // launches application (or browser) at homescreen
        if (IntentUtil.isApplicationInstalled(context, extraInstantLogInInformation.packageName)) {
            // Only the browser case catches launch failures and shows a toast. An exception from
            // launching an external app is not caught and reaches the caller. Any other type value
            // launches nothing.
            switch (extraInstantLogInInformation.type) {
                case BROWSER:
                    try {
                        IntentUtil.launchApplication(context, extraInstantLogInInformation.packageName);
                    } catch (Exception e) {
                        Toast.makeText(context, context.getString(R.string.tk_something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case EXTERNAL_APP:
                    IntentUtil.launchApplication(context, extraInstantLogInInformation.packageName);
                    break;
            }
        } else {
            // The context is null-checked only here, before the toast is shown; the earlier branch
            // uses it directly.
            if (context != null) {
                Toast.makeText(context, R.string.tk_something_went_wrong, Toast.LENGTH_SHORT).show();
            }
            CrashlyticsHelper.logException(new ActivityNotFoundException("package not installed: " + extraInstantLogInInformation.packageName));
        }
    }

}
