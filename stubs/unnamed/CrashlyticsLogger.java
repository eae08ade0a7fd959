// Stand-in for the crash reporter's logger (Crashlytics, not served): while collection is on,
// messages and exceptions, with the custom keys set so far, go to the device log (android.util.Log).
package unnamed;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashlyticsLogger {
    private static final CrashlyticsLogger INSTANCE = new CrashlyticsLogger();

    private final Map<String, String> keys = new LinkedHashMap<>();
    private String tag = "Crashlytics";
    private boolean collectionEnabled;

    public static CrashlyticsLogger getInstance() {
        return INSTANCE;
    }

    void setTag(String tag) {
        this.tag = tag;
    }

    public void setCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void log(String message) {
        if (collectionEnabled) {
            Log.i(tag, message);
        }
    }

    public synchronized void logException(Throwable throwable) {
        if (collectionEnabled) {
            // The exception is only written to the device log, unlike Crashlytics, which keeps it
            // as a non-fatal report for upload.
            Log.e(tag, "non-fatal, keys " + keys, throwable);
        }
    }

    public synchronized void setKeyValue(String key, String value) {
        keys.put(key, value);
    }
}
