/*
 * Runs the work needed when an instant log-in form is detected. triggerFormDetectedUI records
 * where the form came from, starts a background session restore, records the first-launch flag and
 * shows the floating bubble. For browser events it tries the browser's known URL bar ids through
 * updateLastURL so the session gets the current URL and base domain. For app events it asks
 * InstantLoginProcessingService for package information instead. The context must be the
 * TKApplication instance, because the dependency graph is read from it.
 */
package com.evvibex.autofiller.model;

import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;

import com.evvibex.autofiller.InstantLoginProcessingService;
import com.evvibex.autofiller.TkNodeInfo;
import com.evvibex.autofiller.browser.BrowserInfo;
import com.evvibex.autofiller.window.FloatingWindowManager;
import com.evvibex.core.SessionState;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.DomainValidator;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.session.EvviBexManager;
import com.evvibex.storage.InstantLoginDataSource;

import dagger.ObjectGraph;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StateUtils {

    public static void triggerFormDetectedUI(Context context, SharedPreferencesHelper helper,
                                             InstantLogInState viewModel, TkNodeInfo nodeInfo) {
        String packageName = nodeInfo.getPackageName();

        if (helper.isSwitchKeyboardTutorialDisplayed()) {
            // dismiss the tutorial window if it's being displayed
            FloatingWindowManager.dismissKeyboardTutorialWindow(context, true);
        }

        // The cast throws ClassCastException if an activity or service context is passed instead
        // of the application.
        final ObjectGraph objectGraph = ((TKApplication) context).getApplicationGraph();
        boolean fromBrowser = nodeInfo.triggeredByBrowser();

        if (fromBrowser) {
            BrowserInfo info = BrowserInfo.locateBrowserByPackageName(packageName);
            updateLastURL(context, info, nodeInfo, objectGraph.get(InstantLoginDataSource.class),
                    viewModel);
        } else {
            InstantLoginProcessingService.requestPackageInformation(context, packageName);
        }

        // try to restore the session when it is available
        Single.fromCallable(new Callable<EvviBexManager>() {
            @Override
            public EvviBexManager call() throws Exception {
                SessionState sessionState = objectGraph.get(SessionStateProvider.class).getSessionState();
                // Any session state other than AVAILABLE yields null, which the flatMap turns into
                // a plain false.
                if (sessionState == SessionState.AVAILABLE) {
                    return objectGraph.get(EvviBexManager.class);
                }
                return null;
            }
        }).flatMap(new Func1<EvviBexManager, Single<Boolean>>() {
            @Override
            public Single<Boolean> call(EvviBexManager tkManager) {
                Single<Boolean> restoreSingle;
                if (tkManager != null) {
                    restoreSingle = tkManager.restoreSession();
                } else {
                    restoreSingle = Single.just(false);
                }
                return restoreSingle;
            }
        }).onErrorReturn(new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable throwable) {
                CrashlyticsHelper.logException(throwable);
                return false;
            }
        }).observeOn(Schedulers.newThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean success) {
                if (success) {
                    CrashlyticsHelper.log("Session restored from ILI");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                CrashlyticsHelper.logException(throwable);
            }
        });

        // Recorded right after the restore is launched and independently of its result.
        viewModel.setFirstLaunch(helper.isFirstInstantLogin());

        FloatingWindowManager.showWindow(context, FloatingWindowManager.Type.BUBBLE);
    }

    public static void updateLastURL(Context context, BrowserInfo info, TkNodeInfo nodeInfo, InstantLoginDataSource dataSource, InstantLogInState viewModel) {
        DomainValidator validator = new DomainValidator(context);
        // Ids are tried in the order BrowserInfo returns them; the first id that matches any node
        // wins, and if none match, the session's URL and domain keep their previous values.
        for (String urlBarViewId : info.getUrlBarIds()) {
            List<AccessibilityNodeInfo> urlBarNodes = nodeInfo.getRootNode().findAccessibilityNodeInfosByViewId(urlBarViewId);

            if (urlBarNodes != null && !urlBarNodes.isEmpty()) {
                // This node should have the URL the user is currently on
                AccessibilityNodeInfo urlBarNode = urlBarNodes.get(0);
                viewModel.updateUrlContent(validator, urlBarNode);
                break;
            }
        }
    }
}
