/*
 * Runs autofill bookkeeping in the background. Static helpers build an explicit intent with an
 * action and extras and start the service, and onHandleIntent dispatches on that action, one
 * intent at a time on the IntentService worker thread. The handlers share the data source injected
 * in onCreate, the Atlas REST client created there, and a lazily cached PackageManager. Storing a
 * screen saves it locally and posts it to Atlas. A package-info request looks up the installer,
 * skips fresh entries, fetches remote state and saves it. The icon action records the installed
 * browsers in shared preferences.
 */
package com.evvibex.autofiller;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import androidx.annotation.NonNull;

import com.evvibex.autofiller.atlas.AtlasFieldInfo;
import com.evvibex.autofiller.atlas.AtlasGetResponse;
import com.evvibex.autofiller.atlas.AtlasManager;
import com.evvibex.autofiller.atlas.AtlasPostRequest;
import com.evvibex.autofiller.browser.BrowserInfo;
import com.evvibex.autofiller.model.ExtraInstantLogInInformation;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.services.managers.DefaultPackageDomains;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.IntentUtil;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.storage.InstantLoginDataSource;
import com.evvibex.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Service used to store screen information according to user actions
 */
public class InstantLoginProcessingService extends IntentService {
    final static int JOB_ID = 1265;

    /**
     * This is the only public action and no helper here sends it, so callers build their own
     * intent with this action string.
     */
    public static final String ACTION_LOAD_GLOBAL_ICONS = "InstantLoginProcessingService.ACTION_LOAD_GLOBAL_ICONS";
    private static final String ACTION_STORE_SCREEN_INFO = "InstantLoginProcessingService.action_store_screen_info";
    private static final String ACTION_REQUEST_PACKAGE_INFO = "InstantLoginProcessingService.action_request_package_info";
    private static final String ACTION_STORE_BROWSER_INFO = "InstantLoginProcessingService.action_store_browser_info";
    private static final String ACTION_LOAD_INITIAL_DOMAINS = "InstantLoginProcessingService.action_load_initial_domains";
    private static final String ACTION_DETACH_PACKAGE_FROM_DOMAIN = "InstantLoginProcessingService.action_detach_package_from_domain";
    /**
     * These extra keys link the static helpers to onHandleIntent; a renamed key must change on
     * both sides, or the handler reads null or its defaults.
     */
    private static final String EXTRA_PACKAGE = "InstantLoginProcessingService.extra_package";
    private static final String EXTRA_DOMAIN = "InstantLoginProcessingService.domain";
    private static final String EXTRA_RELEVANT_IDS = "InstantLoginProcessingService.relevant_ids";
    private static final String EXTRA_BROWSER_PATH = "InstantLoginProcessingService.extra_browser_path";
    private static final String EXTRA_SCREEN_ID = "InstantLoginProcessingService.screen_id";
    private static final String EXTRA_IS_WEBVIEW = "InstantLoginProcessingService.is_web_view";

    /**
     * This text is posted as an analytics signal when the Atlas host name cannot be resolved.
     */
    private static final String ATLAS_ERROR_NO_REACHABLE = "Debug: atlas service not reachable, unknown host";

    /**
     * Holds the cached PackageManager; read it through fetchPackageManager, because it stays null
     * until the first call.
     */
    private PackageManager packageManager;

    /**
     * Filled by the application graph in onCreate; every action handler except the icon refresh
     * depends on it.
     */
    @Inject
    protected InstantLoginDataSource instantLoginDataSource;

    private AtlasManager restApi;

    public InstantLoginProcessingService() {
        super("InstantLoginProcessingService");
    }

    /**
     * Use this method to detach the current package from the current domain
     *
     * @param context - from which we launched the action
     * @param packageName - current packageName
     * @param domain - the URL
     */
    public static void detachPackageFromDomain(Context context,  final String packageName, final String domain) {
        // With a null context nothing is sent. Otherwise the work happens later on the worker
        // thread, where the stored screen selection for this package and domain is deleted.
        if (context != null) {
            Intent intent = new Intent(context, InstantLoginProcessingService.class);
            intent.setAction(ACTION_DETACH_PACKAGE_FROM_DOMAIN);
            intent.putExtra(EXTRA_PACKAGE, packageName);
            intent.putExtra(EXTRA_DOMAIN, domain);
            context.startService(intent);
        }
    }

    /**
     * Returns the first signing signature as the character string from Signature.toCharsString.
     * For an unknown package it returns an empty string, and that empty value is then saved as the
     * certificate field.
     */
    private String fetchCertificatePubKey(String packageName) {
        try {
            PackageInfo packageInfo = fetchPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return packageInfo.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private PackageManager fetchPackageManager() {
        if (packageManager == null) {
            packageManager = getApplicationContext().getPackageManager();
        }
        return packageManager;
    }

    /**
     * Returns (versionName, versionCode), or null when the name is empty, the package is not found
     * (logged) or another exception occurs (ignored). Callers use null to skip local storage.
     */
    private Pair<String, Integer> fetchPackageVersion(String packageName) {
        if (!StringUtils.isEmpty(packageName)) {
            try {
                final PackageManager pm = fetchPackageManager();
                final PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
                return new Pair<>(packageInfo.versionName, packageInfo.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                CrashlyticsHelper.logException(new IllegalStateException("Unable to get info for packageName " + packageName, e));
            } catch (Exception e) {
               //no-op
            }
        }
        return null;
    }


    /**
     * Loads Domain by package mapping if not exists
     */
    public static void loadInitialDomainSet(Context context) {
        // Only queues the work; the handler loads the default package-to-domain map only when the
        // store holds no domains, so calling this more than once changes nothing.
        if (context != null) {
            Intent intent = new Intent(context, InstantLoginProcessingService.class);
            intent.setAction(ACTION_LOAD_INITIAL_DOMAINS);
            context.startService(intent);
        }
    }

    /**
     * Builds an ordered set of the known browsers that are installed, then adds the package that
     * resolves a plain http intent, unless that package name contains "android". LinkedHashSet
     * keeps BrowserInfo order and ignores the default browser when it is already listed. The set
     * is then saved through SharedPreferencesHelper.
     */
    private void refreshBrowserIcons() throws PackageManager.NameNotFoundException, FileNotFoundException {
        Set<String> browsers = new LinkedHashSet<>();
        for (final BrowserInfo browserInfo : BrowserInfo.values()) {
            if (IntentUtil.isApplicationInstalled(getBaseContext(), browserInfo.getPackageName())) {
                browsers.add(browserInfo.getPackageName());
                browserInfo.getPackageName();
            }
        }

        ResolveInfo resolveInfo = getBaseContext().getPackageManager().resolveActivity(IntentUtil.launchBrowserIntent("http://"), PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null && resolveInfo.activityInfo != null && !resolveInfo.activityInfo.packageName.contains("android")) {
            browsers.add(resolveInfo.activityInfo.packageName);
        }

        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getBaseContext());
        browsers.size();
        sharedPreferencesHelper.saveBrowsers(browsers);
    }


    /**
     * Requests extra information about the given package.
     *
     * @param context
     * @param packageName packageName which we get via accessibility service
     */
    public static void requestPackageInformation(Context context, String packageName) {
        // Queues a lookup of the package's installer and Atlas state, which is then saved locally;
        // nothing happens with a null context.
        if (context != null) {
            Intent intent = new Intent(context, InstantLoginProcessingService.class);
            intent.setAction(ACTION_REQUEST_PACKAGE_INFO);
            intent.putExtra(EXTRA_PACKAGE, packageName);
            context.startService(intent);
        }
    }

    /**
     * Stores a new browser found via the path of the given screen
     *
     * @param context
     * @param packageName packageName which we got via accessibility service
     */
    public static void saveBrowserInfo(Context context, String packageName, String path) {
        // The browser is stored with its versionCode and the given path, and only when
        // fetchPackageVersion finds the package.
        if (context != null) {
            Intent intent = new Intent(context, InstantLoginProcessingService.class);
            intent.setAction(ACTION_STORE_BROWSER_INFO);
            intent.putExtra(EXTRA_BROWSER_PATH, path);
            intent.putExtra(EXTRA_PACKAGE, packageName);
            context.startService(intent);
        }

    }

    /**
     * Stores the information of the user selected screen
     *
     * @param context
     * @param extraInstantLogInInformation contains package, relevantIds, and screenId
     */
    public static void saveUserScreenInfo(Context context, final String domain, final ExtraInstantLogInInformation extraInstantLogInInformation) {
        // extraInstantLogInInformation must be non-null when the context is. relevantIds travels
        // as a serializable extra, and the handler casts it back to an ArrayList of
        // AtlasFieldInfo.
        if (context != null) {
            Intent intent = new Intent(context, InstantLoginProcessingService.class);
            intent.setAction(ACTION_STORE_SCREEN_INFO);
            intent.putExtra(EXTRA_PACKAGE, extraInstantLogInInformation.packageName);
            intent.putExtra(EXTRA_SCREEN_ID, extraInstantLogInInformation.screenId);
            intent.putExtra(EXTRA_RELEVANT_IDS, extraInstantLogInInformation.relevantIds);
            intent.putExtra(EXTRA_IS_WEBVIEW, extraInstantLogInInformation.isWebview);
            intent.putExtra(EXTRA_DOMAIN, domain);
            context.startService(intent);
        }
    }

    /**
     * Compares the public key of the signature's certificate with the given thumbprint
     *
     * @param signature outside certificate signatures
     * @return flag to determine if validation was successful
     */
    @SuppressWarnings("PMD")
    private boolean validateSignatures(Signature signature, String thumbPrint) {
        // Parses the signature bytes as an X.509 certificate, casts its public key to RSA and
        // compares the key's encoded bytes with the bytes of thumbPrint. A certificate parse
        // failure returns false.
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            final X509Certificate certificate = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
            final String subject = certificate.getSubjectX500Principal().getName();
            final RSAPublicKey rsaPublicKey = (RSAPublicKey) certificate.getPublicKey();
            return Arrays.equals(rsaPublicKey.getEncoded(), thumbPrint.getBytes());
        } catch (CertificateException e) {
            return false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application must be a TKApplication. Injection runs here, before any intent is
        // handled, because the handlers use instantLoginDataSource.
        TKApplication application = (TKApplication) getApplicationContext();
        application.getApplicationGraph().inject(this);
        // The Atlas base URL comes from the evvibex.atlasUrl system property and falls back to a
        // built-in default when the property is unset.
        restApi = new AtlasManager("2", System.getProperty("evvibex.atlasUrl", "https://atlas.example"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(@NonNull Intent intent) {
        // Guard against a null intent despite the annotation.
        if (intent == null) {
            return;
        }

        // The package and domain extras are read for every action; they are null for actions whose
        // helper does not set them, such as loading the initial domains.
        final String action = intent.getAction();
        final String packageName = intent.getStringExtra(EXTRA_PACKAGE);
        final String domain = intent.getStringExtra(EXTRA_DOMAIN);

        // Unknown actions reach the default branch and do nothing.
        switch (action) {
            case ACTION_DETACH_PACKAGE_FROM_DOMAIN:
                instantLoginDataSource.deleteUserScreenSelection(packageName, domain);
                break;
            case ACTION_LOAD_INITIAL_DOMAINS:
                // load new domains
                if (instantLoginDataSource.noDomainsLoaded()) {
                    Map<String, List<String>> packageDomains = DefaultPackageDomains.loadPackageMap(getBaseContext());
                    instantLoginDataSource.loadDomains(packageDomains);
                }
                break;
            case ACTION_STORE_BROWSER_INFO:
                final String path = intent.getStringExtra(EXTRA_BROWSER_PATH);

                // Only versionCode is stored for a browser; versionName is dropped.
                Pair<String, Integer> version = fetchPackageVersion(packageName);
                if (version != null) {
                    instantLoginDataSource.saveBrowserInfo(packageName, version.getValue(), path);
                }

                break;
            case ACTION_STORE_SCREEN_INFO:
                // action to store screen information
                ArrayList<AtlasFieldInfo> relevantIds = (ArrayList<AtlasFieldInfo>) intent.getSerializableExtra(EXTRA_RELEVANT_IDS);
                final boolean isWebViewEvent = intent.getBooleanExtra(EXTRA_IS_WEBVIEW, false);
                // Defaults to 0 when the extra is missing.
                final int screenId = intent.getIntExtra(EXTRA_SCREEN_ID, 0);

                version = fetchPackageVersion(packageName);
                String theCertThumb = fetchCertificatePubKey(packageName);

                // The local save happens only when the version is known, while the Atlas post
                // below is attempted in every case. getInstallerPackageName can return null, and
                // that null is saved as the installer.
                if (version != null) {
                    String installerPackage = getApplicationContext().getPackageManager().getInstallerPackageName(packageName);
                    // just for now we will just save for the package
                    instantLoginDataSource.saveUserScreenInfo(
                            installerPackage,
                            packageName,
                            version.getKey(),
                            version.getValue(),
                            theCertThumb,
                            screenId,
                            domain,
                            relevantIds
                    );
                }

                try {
                    // A package that is not found is silently ignored; I/O errors and every other
                    // exception are logged, so one failed post never stops the service.
                    AtlasPostRequest request = AccessibilityUtils.generateRequest(fetchPackageManager(), packageName, isWebViewEvent, domain, relevantIds);
                    restApi.sendAtlasPostRequest(request);
                } catch (PackageManager.NameNotFoundException e) {
                    //Cannot find package, very very odd but we were able to fetch installer
                } catch (IOException e) {
                    CrashlyticsHelper.logException(e);
                } catch (Exception e) {
                    CrashlyticsHelper.logException(e);
                }

                break;
            case ACTION_REQUEST_PACKAGE_INFO:
                try {
                    // This default survives only when the lookup throws IllegalArgumentException;
                    // a null return from the lookup replaces it and then hits the empty check
                    // below.
                    String response = "com.android.vending";
                    try {
                        response = getApplicationContext().getPackageManager().getInstallerPackageName(packageName);
                    } catch (IllegalArgumentException e) {
                        //Illegal argument exception: package name not installed
                    }


                    // The freshness check is keyed on installer and package; this break leaves the
                    // switch from inside the try.
                    if (instantLoginDataSource.isPackageInfoRecent(response, packageName)) {
                        // if request is fresh no need to redo it
                        break;
                    }

                    // With a null or empty installer no Atlas request is made.
                    if (StringUtils.isEmpty(response)) {
                        new StringBuilder()
                                .append("PackageName ")
                                .append(packageName)
                                .append(" doesn't have associated installer, no request performed");
                        break;
                    }

                    // A null response means nothing is saved and the case ends quietly.
                    AtlasGetResponse atlasResponse = this.restApi.requestAtlasStateForPackage(response, packageName);
                    if (atlasResponse != null) {
                        // A missing isBlocked flag counts as not blocked.
                        boolean isBlocked = atlasResponse.isBlocked != null ? atlasResponse.isBlocked : false;

                        // Package info is saved under the package name and domain that Atlas
                        // returned, while the screens below are saved under the package name that
                        // was requested.
                        if (instantLoginDataSource.savePackageInfo(response, atlasResponse.packageName, atlasResponse.domain, isBlocked)) {
                            new StringBuilder()
                                    .append("Data saved for response.packageName (")
                                    .append(atlasResponse.packageName)
                                    .append("), response.domain (")
                                    .append(atlasResponse.domain)
                                    .append(")");
                        } else {
                            new StringBuilder()
                                    .append("Data NOT saved for response.packageName (")
                                    .append(atlasResponse.packageName)
                                    .append("), response.domain (")
                                    .append(atlasResponse.domain)
                                    .append(")");
                        }


                        // Screens are saved only when Atlas returns at least one.
                        if (atlasResponse.screens != null && !atlasResponse.screens.isEmpty()) {
                            instantLoginDataSource.saveAtlasScreenInfo(response, packageName, atlasResponse.screens);
                        }
                    }
                } catch (UnknownHostException e) {
                    // An unresolvable host sends an analytics signal instead of a crash log; any
                    // other exception is logged.
                    StatService.postSimpleSignal(getBaseContext(), ATLAS_ERROR_NO_REACHABLE);
                } catch (Exception e) {
                    CrashlyticsHelper.logException(e);
                }
                break;
            case ACTION_LOAD_GLOBAL_ICONS:
                try {
                    // Every failure, including Errors, is swallowed here, so a failed refresh
                    // leaves the stored browser set unchanged.
                    refreshBrowserIcons();
                } catch (PackageManager.NameNotFoundException e) {

                } catch (Throwable e) {

                }
                break;
            default:
                break;
        }
    }
}
