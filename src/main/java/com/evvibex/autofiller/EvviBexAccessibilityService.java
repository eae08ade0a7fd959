/*
 * Turns accessibility events into form-detection work for instant log in. onCreate injects the
 * shared subject, notification manager, preferences and InstantLogInState, then subscribes a
 * processor that runs on the io scheduler. For each event, onAccessibilityEvent checks overlay
 * permission and the preference, and fetchNodeInfo drops events with no package, no source node or
 * a keyboard package. It then builds a TkNodeInfo and pairs it with a DeviceIliStatus. Pairs not
 * blocked for form detection are pushed into the subject, and the processor passes each one to
 * evaluateNodeInfo, which advances the shared state and runs its UI actions. The keyboard and
 * launcher package caches are loaded lazily and reloaded while empty.
 */
package com.evvibex.autofiller;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.evvibex.android.R;
import com.evvibex.autofiller.browser.BrowserInfo;
import com.evvibex.autofiller.model.DeviceIliStatus;
import com.evvibex.autofiller.model.ExtraInstantLogInInformation;
import com.evvibex.autofiller.model.InstantLogInState;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.ScreenUtil;
import com.evvibex.intel.tools.SettingsUtils;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.tools.GeneralContextTools;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.internal.util.ActionObserver;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class EvviBexAccessibilityService extends AccessibilityService {

    /**
     * Left out of the input-method list so that events from this app are not dropped as keyboard
     * events.
     */
    public static final String OK_GOOGLE_PACKAGE = "com.google.android.googlequicksearchbox";
    private static final int NOTIFICATION_ID = 102;

    @Inject
    protected PublishSubject<Pair<TkNodeInfo, DeviceIliStatus>> emitterDelegate;

    @Inject
    protected EvviBexNotificationManager evviBexNotificationManager;

    @Inject
    protected Lazy<SharedPreferencesHelper> sharedPref;

    @Inject
    protected InstantLogInState instantLoginState;

    /**
     * Keyboard package names whose events are ignored, filled on the first event that has a source
     * node and filled again whenever it is empty.
     */
    protected Set<String> inputMethodList;
    /**
     * Package names of home-screen apps, filled by isPackageNameBlocked; if the query throws, it
     * stays partial or empty and is queried again on the next check.
     */
    private LinkedHashSet<Object> launcherList;


    /**
     * Set once in onCreate; it decides whether device status carries keyboard and screen data and
     * whether service flags are switched per event.
     */
    private boolean isLegacyKeyboard;

    /**
     * Lets the anonymous processor reach the private printIliInfo; instance must not be null.
     */
    public static void logIliInfo(EvviBexAccessibilityService instance, String format, Object... args){
        instance.printIliInfo(format, args);
    }


    /**
     * Returning false means the system will not call onRebind when clients bind again.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    public EvviBexAccessibilityService() {
        super();
    }

    /**
     * Screen size, keyboard label and keyboard selected/shown states are filled only in legacy
     * keyboard mode and are otherwise null or false; the blocked flag is always computed, so
     * nodeInfo must not be null.
     */
    private DeviceIliStatus getDeviceStatus(TkNodeInfo nodeInfo) {
        return new DeviceIliStatus(
                isLegacyKeyboard ? ScreenUtil.getScreenDimensions(getBaseContext()) : null,
                isLegacyKeyboard ? getString(R.string.tk_keyboard) : null,
                isLegacyKeyboard ? GeneralContextTools.isKeyboardSelected(getBaseContext(), "com.evvibex.android") : false,
                isLegacyKeyboard ? GeneralContextTools.isKeyboardDisplayed(getBaseContext()) : false,
                isPackageNameBlocked(nodeInfo.getPackageName()));
    }

    /**
     * Anything thrown while handling one pair is caught and logged, so it never reaches onError,
     * which would end the subscription and stop all later events; null pairs are skipped.
     */
    private ActionObserver<Pair<TkNodeInfo, DeviceIliStatus>> getNodeProcessor() {
        return new ActionObserver<>(
                new Action1<Pair<TkNodeInfo, DeviceIliStatus>>() {
                    @Override
                    public void call(final Pair<TkNodeInfo, DeviceIliStatus> deviceIliStatusPair) {
                        if (deviceIliStatusPair != null) {
                            try {
                                logIliInfo(EvviBexAccessibilityService.this, "OnNext : %s, %s", deviceIliStatusPair.getKey(), deviceIliStatusPair.getValue());
                                evaluateNodeInfo(deviceIliStatusPair.getKey(), deviceIliStatusPair.getValue());
                            } catch (Throwable throwable) {
                                CrashlyticsHelper.logException(throwable);
                            }
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CrashlyticsHelper.logException(throwable);
                    }
                },
                new Action0() {
                    @Override
                    public void call() {
                    }
                });
    }

    /**
     * Collects the packages of every activity that answers the MAIN action with the HOME category,
     * which are the installed launchers.
     */
    private void loadLauncherList() {
        launcherList = new LinkedHashSet<>();
        try {
            final Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_HOME);

            final List<ResolveInfo> windowsList = getPackageManager().queryIntentActivities(launchIntent, 0);
            for (final ResolveInfo info : windowsList) {
                launcherList.add(info.activityInfo.packageName);
            }
        } catch(Exception e){
        }
    }

    private void printIliInfo(String message, Object... args) {
    }

    /**
     * look into state object and its node for review or type action; if available of course.
     * This method could also trigger side effects out of the state object provided the layout info
     *
     * @param tkNodeInfo
     * @param status
     */

    public void evaluateNodeInfo(TkNodeInfo tkNodeInfo, DeviceIliStatus status) {
        // Null node info or status is ignored.
        if (tkNodeInfo != null && status != null) {
            InstantLogInState prev = instantLoginState;
            // The state object evaluates itself against the node; UI actions run only when it
            // reports a change, so repeated events for the same layout do not trigger them again.
            boolean stateChanged = instantLoginState.evaluateNodeInfo(instantLoginState, tkNodeInfo, status);
            if (stateChanged) {
                // Runs the actions of the state as it is after evaluation, with the lazily
                // obtained preferences.
                instantLoginState.getState().runUiActions(getApplicationContext(), sharedPref.get(), instantLoginState, status, tkNodeInfo);
                printIliInfo("Changed state %s --> %s", prev.getState(), instantLoginState.getState());
            } else{
                printIliInfo("Not evaluated, didn't change %s --> %s", prev.getState(), instantLoginState.getState());

            }
        }
    }

    /**
     * extract here relevant fields of the event into a TkNodeInfo instance
     *
     * @param event
     * @return the node info, or null if the event is not relevant
     */
    public TkNodeInfo fetchNodeInfo(AccessibilityEvent event) {
        // An event with an empty package is dropped before its source node is read.
        if (event == null || StringUtils.isEmpty(event.getPackageName())) {
            printIliInfo("Expendable event: is null, its package is null or node info is null");
            return null;
        }
        AccessibilityNodeInfo node = event.getSource();
        String packageName = null;

        if (node != null) {

            // loaded input methods and removed helper apps (evvibex and google voice search)
            if(inputMethodList == null || inputMethodList.isEmpty()){
                loadInputMethodListButTKAndGoogleVoiceSearch();
            }

            // Events from keyboard packages are dropped, so a keyboard's own views are never
            // treated as a login form.
            if (inputMethodList.contains(node.getPackageName())) {
                printIliInfo("Expendable event: inputMethod related event: %s", node.getPackageName() );
                return null;
            }

            if (StringUtils.isEmpty(node.getPackageName())) {
                printIliInfo("Expendable event: no package name");
                return null;
            }


            CharSequence seq = node.getPackageName();
            if (seq != null)
                packageName = seq.toString();

            // Stays empty only when the lookup throws; otherwise it holds whatever the package
            // manager returns.
            String packageNameOfInstaller = "";
            try {
                packageNameOfInstaller = getApplicationContext().getPackageManager().getInstallerPackageName(node.getPackageName().toString());
            } catch (Exception e) {
                // installer unknown, keep it empty
            }


            // Packages found by BrowserInfo.isSupportedBrowser count as BROWSER, and any other
            // package counts as EXTERNAL_APP.
            ExtraInstantLogInInformation.Type type = (BrowserInfo.isSupportedBrowser(packageName)) ?
                    ExtraInstantLogInInformation.Type.BROWSER : ExtraInstantLogInInformation.Type.EXTERNAL_APP;

            // The root of the active window goes with the source node, so later steps can see the
            // whole screen and not only the node that changed.
            AccessibilityNodeInfo windowNode = getRootInActiveWindow();
            return new TkNodeInfo(event.getEventType(), node, windowNode, packageNameOfInstaller, packageName, type);
        }
        printIliInfo("Expendable event: is null, its package is null or node info is null");

        return null;
    }


    /**
     * The static list is checked before the launcher list; for example, a home-screen app's
     * package is blocked by the second check even if it is not on the static list.
     */
    public boolean isPackageNameBlocked(final String packageName){
        if(launcherList == null || launcherList.isEmpty()){
            loadLauncherList();
        }

        if((AccessibilityUtils.BLOCKED_PACKAGE_LIST.contains(packageName))) {
            EvviBexAccessibilityService.this.printIliInfo("Package blocked by static list: " + packageName);
            return true;
        }
        if(launcherList.contains(packageName)){
            EvviBexAccessibilityService.this.printIliInfo("Package blocked by launcher: " + packageName);
            return true;
        }
        return false;
    }


    /**
     * Only the voice search package is filtered while adding, and this app's own package is
     * removed afterwards, so neither of them is ever in the result.
     */
    public void loadInputMethodListButTKAndGoogleVoiceSearch() {
        InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> iList = imeManager.getInputMethodList();

        inputMethodList = new LinkedHashSet<>();

        for (final InputMethodInfo info : iList) {
            if (!info.getPackageName().equals(OK_GOOGLE_PACKAGE)) {
                inputMethodList.add(info.getPackageName());
            }
        }

        inputMethodList.remove("com.evvibex.android");
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // The whole handler is wrapped so that no exception escapes back to the system callback;
        // failures are only logged.
        try {
            // stop listening when overlays can't be drawn or instant log in is disabled
            if (!SettingsUtils.canDrawOverlays(getApplicationContext()) || !sharedPref.get().isInstantLogInEnabled()) {
                return;
            }

            // without the legacy keyboard, flag 8 is set only while the Samsung browser sends events
            if (!isLegacyKeyboard && event != null && event.getPackageName() != null) {

                // Example: with flags 11, a non-Samsung event gives 11 & 0x3f7 = 3 and a Samsung
                // event then gives 3 | 8 = 11; the mask also clears every bit above the lowest
                // ten.
                AccessibilityServiceInfo newInfo = getServiceInfo();
                int previousFlags = newInfo.flags;
                if (event.getPackageName().equals(BrowserInfo.SAMSUNG_BROWSER.getPackageName())) {
                    newInfo.flags |= 8;
                } else {
                    newInfo.flags &= 0x3f7;
                }

                // Applied on every qualifying event, even when the flags did not change.
                setServiceInfo(newInfo);
            }

            AccessibilityEvent.eventTypeToString(event.getEventType());
            event.getContentChangeTypes();


            TkNodeInfo tkNodeInfo = fetchNodeInfo(event);
            if (tkNodeInfo == null) {
                printIliInfo("Event not relevant");
            } else {
                printIliInfo("---------------------------------------------------------------------------------------");
                // Status is computed only for relevant events, which also triggers the lazy
                // launcher-list load.
                DeviceIliStatus status = getDeviceStatus(tkNodeInfo);
                printIliInfo("Event relevant %s , \ndeviceStatus: %s", tkNodeInfo, status);

                // packages blocked for form detection are not passed on
                if (emitterDelegate != null && !status.isBlockedForFormDetection()) {
                    // backpressure will drop events if it has not capacity to handle it
                    if (!emitterDelegate.hasThrowable() && !emitterDelegate.hasCompleted() && emitterDelegate.hasObservers()) {
                    }
                    // Pushed into the subject; if the processor falls behind, the
                    // backpressure-drop operator discards pairs it has not requested.
                    emitterDelegate.onNext(new Pair<>(tkNodeInfo, status));
                }
            }

        } catch (Throwable throwable) {
            CrashlyticsHelper.logException(throwable);
        }
    }

    @Override
    public void onInterrupt() {
    }


    /*
     * This is triggered after we enable the accessibility event.
     */
    @Override
    public void onServiceConnected() {
    }


    /**
     * Injection must come before the subscription, since emitterDelegate is null until the graph
     * fills it.
     */
    @Override
    public void onCreate() {

        ((TKApplication) getApplicationContext())
                .getApplicationGraph().inject(this);

        // node events are processed off the main thread, dropped under backpressure
        emitterDelegate
                .onBackpressureDrop()
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.io())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CrashlyticsHelper.logException(throwable);
                    }
                })
                .subscribe(getNodeProcessor());

        // Read after subscribing, but it is set before any event reaches onAccessibilityEvent,
        // since events arrive only after onCreate.
        isLegacyKeyboard = SettingsUtils.doesIliRequireKeyboard();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service, it does not recreate it to redeliver a start request.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
