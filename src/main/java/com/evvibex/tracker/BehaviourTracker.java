package com.evvibex.tracker;

import android.content.Context;

import com.evvibex.intel.oob.NotificationUtils;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.review.ActiveUserCondition;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BehaviourTracker {
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    ActiveUserCondition activeUserCondition;

    private static final String TAG = BehaviourTracker.class.getName();

    /**
     * Does nothing once the user has opted out. A stored date of 0 means no reprompt is scheduled
     * yet, so the first call always sets it. Later calls restart it only when shouldReset is true.
     */
    public void scheduleRepromptLinkDeviceEmail(boolean shouldReset) {
        if (sharedPreferencesHelper.hasOptOutLinkEmail())
            return;

        if (sharedPreferencesHelper.getRepromptLinkEmailDate() == 0)
            sharedPreferencesHelper.setRepromptLinkEmailDate(System.currentTimeMillis());
        else if(shouldReset){
            sharedPreferencesHelper.setRepromptLinkEmailDate(System.currentTimeMillis());
            // Restarting the timer also drops any pending sign-up reprompt.
            sharedPreferencesHelper.setRepromptLinkEmailScheduledForSignUp(false);
        }
    }

    public void scheduleRepromptLinkDeviceEmailForSignUp(){
        sharedPreferencesHelper.setRepromptLinkEmailScheduledForSignUp(true);
        // Clears an earlier opt-out, or scheduleRepromptLinkDeviceEmail would return early.
        sharedPreferencesHelper.setOptOutLinkEmail(false);
    }

    /**
     * nowDate is compared in seconds, because the week length below is in seconds. Example: count
     * 2, start 0, now 1,300,000. Then now - start - 2 weeks = 90,400, which is under 604,800 and
     * above 0, so the count becomes 3.
     */
    public void trackConsecutiveWeekLogin(long nowDate) {
        if (activeUserCondition.consecutiveWeekLoginConditionSatisfied())
            return;

        if (sharedPreferencesHelper.getConsecutiveWeekLoginCount() == 0) {
            // trace the first login in a series
            sharedPreferencesHelper.setFirstConsecutiveLoginDate(nowDate);
            // start series of consecutive logins
            sharedPreferencesHelper.increaseConsecutiveWeekLoginCount();
        } else {
            // existing series, need to track all logins in 1 week, where distance between first consecutive and the next as weeks apart
            long startDate = sharedPreferencesHelper.getFirstConsecutiveLoginDate();

            // 7 (day)* 24 (hour)* 60 (minute)*60 (second)
            long oneWeekInSeconds =  7l * 24l * 60l * 60l;
            // calculate the date of the nth week
            long nthWeek =  sharedPreferencesHelper.getConsecutiveWeekLoginCount() *  oneWeekInSeconds;
            // A negative or zero gap means this login falls inside a week already counted, so
            // nothing changes. A gap of a full week or more resets the count without recording
            // this login. The next call then starts a new series.
            if((nowDate - startDate - nthWeek) < (oneWeekInSeconds)) {
                // if the distance from the start of the series and now is larger than the nth week, then we will register a successful nth week
                if((nowDate - startDate - nthWeek) > 0l) {
                    sharedPreferencesHelper.increaseConsecutiveWeekLoginCount();
                }
            }
            else {
                // More than a week has passed beyond the nth week, so the series is broken and the counter is reset
                sharedPreferencesHelper.resetConsecutiveWeekLoginCount();
            }
        }
    }

    public void trackDismissReviewPopup(Context appContext, boolean selectSecondOption, boolean selectFirstOption) {
        // When both flags are true, the first option wins.
        if(selectFirstOption) {
            sharedPreferencesHelper.setScheduledForReviewRepromptShort(true);
            sharedPreferencesHelper.recordLoginCountForReview();
        }
        else if(selectSecondOption) {
            // The first time the second option is picked, a long reprompt is scheduled. The second
            // time, prompting stops for good.
            if(!sharedPreferencesHelper.isScheduledForReviewRepromptLong()) {
                sharedPreferencesHelper.setScheduledForReviewRepromptLong(true);
                NotificationUtils.setupReviewReprompt(appContext, 2_419_000_000l, 335);
            }
            else
                sharedPreferencesHelper.setStopReviewPrompt();
        } else {
            // Neither option was chosen, so prompting stops.
            sharedPreferencesHelper.setStopReviewPrompt();
        }
    }

    public void trackFailedActionForReview() {
        // user could not log in, break the continuity of the login
        sharedPreferencesHelper.resetConsecutiveWeekLoginCount();
    }

    public void trackOptedOutLinkDeviceEmail() {
        sharedPreferencesHelper.setOptOutLinkEmail(true);
        sharedPreferencesHelper.setRepromptLinkEmailScheduledForSignUp(false);
    }

    public void trackReviewPopupShown() {
        sharedPreferencesHelper.resetStateForReviewReprompt();
    }

    public void trackReviewTimeout() {
        sharedPreferencesHelper.setReviewShouldReprompt();
    }

    public void trackSuccessfulActionForReview() {
        // user successfully logged in, and valid for active user conditions
        boolean isUserActive = activeUserCondition.isSatisfied();
        // Stores false as well as true, so an earlier success is overwritten when the user is no
        // longer active.
        sharedPreferencesHelper.setSuccessfulActionForReviewTriggered(isUserActive);
    }

    public void trackUserReviewed() {
        sharedPreferencesHelper.setStopReviewPrompt();
    }
}
