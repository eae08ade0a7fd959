// Stand-in for Firebase Messaging's RemoteMessage (the push service cannot be reached from here):
// a push delivered to the app's messaging service as the extras of a MESSAGING_EVENT intent, the
// sender under "from" and every other string extra as a data entry.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public static final String EXTRA_FROM = "from";

    private final String from;
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        from = extras == null ? null : extras.getString(EXTRA_FROM);
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Only "from" is left out of the data here; the library also leaves out
                // collapse_key, message_type and keys starting with google. or gcm.
                if (!EXTRA_FROM.equals(key) && value instanceof String) {
                    data.put(key, (String) value);
                }
            }
        }
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }
}
