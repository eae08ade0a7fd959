/*
 * Starts the app from its launcher intent on a fresh server and waits for the welcome screen. It
 * then runs the StatService starts that opening produced and polls Mixpanel's local event database
 * until both first-start events appear. The check reads the library's own storage rather than
 * StatService, so it covers the whole path from the app's signals to the queue.
 */
package com.evvibex.intel.analytics;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvibex.auth.AppDriver;
import com.evvibex.intel.SplashActivity;
import com.evvibex.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The app's signals go through the StatService to Mixpanel's queue.
 */
@RunWith(RobolectricTestRunner.class)
public class StatServiceTest {

    @Test
    public void signalsOfTheFirstStartReachMixpanelsQueue() throws Exception {
        AppDriver driver = AppDriver.onFreshServer();
        Application app = driver.app;
        driver.start(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        driver.awaitActivity(WelcomeActivity.class);

        // Robolectric only records service starts; this runs the StatService ones so that the
        // signals are passed on to Mixpanel.
        driver.runStartedServices(StatService.class);
        // Names are matched with their quotes, so a longer event name that merely begins with
        // these words does not count.
        driver.await("the signals in Mixpanel's queue", () -> queued(app).contains("\"Opened mobile app\"")
                && queued(app).contains("\"Initiated onboarding\""));
    }

    /** The events Mixpanel keeps in its database until it sends them. */
    private static String queued(Application app) {
        File file = app.getDatabasePath("mixpanel");
        // Until Mixpanel stores its first event the database file is absent. Returning an empty
        // string keeps the await polling, where opening a missing file read-only would fail.
        if (!file.exists()) {
            return "";
        }
        StringBuilder events = new StringBuilder();
        SQLiteDatabase database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Every row's data column is concatenated, so the caller's contains checks search all
        // queued events. The cursor is closed by try-with-resources and the database in finally.
        try (Cursor cursor = database.rawQuery("SELECT data FROM events", null)) {
            while (cursor.moveToNext()) {
                events.append(cursor.getString(0));
            }
        } finally {
            database.close();
        }
        return events.toString();
    }
}
