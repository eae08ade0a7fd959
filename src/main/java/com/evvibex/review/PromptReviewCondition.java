/*
 * Decides whether the app may show the review prompt. It checks stored review-prompt flags in a
 * fixed order and otherwise falls back to the combined active-user and successful-action
 * conditions.
 */
package com.evvibex.review;

import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.tracker.Condition;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PromptReviewCondition extends Condition {

    private static final int REPROMPT_LOGIN_COUNT = 2;

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    @Inject
    ActiveUserCondition activeUserCondition;

    @Inject
    SuccessfulActionForReviewCondition successfulActionForReviewCondition;

    @Override
    public boolean isSatisfied() {

        // A stopped prompt overrides every other flag, so this check must come first.
        if (sharedPreferencesHelper.isReviewPromptStopped()) {
            return false;
        }
        else if (sharedPreferencesHelper.reviewShouldReprompt()) {
            return activeUserCondition.isSatisfied() && successfulActionForReviewCondition.isSatisfied();
        }
        else if (sharedPreferencesHelper.isScheduledForReviewRepromptShort()) {
            // This counts logins since the last prompt. With a login count of 7 and 5 stored at
            // the last prompt, the difference of 2 meets REPROMPT_LOGIN_COUNT, so the result then
            // rests on the two sub-conditions.
            int loginsSinceLastReviewPrompt = sharedPreferencesHelper.getLoginCount() - sharedPreferencesHelper.getLoginCountForReview();
            return loginsSinceLastReviewPrompt >= REPROMPT_LOGIN_COUNT && activeUserCondition.isSatisfied() && successfulActionForReviewCondition.isSatisfied();
        }
        else if (sharedPreferencesHelper.isScheduledForReviewRepromptLong()) {
            return sharedPreferencesHelper.reviewShouldReprompt();
        }
        else {
            // When no reprompt flag is set, this applies the same test as the reprompt branch.
            return activeUserCondition.isSatisfied() && successfulActionForReviewCondition.isSatisfied();
        }
    }
}
