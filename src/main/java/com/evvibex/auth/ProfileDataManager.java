/*
 * Declares a single asynchronous profile-data refresh that emits a Boolean.
 */
package com.evvibex.auth;

import rx.Observable;

public interface ProfileDataManager {
    public Observable<Boolean> refreshProfileData(String filePath, String cookie);
}
