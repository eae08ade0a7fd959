// Stand-in for Firebase JobDispatcher's JobParameters (the library is not served): what a running
// job was scheduled with.
package com.firebase.jobdispatcher;

import android.os.Bundle;

/**
 * Extras only; the library's also gives the tag and service.
 */
public class JobParameters {
    private final Bundle extras;

    JobParameters(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }
}
