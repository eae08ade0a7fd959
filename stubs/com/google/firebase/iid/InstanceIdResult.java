// Stand-in for Firebase Instance ID's InstanceIdResult (the push service cannot be reached from
// here): the result of FirebaseInstanceId.getInstanceId(), holding the locally made token. An
// interface, as the served Mixpanel library calls it as one.
package com.google.firebase.iid;

public interface InstanceIdResult {

    /**
     * No getId here, unlike the library's result.
     */
    String getToken();
}
