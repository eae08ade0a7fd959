/*
 * Drives the review-prompt rule from start to finish. It registers an account on the
 * StandInServer, saves three logins through the vault's AssetService, then reopens MainActivity so
 * that the launchpad screen holds its PromptReviewCondition. It then feeds BehaviourTracker and
 * SharedPreferencesHelper events and checks isSatisfied after each one. The tracker and the
 * preferences come from the same application ObjectGraph the screen uses, so what the test records
 * is what the condition reads. The blocks depend on order: each starts from the state the previous
 * one left, ending with a review that turns the prompt off.
 */
package com.evvibex.intel.analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evvibex.auth.AppDriver;
import com.evvibex.intel.MainActivity;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.launchpad.LaunchpadAssetAdapter;
import com.evvibex.launchpad.LaunchpadFragment;
import com.evvibex.review.PromptReviewCondition;
import com.evvibex.stub.server.StandInServer;
import com.evvibex.tracker.BehaviourTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import dagger.ObjectGraph;

/**
 * When the app asks for a review: an active user (three logins saved, signed in three weeks in a
 * row) after a successful action, and again after "later", "remind me" or a timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {

    /**
     * Seconds, not milliseconds: 7 × 24 × 3600 = 604800. The test adds it to
     * getFirstConsecutiveLoginDate, so it treats that date as seconds too.
     */
    private static final long WEEK_SECONDS = 7 * 24 * 3600;

    @Test
    public void reviewPromptRules() throws Exception {
        // Clears the server so the registration below starts with no account, whatever an earlier
        // test left behind.
        StandInServer.startForApp().reset();
        AppDriver driver = new AppDriver();
        ObjectGraph graph = ((TKApplication) driver.app).getApplicationGraph();
        driver.register("Ann Example", "ann@example.com", "Correct horse 42!");
        MainActivity main = driver.start(MainActivity.class, new Intent(driver.app, MainActivity.class));
        // Read by reflection from the activity's assetService field; it is the same instance whose
        // logins the vault screen later lists.
        AssetService assets = ReflectionHelpers.getField(main, "assetService");
        for (int i = 1; i <= 3; i++) {
            assets.createAsset(AssetService.CreationMode.MANUAL, "Site " + i, "https://site" + i + ".example.com", "ann", "Site pass " + i);
        }
        // The saved count is polled until all three logins are stored, because the creations are
        // not awaited one by one.
        driver.await("three saved logins", () -> assets.getAssets().size() == 3);

        SharedPreferencesHelper prefs = graph.get(SharedPreferencesHelper.class);
        BehaviourTracker tracker = graph.get(BehaviourTracker.class);
        // the next time the vault opens it shows the logins, whose screen asks for the review
        MainActivity again = driver.start(MainActivity.class, new Intent(driver.app, MainActivity.class));
        driver.await("the logins screen", () -> FragmentUtils.getVisibleFragment(again) instanceof LaunchpadFragment);
        // The condition is taken from the visible launchpad fragment, so the checks below read the
        // very object the screen consults.
        PromptReviewCondition prompt = ReflectionHelpers.getField(FragmentUtils.getVisibleFragment(again), "promptReviewCondition");
        // one week of logins is not yet an active user
        tracker.trackSuccessfulActionForReview();
        assertFalse(prompt.isSatisfied());
        // signed in again in each of the next two weeks
        long first = prefs.getFirstConsecutiveLoginDate();
        // One hour into the second week after the first login date (first + 604800 + 3600). The
        // next call lands one hour into the third week, which makes three weeks in a row.
        tracker.trackConsecutiveWeekLogin(first + WEEK_SECONDS + 3600);
        tracker.trackConsecutiveWeekLogin(first + 2 * WEEK_SECONDS + 3600);
        tracker.trackSuccessfulActionForReview();
        assertTrue(prompt.isSatisfied());
        // back on the logins screen, it shows the review card
        driver.current.pause().resume();
        LaunchpadAssetAdapter cards = ReflectionHelpers.getField(FragmentUtils.getVisibleFragment(again), "assetAdapter");
        driver.await("the review card", cards::isReviewActive);

        // "remind me": after two more logins
        tracker.trackReviewPopupShown();
        // Shown, then dismissed with the second flag set, the choice the test treats as "remind
        // me". After it, one more login leaves the condition false and a second one makes it true.
        tracker.trackDismissReviewPopup(driver.app, false, true);
        prefs.increaseLoginCount();
        assertFalse(prompt.isSatisfied());
        prefs.increaseLoginCount();
        assertTrue(prompt.isSatisfied());

        // "later": only when its alarm or a timeout asks again
        tracker.trackReviewPopupShown();
        // Dismissed with the first flag set instead. From here the login count alone does not
        // bring the prompt back; only trackReviewTimeout does.
        tracker.trackDismissReviewPopup(driver.app, true, false);
        assertFalse(prompt.isSatisfied());
        tracker.trackReviewTimeout();
        assertTrue(prompt.isSatisfied());

        // reviewed: never again
        tracker.trackUserReviewed();
        // The timeout had just made the prompt due, yet after trackUserReviewed the condition
        // reads false.
        assertFalse(prompt.isSatisfied());
    }
}
