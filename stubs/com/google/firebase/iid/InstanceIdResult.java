// Stand-in for Firebase Instance ID's InstanceIdResult (the push service cannot be reached from
// here): the result of FirebaseInstanceId.getInstanceId(), holding the locally made token.
package com.google.firebase.iid;

public class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
