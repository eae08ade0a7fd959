// Stand-in for the crash reporter's start-up call (Crashlytics, not served): names the log tag
// after the application; reports go to the device log through CrashlyticsLogger.
package unnamed;

import android.app.Application;

public class CrashlyticsInit {

    public static void start(Application application) {
        // No crash handler is installed here, unlike Crashlytics, whose start-up reports uncaught
        // crashes.
        CrashlyticsLogger.getInstance().setTag(application.getPackageName());
    }
}
