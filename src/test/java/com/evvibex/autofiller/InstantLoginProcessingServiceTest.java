/*
 * Checks that a login screen the user linked to a site ends up in ili.db and that Atlas's answer
 * for the same package is stored next to it. The other app is installed on the shadow package
 * manager with a version, signature and installer, so the stored rows can carry them. Both service
 * calls only queue a service start, so each one is followed by handleStartedService, which runs
 * the work on the test thread. The database is then read directly, and the rows helper flattens
 * each result row into one "|"-joined string.
 */
package com.evvibex.autofiller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvibex.autofiller.atlas.AtlasFieldInfo;
import com.evvibex.autofiller.model.ExtraInstantLogInInformation;
import com.evvibex.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Instant Log-In processing service keeps what it learns of other apps' login screens in
 * ili.db, reports them to Atlas (the stand-in) and asks Atlas about a package.
 */
@RunWith(RobolectricTestRunner.class)
public class InstantLoginProcessingServiceTest {

    /**
     * Package of the other app whose login screen is linked; it appears in both SCREEN_INFO rows
     * and in PACKAGE_INFO.
     */
    private static final String OTHER_APP = "com.example.mobile";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aLinkedLoginScreenIsStoredAndReportedAndAtlasAnswersWithItsFieldsAndDomain() {
        StandInServer.startForApp().reset();
        PackageInfo other = new PackageInfo();
        other.packageName = OTHER_APP;
        other.versionName = "2.1";
        other.versionCode = 21;
        other.signatures = new Signature[]{new Signature("30820122")};
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = OTHER_APP;
        shadowOf(app.getPackageManager()).installPackage(other);
        // The installer set here is what fills PACKAGE_INSTALLER in every stored row.
        app.getPackageManager().setInstallerPackageName(OTHER_APP, "com.android.vending");

        // the user linked the app's login screen to a site
        ExtraInstantLogInInformation screen = new ExtraInstantLogInInformation();
        screen.packageName = OTHER_APP;
        screen.screenId = 1234;
        // Two fields, a username and a password, make up the screen's relevant ids, which come
        // back as RELEVANT_IDS in both rows.
        screen.relevantIds = new ArrayList<>(Arrays.asList(
                new AtlasFieldInfo("username", "0/1", "0", AtlasFieldInfo.TYPE_USER),
                new AtlasFieldInfo("password", "0/2", "1", AtlasFieldInfo.TYPE_PASSWORD)));
        InstantLoginProcessingService.saveUserScreenInfo(app, "example.com", screen);
        // Must run before requestPackageInformation so the screen has been reported when Atlas is
        // asked about the package.
        handleStartedService();
        // later Instant Log-In meets the app again and asks Atlas what it knows of it
        InstantLoginProcessingService.requestPackageInformation(app, OTHER_APP);
        handleStartedService();

        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("ili.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Sorting by SOURCE descending fixes the row order: the row carrying screen id 1234 comes
        // first, and the one with no screen identifier comes second.
        List<String> screens = rows(db, "SELECT SOURCE, PACKAGE_INSTALLER, PACKAGE_NAME, PACKAGE_VERSION_NAME, SCREEN_IDENTIFIER, DOMAIN FROM SCREEN_INFO ORDER BY SOURCE DESC");
        assertEquals(Arrays.asList("2|com.android.vending|com.example.mobile|2.1|1234|example.com",
                "1|com.android.vending|com.example.mobile|2.1|null|example.com"), screens);
        List<String> fields = rows(db, "SELECT RELEVANT_IDS FROM SCREEN_INFO");
        // Both rows store the same RELEVANT_IDS text, so the fields in Atlas's answer match the
        // ones saved.
        assertEquals(fields.get(0), fields.get(1));
        // A single PACKAGE_INFO row with PACKAGE_BLOCKED 0 shows the package was recorded once and
        // not blocked.
        assertEquals(Arrays.asList("com.example.mobile|example.com|0|com.android.vending"),
                rows(db, "SELECT PACKAGE_NAME, DOMAIN, PACKAGE_BLOCKED, PACKAGE_INSTALLER FROM PACKAGE_INFO"));
        db.close();
    }

    /** The system's part: the service gets the start the app asked for (other services' starts are passed over). */
    private void handleStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        // Starts of other services are popped and dropped until one for
        // InstantLoginProcessingService comes up.
        while (!InstantLoginProcessingService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        // create() runs the service's onCreate, and onHandleIntent is then called directly, so the
        // work is done before this returns.
        Robolectric.buildService(InstantLoginProcessingService.class, intent).create().get().onHandleIntent(intent);
    }

    private static List<String> rows(SQLiteDatabase db, String sql) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int column = 0; column < cursor.getColumnCount(); column++) {
                    // StringBuilder appends a null column as the text "null", which is how the
                    // second expected SCREEN_INFO row shows its missing screen identifier.
                    row.append(column == 0 ? "" : "|").append(cursor.getString(column));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }
}
