/*
 * Fakes the Play Store side of the install-referrer API under Robolectric. install registers the
 * store package, makes the referrer service's bind intent resolve, and answers binds to that
 * component with an in-process IGetInstallReferrerService whose reply carries REFERRER. A test
 * calls install before the app asks for its referrer. The package check at the top makes repeat
 * calls return at once instead of registering the binder a second time.
 */
package com.evvibex.intel.install;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

/**
 * The device's part the host lacks: a Play Store new enough for the install-referrer API, whose
 * referrer service answers the app's bind with the referrer of this install (an install from the
 * store's listing), as on a phone.
 */
public final class TestPlayStore {

    /**
     * The referrer handed back for this app's own package, so tests can compare what the app
     * records against it.
     */
    public static final String REFERRER = "utm_source=google-play&utm_medium=organic";

    private TestPlayStore() {
    }

    /** Installs the store on the device; once is enough, later calls find it there. */
    public static void install(Application app) {
        ComponentName service = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        try {
            // Finding the package means install already ran in this application, so it returns at
            // once; NameNotFoundException means it carries on.
            app.getPackageManager().getPackageInfo(service.getPackageName(), 0);
            return;
        } catch (PackageManager.NameNotFoundException notYet) {
            // installed below
        }
        PackageInfo store = new PackageInfo();
        store.packageName = service.getPackageName();
        store.versionCode = 80837300;
        // Installing the package is also what the lookup at the top finds on later calls.
        shadowOf(app.getPackageManager()).installPackage(store);
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = service.getPackageName();
        resolved.serviceInfo.name = service.getClassName();
        // Keyed on the bind action with the service component set, so an intent for that action
        // and component resolves to the store's service.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service), resolved);
        // Binds to this component get the stub in process, so no real service has to run.
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                // A referrer is given only when the request names this app's package; any other
                // package gets a null install_referrer.
                details.putString("install_referrer", app.getPackageName().equals(request.getString("package_name")) ? REFERRER : null);
                return details;
            }
        });
    }
}
