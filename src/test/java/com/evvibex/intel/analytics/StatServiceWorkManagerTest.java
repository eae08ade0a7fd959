package com.evvibex.intel.analytics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.Process;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.evvibex.autofiller.browser.BrowserInfo;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class StatServiceWorkManagerTest {

    @Test
    public void enqueuedWorkStoresTheInstalledBrowsers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String opera = BrowserInfo.OPERA.getPackageName();
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = opera;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = opera;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        // the app runs in its main process, where WorkManager runs work itself
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = Process.myPid();
        process.processName = app.getPackageName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // the device is on a working (validated) network, which the work waits for
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // WorkManager set up as on a device, its work run at once on the thread that asks for it;
        // WorkManager keeps its database off the main thread
        Executor now = Runnable::run;
        Throwable[] failure = new Throwable[1];
        Thread caller = new Thread(() -> {
            try {
                WorkManager.initialize(app, new Configuration.Builder().setExecutor(now).setTaskExecutor(now).build());
                StatServiceWorkManager.loadGlobalIcons(app);
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        caller.start();

        long begin = System.currentTimeMillis();
        while (!new SharedPreferencesHelper(app).getBrowsers().contains(opera) && System.currentTimeMillis() - begin < 10000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        caller.join(10000);
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
        assertTrue(new SharedPreferencesHelper(app).getBrowsers().contains(opera));
    }
}
