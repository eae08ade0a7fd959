/*
 * Review sub-condition that holds once the preferences record that a successful action for review
 * was triggered. It reads the flag on every call and keeps no state of its own.
 */
package com.evvibex.review;

import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.tracker.Condition;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SuccessfulActionForReviewCondition extends Condition {

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    public boolean isSatisfied() {
        return sharedPreferencesHelper.isSuccessfulActionForReviewTriggered();
    }
}
