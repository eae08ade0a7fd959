package com.evvibex.autofiller.window;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.evvibex.android.R;
import com.evvibex.autofiller.AccessibilityUtils;
import com.evvibex.autofiller.EvviBexNotificationManager;
import com.evvibex.autofiller.model.ExtraInstantLogInInformation;
import com.evvibex.autofiller.model.IliKeyboardState;
import com.evvibex.autofiller.model.InstantLogInState;
import com.evvibex.core.SessionState;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.exception.IliException;
import com.evvibex.intel.oob.NotificationUtils;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.ScreenUtil;
import com.evvibex.intel.tools.SettingsUtils;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.Lazy;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;

/**
 * Service that allows for tap to ILI buttons to be displayed and responds to ILI logic by showing the appropriate windows
 * for any ILI action
 */
public class FloatingWindowManager extends Service {

    /**
     * Intent actions for displaying or dismissing ILI windows
     */
    public static final String ACTION_SHOW = "action_show";
    public static final String ACTION_DISMISS = "action_dismiss";
    public static final String ACTION_DISMISS_ALL = "action_dismiss_all";
    /**
     * When true, dismissing SWITCH_KEYBOARD_TUTORIAL stops there and does not go on to the
     * keyboard switch or asset selection. Every other type ignores it.
     */
    public static final String EXTRA_SILENT_DISMISS = "FloatingWindowManager.extra_silent_dismiss";


    /**
     * Holds Type.name(). The service reads it back with quietValueOf, so a missing or unknown name
     * becomes IDLE.
     */
    private static final String EXTRA_WINDOW_TYPE = "FloatingWindowManager.extra_window_type";
    private static final String EXTRA_TRIGGER_ANALYTICS = "FloatingWindowManager.extra_trigger_analytics";
    /**
     * Ten seconds in milliseconds. The first-time tap message dismisses itself after this delay.
     */
    private static final long TUTORIAL_DISPLAY_TIME = 10000L;

    /**
     * Kept apart from NOTIFICATION_ID (1323), so cancelling the form notification leaves the
     * foreground notification in place.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 102;

    /**
     * Possible window views that can be displayed over other applications
     */
    public enum Type {
        TAP_BUBBLE_MESSAGE,
        BUBBLE,
        OVERLAY_NOT_LOGGED_IN,
        SWITCH_KEYBOARD,
        SWITCH_KEYBOARD_TUTORIAL,
        ILI_ONBOARD_ACCESSIBILITY,
        ILI_ONBOARD_KEYBOARD,
        ILI_ACCESSIBILITY_WINDOW,
        IDLE, ASSET_SELECTION;

        /**
         * Quietly get the wanted enum value. Return default if none exist
         * @param typeName name of the enum value wanted
         * @return returned enum value, default IDLE
         */
        public static Type quietValueOf(String typeName) {
            // Exact, case-sensitive match. A null typeName matches nothing because equals(null) is
            // false, so it falls through to IDLE.
            for (Type type : values()) {
                if (type.name().equals(typeName)) {
                    return type;
                }
            }
            new StringBuilder().append("Received unknown window type").append(typeName);
            return IDLE;
        }
    }

    /**
     * Id of the ongoing form-detected notification. Reusing it in notify replaces the
     * notification, and clearNotification cancels it.
     */
    private static final int NOTIFICATION_ID = 1323;
    /**
     * Hash map containing all bound items
     */
    private HashMap<Type, FloatingWindow> items;

    //holds the system default display
    private Display display;
    private WindowManager windowManager;
    private NotificationManager notificationManager;
    /**
     * Lazy, so these objects are resolved on the first get(). That only happens inside command
     * handlers, after injection in onCreate.
     */
    @Inject protected Lazy<InstantLogInState> instantLogInState;
    @Inject protected Lazy<SessionStateProvider> sessionStateProvider;
    @Inject protected EvviBexNotificationManager evviBexNotificationManager;

    /**
     * Dismiss all ILI windows
     * @param context context to use
     */
    public static void dismissAll(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, FloatingWindowManager.class);
            intent.setAction(FloatingWindowManager.ACTION_DISMISS_ALL);
            // Every request reaches the service as a start command. onStartCommand calls
            // startForeground each time, which the platform expects after startForegroundService.
            context.startForegroundService(intent);
        }
    }

    /**
     * Dismiss a window from a given type
     * @param context context to use
     * @param type type of FloatingWindow dismissed
     */
    public static void dismissWindow(Context context, Type type) {
        // Dismisses without posting analytics.
        dismissWindow(context, type, false);
    }


    /**
     * Show a window from a given type
     * @param context context to use
     * @param type type of FloatingWindow displayed
     */
    public static void showWindow(Context context, Type type) {
        showWindow(context, type, false);
    }

    /**
     * Dismiss a window with a given type
     * @param context context to use
     * @param type window type to display
     * @param triggerAnalytics true if analytics needed, false otherwise
     */
    public static void dismissWindow(Context context, Type type, final boolean triggerAnalytics) {
        if (context != null) {
            Intent intent = new Intent(context, FloatingWindowManager.class);
            // type must be non-null, because name() is called on it here.
            intent.putExtra(EXTRA_WINDOW_TYPE, type.name());
            intent.putExtra(EXTRA_TRIGGER_ANALYTICS, triggerAnalytics);
            intent.setAction(FloatingWindowManager.ACTION_DISMISS);
            context.startForegroundService(intent);

        }
    }

    /**
     * Display a window with a given type
     * @param context context to use
     * @param type window type to display
     * @param triggerAnalytics true if analytics should be triggered, false otherwise
     */
    public static void showWindow(Context context, Type type, boolean triggerAnalytics) {
        if (context != null) {
            Intent intent = new Intent(context, FloatingWindowManager.class);
            intent.putExtra(EXTRA_WINDOW_TYPE, type.name());
            intent.putExtra(EXTRA_TRIGGER_ANALYTICS, triggerAnalytics);
            intent.setAction(FloatingWindowManager.ACTION_SHOW);
            context.startForegroundService(intent);

        }
    }

    /**
     * Dismiss all ILI windows
     */
    private void dismissAll() {
        // Values are set to null instead of removed. Replacing the value of an existing key does
        // not change the HashMap's structure, so the key-set iteration does not throw. A null
        // value means "not shown" everywhere in this class.
        for (Type type : items.keySet()) {
            if (items.get(type) != null) {
                //Dismiss specific FloatingWindow
                items.get(type).clearFloatingWindow();
                items.put(type, null);
            }
        }
    }

    /**
     * Dismiss a window thanks to its type
     * @param intent intent contain necessary info
     */
    private void dismissWindow(final Intent intent) {
        final Type type = Type.quietValueOf(intent.getStringExtra(EXTRA_WINDOW_TYPE));
        final boolean triggerAnalytics = intent.getBooleanExtra(EXTRA_TRIGGER_ANALYTICS, false);

        if (items.get(type) != null && items.get(type) != null) {
            new StringBuilder().append("EvviBexAccessibilityServiceDismiss window for type ").append(type).append(" item ").append(items.get(type)).append(" NOT NULL");
            // The window is removed before its type-specific follow-up runs. A window opened by
            // that follow-up therefore gets a fresh entry and is not the one being cleared.
            removeView(type);

            switch (type) {
                case OVERLAY_NOT_LOGGED_IN:
                    if (triggerAnalytics) {
                        StatService.postSimpleSignal(this, "Clicked button", new Props(
                                "button_intent", "close",
                                "view_context", "login_to_app"
                        ));
                        StatService.postSimpleSignal(this, "Dismissed overlay", new Props(
                            "overlay_type", "login_to_evvibex",
                            "third_party_app_name", instantLogInState.get().getPackageName(),
                            "context", instantLogInState.get().getType() == ExtraInstantLogInInformation.Type.EXTERNAL_APP ? "third_party_app_android" : "external_browser_android"
                        ));
                    }
                    break;
                case IDLE:
                    new StringBuilder().append("EvviBexAccessibilityServiceWindow type ").append(type).append(" doesn't require dismissal");
                    break;
                case BUBBLE:
                    // The ongoing notification and the first-time tap message belong to the
                    // bubble, so they are cleared with it.
                    clearNotification();
                    removeView(Type.TAP_BUBBLE_MESSAGE);
                    break;
                case ASSET_SELECTION:
                    //DO NOTHING
                    break;
                case SWITCH_KEYBOARD_TUTORIAL:
                    if (triggerAnalytics) {
                        StatService.postSimpleSignal(this, "Clicked button", new Props(
                                "button_intent", "close",
                                "view_context", "login_to_app"
                        ));

                        StatService.postSimpleSignal(this, "Dismissed overlay", new Props(
                                "overlay_type", "instant_login_trigger_hi_there",
                                "third_party_app_name", instantLogInState.get().getPackageName(),
                                "context", instantLogInState.get().getType() == ExtraInstantLogInInformation.Type.EXTERNAL_APP ? "third_party_app_android" : "external_browser_android"
                        ));
                    }

                    // Unless the dismissal is silent, closing the tutorial continues the flow.
                    // Devices that need the ILI keyboard go to the keyboard switch, and the rest
                    // go to asset selection.
                    if (!intent.getBooleanExtra(EXTRA_SILENT_DISMISS, false)) {
                        if (SettingsUtils.doesIliRequireKeyboard())
                            switchKeyboard();
                        else {
                            displayAssetSelection();
                        }
                    }
                    break;

                case SWITCH_KEYBOARD:

                    if (triggerAnalytics) {
                        StatService.postSimpleSignal(this, "Dismissed overlay", new Props(
                                "overlay_type", "instant_login_trigger_hi_there",
                                "third_party_app_name", instantLogInState.get().getPackageName(),
                                "context", instantLogInState.get().getType() == ExtraInstantLogInInformation.Type.EXTERNAL_APP ? "third_party_app_android" : "external_browser_android"
                        ));
                    }
                    break;
                default:
                    break;
            }
        } else {
            new StringBuilder().append("EvviBexAccessibilityServiceWindow type ").append(type).append(" already dismissed");
        }
    }

    /**
     * Shows the window for the intent's type. If a window of that type is already stored, it is
     * relaunched and not rebuilt. Otherwise the type's case builds the window or runs its flow.
     */
    private void showWindow(Intent intent) {
        intent.getStringExtra(EXTRA_WINDOW_TYPE);
        final Type type = Type.quietValueOf(intent.getStringExtra(EXTRA_WINDOW_TYPE));
        final boolean triggerAnalytics = intent.getBooleanExtra(EXTRA_TRIGGER_ANALYTICS, false);

        FloatingWindow item = null;

        //Check if a FloatingWindow instance of this type has already been created
        if(items.get(type) != null) {
            //If it exists, launch it again
            new StringBuilder().append("EvviBexAccessibilityServiceView already displayed for type ").append(type);
            item = items.get(type);
            item.launch(this.display);
        } else {
            switch (type) {
                case IDLE:
                    //Do nothing
                    break;
                case BUBBLE:
                    // Posted before the block check, so the notification appears even when the
                    // bubble itself is suppressed.
                    launchNotification();
                    // The bubble stays hidden while a keyboard-switch or asset-selection window is
                    // stored.
                    if (!shouldBlockBubble()) {
                        item = new BubbleFloatingWindow(getApplicationContext(), windowManager);
                        item.makeClickable();
                        item.launch(this.display);
                        // On the first instant login, the tap message is shown instead of posting
                        // the usual viewed-overlay signal.
                        if(new SharedPreferencesHelper(this).
                                isFirstInstantLogin())
                            displayTapBubbleMessage();
                        else {
                            StatService.postViewedOverlay(this, instantLogInState.get().getType(), "instant_login_trigger", instantLogInState.get().getPackageName(), null, 0);
                        }
                    }
                    break;
                case TAP_BUBBLE_MESSAGE:
                    item = new BubbleMessageFloatingWindow(getApplicationContext(), windowManager);
                    item.makeClickable();
                    item.launch(this.display);
                    //Dismiss the message automatically after a delay
                    Observable.timer(TUTORIAL_DISPLAY_TIME, TimeUnit.MILLISECONDS)
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    // Observable.timer emits on RxJava's computation scheduler by
                                    // default. Sending a dismiss intent moves the removal back to
                                    // onStartCommand on the main thread. If the message is already
                                    // gone, the dismiss does nothing.
                                    FloatingWindowManager.dismissWindow(getApplicationContext(), Type.TAP_BUBBLE_MESSAGE);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                }
                            });
                    break;
                case SWITCH_KEYBOARD:
                    // Reached only on devices that need no keyboard. The ILI state is reset and no
                    // window is shown.
                    if (!SettingsUtils.doesIliRequireKeyboard()) {
                        CrashlyticsHelper.logException(new IliException("Reached SWITCH_KEYBOARD screen on a device which doesn't require it"));
                        instantLogInState.get().resetState();
                    } else {
                        // These dismissals are queued as start commands, so they run after this
                        // command returns. The bubble is still stored while the rest of this case
                        // runs.
                        dismissWindow(getApplicationContext(), Type.BUBBLE);
                        dismissWindow(getApplicationContext(), Type.TAP_BUBBLE_MESSAGE);
                        dismissWindow(getApplicationContext(), Type.OVERLAY_NOT_LOGGED_IN);

                        // Without an active session, the not-logged-in overlay is shown in place
                        // of the ILI flow.
                        if (sessionStateProvider.get().getSessionState() == SessionState.ACTIVE) {
                            if (triggerAnalytics) {
                                StatService.postClickedOnOverlay(this,instantLogInState.get().getType(), instantLogInState.get().isFirstLaunch() ? "instant_login_trigger" : "instant_login_trigger_first_time",
                                        instantLogInState.get().getPackageName(), "login", 0, null, 0);
                            }

                            // On first launch the tutorial appears first. Its dismissal leads back
                            // to switchKeyboard.
                            if (instantLogInState.get().isFirstLaunch()) {
                                displayIliTutorial();
                            } else {
                                switchKeyboard();
                            }
                        } else {
                            showWindow(getBaseContext(), Type.OVERLAY_NOT_LOGGED_IN);
                        }
                    }
                    break;
                case OVERLAY_NOT_LOGGED_IN:
                    // The overlay receives the shared state object, from which it reads the target
                    // app.
                    item = new NotLoggedInWindow(getApplicationContext(), windowManager, instantLogInState.get());
                    item.makeClickable();
                    StatService.postViewedOverlay(this, instantLogInState.get().getType(), "login_to_evvibex", instantLogInState.get().getPackageName(), null, 0);
                    item.launch(this.display);
                    break;
                case ASSET_SELECTION:
                    // The same flow as SWITCH_KEYBOARD, but for devices that do not need the ILI
                    // keyboard. It ends in asset selection instead of a keyboard switch.
                    if (SettingsUtils.doesIliRequireKeyboard()) {
                        CrashlyticsHelper.logException(new IliException("Reached SWITCH_KEYBOARD screen on a device which doesn't require it"));
                        instantLogInState.get().resetState();
                    } else {
                        dismissWindow(getApplicationContext(), Type.BUBBLE);
                        dismissWindow(getApplicationContext(), Type.TAP_BUBBLE_MESSAGE);
                        dismissWindow(getApplicationContext(), Type.OVERLAY_NOT_LOGGED_IN);

                        if (sessionStateProvider.get().getSessionState() == SessionState.ACTIVE) {
                            if (triggerAnalytics) {
                                StatService.postClickedOnOverlay(this,instantLogInState.get().getType(), "instant_login_trigger",
                                        instantLogInState.get().getPackageName(), "login", 0, null, 0);
                            }
                            if (instantLogInState.get().isFirstLaunch()) {
                                displayIliTutorial();
                            } else {
                                displayAssetSelection();
                            }
                        } else {
                            showWindow(getBaseContext(), Type.OVERLAY_NOT_LOGGED_IN);
                        }
                    }
                    break;
                case ILI_ONBOARD_KEYBOARD:
                    item = new IliLegacyKeyboardFloatingWindow(getApplicationContext(), windowManager);
                    item.launch(this.display);
                    item.makeClickable();
                    break;
                case ILI_ONBOARD_ACCESSIBILITY:
                    item = new IliAccessibilityFloatingWindow(getApplicationContext(), windowManager);
                    item.launch(this.display);
                    item.makeClickable();
                    break;
                default:
                    item = null;
                    new StringBuilder().append("Unable to create ").append(type).append(" items");
                    break;
            }

            // SWITCH_KEYBOARD, ASSET_SELECTION, IDLE and a blocked BUBBLE leave item null, so
            // nothing is stored here. The helpers store their own windows under SWITCH_KEYBOARD,
            // ASSET_SELECTION or SWITCH_KEYBOARD_TUTORIAL.
            if(item != null) {
                items.put(type, item);
            }
        }
    }

    /**
     * Clear the notification displayed below status bar
     */
    private void clearNotification() {
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Dismiss the keyboard tutorial window
     * @param context context to use
     * @param silentDismiss true shouldn't launch other FloatingWindow, false otherwise
     */
    public static void dismissKeyboardTutorialWindow(Context context, boolean silentDismiss) {
        // Always posts the dismissal analytics. silentDismiss only controls whether the flow
        // continues afterwards.
        if (context != null) {
            Intent intent = new Intent(context, FloatingWindowManager.class);
            intent.putExtra(FloatingWindowManager.EXTRA_WINDOW_TYPE, FloatingWindowManager.Type.SWITCH_KEYBOARD_TUTORIAL.name());
            intent.putExtra(FloatingWindowManager.EXTRA_TRIGGER_ANALYTICS, true);
            intent.putExtra(FloatingWindowManager.EXTRA_SILENT_DISMISS, silentDismiss);
            intent.setAction(FloatingWindowManager.ACTION_DISMISS);
            context.startForegroundService(intent);
        }
    }

    /**
     * Display the asset selection window
     */
    private void displayAssetSelection() {
        StatService.postViewedOverlay(this, instantLogInState.get().getType(), "select_asset_from_multiple", instantLogInState.get().getPackageName(), null, 0);

        AssetSelectionWindow assetSelectionWindow = new AssetSelectionWindow(getApplicationContext(), windowManager);
        assetSelectionWindow.makeClickable();
        assetSelectionWindow.launch(this.display);

        // Stored entries under this type make shouldBlockBubble return true.
        items.put(Type.ASSET_SELECTION, assetSelectionWindow);
    }

    /**
     * Display the ILI tutorial window
     */
    private void displayIliTutorial() {
        StatService.postViewedOverlay(this, instantLogInState.get().getType(), "instant_login_trigger_hi_there", instantLogInState.get().getPackageName(), null, 0);

        FloatingWindow item = new SwitchKeyboardTutorialWindow(getApplicationContext(), windowManager);
        item.makeClickable();
        item.launch(this.display);

        // Stored so that a later SWITCH_KEYBOARD_TUTORIAL dismissal finds it and continues the
        // flow.
        items.put(Type.SWITCH_KEYBOARD_TUTORIAL, item);
    }

    /**
     * Display the first time user bubble message when the bubble is shown for the first time
     */
    private void displayTapBubbleMessage() {
        // Sent as an intent, so the message is built on a later command. If one is already shown,
        // it is relaunched instead.
        showWindow(getApplicationContext(), Type.TAP_BUBBLE_MESSAGE);
        StatService.postViewedOverlay(this, instantLogInState.get().getType(), "instant_login_trigger_first_time", instantLogInState.get().getPackageName(), null, 0);

    }

    /**
     * Display the ongoing notification for a detected form
     */
    private void launchNotification() {
        final int sdkVersion = Build.VERSION.SDK_INT;

        Intent notificationIntent = new Intent(this.getApplicationContext(), FloatingWindowManager.class);

        PendingIntent intent;
        // From Android 12 a PendingIntent must state its mutability. Request code 130 with the
        // same intent always resolves to the same PendingIntent.
        if (sdkVersion >= Build.VERSION_CODES.S) {
            // The content intent carries no action, so tapping the notification neither shows nor
            // dismisses any window.
            intent = PendingIntent.getService(getApplicationContext(), NotificationUtils.REQUEST_CODE_ILI_FORM, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            intent = PendingIntent.getService(getApplicationContext(), NotificationUtils.REQUEST_CODE_ILI_FORM, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Notification.Builder builder = new Notification.Builder(this.getApplicationContext(),
                this.evviBexNotificationManager.createNotificationChannel(this));
        builder
                .setSmallIcon(R.drawable.notification_white)
                .setContentTitle(getApplicationContext().getString(R.string.brand_name))
                .setContentIntent(intent)
                .setPriority(Notification.PRIORITY_LOW)
                .setOngoing(true)
                .setContentText(getApplicationContext().getString(R.string.detected_form));
        // setOngoing keeps the notification from being swiped away. It goes only through
        // clearNotification, on BUBBLE dismissal or dismiss-all.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Tasks to run on service start depending on passed intent
     * @param intent intent calling the start of the service
     */
    private void processIntentOnStart(final Intent intent) {

        // START_STICKY restarts can deliver a null intent. The method returns, and onStartCommand
        // still calls startForeground.
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        // An intent with no action ends in the catch below, so nothing is shown or dismissed.
        try {
            switch (action) {
                case ACTION_SHOW:
                    showWindow(intent);
                    break;
                case ACTION_DISMISS:
                    //Dismiss the window corresponding to the type passed in through the window type extra
                    dismissWindow(intent);
                    break;
                case ACTION_DISMISS_ALL:
                    //Dismiss all windows
                    clearNotification();
                    dismissAll();
                    instantLogInState.get().resetState();
                    break;
                default:
                    // Ignore all other actions
            }
        } catch(Exception e) {

            // Exceptions from the handlers stop here, so onStartCommand still reaches
            // startForeground.
            new StringBuilder().append("Unable to perform ILI task for action: ").append(action).append(" and type ").append(intent.getStringExtra(EXTRA_WINDOW_TYPE));

        }
    }

    /**
     * Remove a FloatingWindow view from screen and set object to null
     * @param type type of FloatingWindow
     */
    private void removeView(Type type) {
        // Does nothing for a type that is absent or already cleared.
        if (items.get(type) != null) {
            items.get(type).clearFloatingWindow();
            items.put(type, null);
        }
    }

    /**
     * Predicates whether or not the ILI bubble should be displayed depending on other ILI windows
     * @return true if ILI bubble shouldn't be displayed, false otherwise
     */
    private boolean shouldBlockBubble() {
        // A null entry counts as not shown, the same as a missing key.
        return items.get(Type.SWITCH_KEYBOARD) != null || items.get(Type.ASSET_SELECTION) != null;
    }

    /**
     * Focus and display SwitchKeyboardWindow launching switch keyboard action
     */
    private void switchKeyboard() {
        // The user field is focused and the state set to SWITCH_KEYBOARD_ATTEMPT before the window
        // appears.
        AccessibilityUtils.focusOnUserField(this.instantLogInState.get().getRelevantIds(), null);
        instantLogInState.get().setState(IliKeyboardState.SWITCH_KEYBOARD_ATTEMPT);
        StatService.postViewedOverlay(this, instantLogInState.get().getType(), "instant_login_trigger_hi_there", instantLogInState.get().getPackageName(), null, 0);
        // Screen dimensions come from the display captured in onCreate.
        FloatingWindow item = new SwitchKeyboardWindow(getApplicationContext(), windowManager, ScreenUtil.getScreenDimensions(display));
        item.launch(this.display);

        items.put(Type.SWITCH_KEYBOARD, item);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service, so binding is not supported.
        return null;
    }

    /**
     * Capture Configuration change action and modify display change accordingly. Loop through displayed FloatingWindow list
     * in order to change their layout and modify their position if necessary
     * @param configuration new configuration
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Each stored window lays itself out again for the new configuration.
        super.onConfigurationChanged(configuration);

        FloatingWindow item;

        for (Type type : items.keySet()) {
            if(items.get(type) != null) {
                item = items.get(type);
                if(item != null) {
                    //If non null it means we have displayed FloatingWindow

                    item.updateLayout(configuration);

                } else {

                    items.put(type, null);
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        this.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The default display is captured once and used for every window launch.
        this.display = this.windowManager.getDefaultDisplay();

        ((TKApplication) this.getApplicationContext()).getApplicationGraph().inject(this);

        // Created in onCreate, which runs before any onStartCommand, so every handler can assume
        // items is non-null.
        items = new HashMap<>();
        this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        // Removes the foreground notification posted by onStartCommand.
        this.evviBexNotificationManager.clearNotification(this, FOREGROUND_NOTIFICATION_ID);
        super.onDestroy();
    }

    /**
     * Main method of the service. Starts by processing intent action and then filter out actions
     * thanks to the type of the incoming intents
     * @param intent incoming intent starting the service
     * @param flags extra information used to start a service
     * @param startId startId counter
     * @return type of call helping OS decide how to handle service kill
     */
    @Override
    public int onStartCommand(final Intent intent, final int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        processIntentOnStart(intent);
        // Runs on every command, including a null intent. The same id updates one notification
        // instead of adding more.
        startForeground(FOREGROUND_NOTIFICATION_ID, this.evviBexNotificationManager.
                buildForegroundNotification(this, this.getApplicationContext()
                        .getResources().getString(R.string.instant_login_notification)));
        // START_STICKY asks the system to restart the service after it is killed, typically with a
        // null intent.
        return START_STICKY;
    }
}
