/*
 * Checks that StatServiceJobDispatcher.loadGlobalIcons, once its service runs, records the
 * installed browsers in SharedPreferencesHelper. Opera's package is first installed into the
 * shadow package manager, and the main looper is idled so the dispatch happens. The test then
 * starts the captured service intent itself, because Robolectric records started services without
 * running them.
 */
package com.evvibex.intel.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.evvibex.autofiller.browser.BrowserInfo;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatServiceJobDispatcherTest {

    @Test
    public void scheduledJobRunsInTheService() {
        Application app = RuntimeEnvironment.getApplication();
        // A package with Opera's package name and an ApplicationInfo, so that the package manager
        // reports Opera as installed.
        String opera = BrowserInfo.OPERA.getPackageName();
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = opera;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = opera;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);

        // Emptied first so the next started service read below is the dispatcher's, not one left
        // from application start-up.
        shadowOf(app).clearStartedServices();
        StatServiceJobDispatcher.loadGlobalIcons(app);
        shadowOf(Looper.getMainLooper()).idle();

        // The dispatcher starts the job's service; here the test plays the system's part.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StatServiceJobDispatcher.class.getName(), started.getComponent().getClassName());
        // create then startCommand (flags 0, start id 1) runs the job in the service the way the
        // system would deliver it.
        Robolectric.buildService(StatServiceJobDispatcher.class, started).create().startCommand(0, 1);

        // A new SharedPreferencesHelper over the same application reads the browser list the job
        // stored.
        assertTrue(new SharedPreferencesHelper(app).getBrowsers().contains(opera));
    }
}
