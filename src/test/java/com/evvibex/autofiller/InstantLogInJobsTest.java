/*
 * Runs Instant Log-In end to end under Robolectric. Each test starts from a freshly reset
 * StandInServer with a newly registered account, MainActivity running and one saved login for the
 * example site. Browser tests act as the page's content script: they send requests to the web view
 * client and read the app's reply from the javascript: URL it loads. Keyboard tests hand
 * SimpleKeyboard a real EditText's input connection, and the accessibility test builds another
 * app's screen from node infos that record what is typed or clicked. Robolectric does not run
 * started services by itself, so runStartedServices delivers them, while await keeps the looper
 * and the real clock moving through AppDriver until a probe returns something.
 */
package com.evvibex.autofiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.InputType;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.auth.AppDriver;
import com.evvibex.autofiller.atlas.ExtendedAtlasFieldInfo;
import com.evvibex.autofiller.atlas.RelevantIds;
import com.evvibex.autofiller.model.ExtraInstantLogInInformation;
import com.evvibex.autofiller.model.IliKeyboardState;
import com.evvibex.autofiller.model.InstantLogInState;
import com.evvibex.autofiller.window.FloatingWindowManager;
import com.evvibex.intel.MainActivity;
import com.evvibex.intel.RepromptMasterPasswordActivity;
import com.evvibex.autofiller.ui.InstantLoginSettingsFragment;
import com.evvibex.autofiller.ui.InstantOnboardActivity;
import com.evvibex.intel.keyboard.SimpleKeyboard;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.tools.DrawerHandler;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.SettingsUtils;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.DrawerAdapter;
import com.evvibex.intel.ui.browser.BrowserAccountSelectorDialogFragment;
import com.evvibex.intel.ui.browser.TabbedBrowserContainer;
import com.evvibex.stub.server.StandInServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityRecord;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Instant Log-In, signed up against the stand-in server with a login saved for www.example.com:
 * the browser's content-script bridge, the keyboard and the accessibility service fill it; the
 * settings switch walks through the permissions it needs.
 */
@RunWith(RobolectricTestRunner.class)
public class InstantLogInJobsTest {

    /**
     * The package given to the screen's nodes and to the accessibility events, so the app treats
     * them as coming from an app other than itself.
     */
    private static final String OTHER_APP = "com.example.mobile";

    /**
     * Created with each test instance, which installs TestPlayStore before setUp runs.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Kept across deliveries, so every start of FloatingWindowManager reaches the same service and
     * its overlay windows stay in place.
     */
    private ServiceController<FloatingWindowManager> windows;
    private Application app;
    private AssetService assets;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Reset first, so logins from earlier tests do not show up.
        StandInServer.startForApp().reset();
        app = RuntimeEnvironment.getApplication();
        driver.register("Ann Example", "ann@example.com", "Correct horse 42!");
        main = driver.start(MainActivity.class, new Intent(app, MainActivity.class));
        // One step lets work posted while MainActivity started run before its private asset
        // service is read.
        driver.step();
        // Read by reflection, so the login is saved through the same service the screens use.
        assets = ReflectionHelpers.getField(main, "assetService");
        assets.createAsset(AssetService.CreationMode.MANUAL, "Example", "https://www.example.com/login", "ann", "Site pass 1");
        // The tests that follow rely on exactly one saved login, and it appears only after
        // stepping.
        await("the saved login", () -> assets.getAssets().size() == 1);
    }

    @Test
    public void browserPageWithALoginFormGetsTheSavedAccountAndTheOneTheUserPicks() throws Exception {
        TabbedBrowserContainer browser = openBrowser(main);
        WebView webView = await("the tab's web view", () -> currentWebView(browser));
        webView.loadUrl("https://www.example.com/login");
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // the content script found a login form and asks for the site's accounts
        send(client, webView, "{\"faTrigger\":\"firstBackgroundQuery\",\"domain\":\"www.example.com\",\"needMetaForUrl\":true}", "cb1");
        // The answer comes back through a javascript: URL the app loads, so it is polled. The
        // first offered account must carry the saved user name and password.
        JsonObject first = await("the accounts answer", () -> answer(webView, "cb1"));
        JsonObject offered = first.getAsJsonObject("content").getAsJsonObject("assets").getAsJsonArray("faAssets").get(0).getAsJsonObject();
        assertEquals("ann", offered.get("login").getAsString());
        assertEquals("Site pass 1", offered.get("password").getAsString());

        // (Robolectric's web view takes the javascript: answer as its address; a real one keeps the page's)
        webView.loadUrl("https://www.example.com/login");
        // it asks the user to pick one: the selector shows the account, a tap sends its id back with the form
        send(client, webView, "{\"faTrigger\":\"tooltip-accountSelector\",\"options\":{\"forms\":{\"username\":\"#user\",\"password\":\"#pass\"}}}", "cb2");
        // Picking needs the selector fragment to be visible in MainActivity and its list to be
        // filled. layOut is needed because a RecyclerView creates its row views only when laid
        // out; otherwise getChildAt(0) would be null.
        BrowserAccountSelectorDialogFragment selector = await("the account selector", () -> visible(main, BrowserAccountSelectorDialogFragment.class));
        RecyclerView list = selector.getView().findViewById(R.id.account_list);
        await("the account row", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layOut(list);
        list.getChildAt(0).performClick();
        JsonObject picked = await("the picked account", () -> answer(webView, "cb2")).getAsJsonObject("content");
        assertEquals("accountSelected", picked.get("faCallback").getAsString());
        // The answer names the picked login by the saved asset's id and echoes back the form
        // selectors sent in the request.
        assertEquals(assets.getAssets().get(0).getId().toString(), picked.getAsJsonObject("selectedAsset").get("id").getAsString());
        assertEquals("#pass", picked.getAsJsonObject("form").get("password").getAsString());
    }

    @Test
    public void browserGivesAProtectedLoginToThePageOnceTheMasterPasswordIsTyped() throws Exception {
        Asset saved = assets.getAssets().get(0);
        // Marking the login protected and saving it makes the selector ask for the master password
        // before it answers the page.
        saved.setProtectedWithPassword(true);
        assets.updateAsset(saved, AssetService.CreationMode.MANUAL);
        TabbedBrowserContainer browser = openBrowser(main);
        WebView webView = await("the tab's web view", () -> currentWebView(browser));
        webView.loadUrl("https://www.example.com/login");
        send(shadowOf(webView).getWebViewClient(), webView,
                "{\"faTrigger\":\"tooltip-accountSelector\",\"options\":{\"forms\":{\"username\":\"#user\",\"password\":\"#pass\"}}}", "cb1");
        BrowserAccountSelectorDialogFragment selector = await("the account selector", () -> visible(main, BrowserAccountSelectorDialogFragment.class));
        RecyclerView list = selector.getView().findViewById(R.id.account_list);
        await("the account row", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layOut(list);
        list.getChildAt(0).performClick();

        // the selector asks for the master password on a sheet as wide as the screen
        View sheet = selector.getView();
        await("the master password field", () -> sheet.findViewById(R.id.reprompt_password).isShown());
        AppDriver.assertShownWhole(sheet.findViewById(R.id.btn_cancel));
        AppDriver.assertShownWhole(sheet.findViewById(R.id.btn_access));
        // Nothing has been sent to the page yet: the last URL loaded is not the answer to cb1.
        assertNull(answer(webView, "cb1"));
        EditText password = sheet.findViewById(R.id.reprompt_password);
        // This is the master password used at registration in setUp; the answer carrying the
        // login's id follows only after it is accepted.
        password.setText("Correct horse 42!");
        sheet.findViewById(R.id.btn_access).performClick();
        JsonObject picked = await("the picked account", () -> answer(webView, "cb1")).getAsJsonObject("content");
        assertEquals(saved.getId().toString(), picked.getAsJsonObject("selectedAsset").get("id").getAsString());
    }

    @Test
    public void keyboardTypesTheUserNameThenThePasswordOfThePickedLogin() throws Exception {
        // setupService creates the keyboard, and onCreateInputView then builds its key view, which
        // holds the list of logins.
        SimpleKeyboard keyboard = Robolectric.setupService(SimpleKeyboard.class);
        View keys = keyboard.onCreateInputView();
        // The keyboard's Instant Log-In state is set by reflection to what it would hold after
        // noticing a browser login form on the example site: displayed, with a user field at
        // position 0 and a password field.
        InstantLogInState state = ReflectionHelpers.getField(keyboard, "instantLogInState");
        state.setState(IliKeyboardState.KEYBOARD_DISPLAYED);
        state.setPackageName("com.android.chrome");
        state.setType(ExtraInstantLogInInformation.Type.BROWSER);
        state.setDomain("https://www.example.com/login");
        state.setRelevantIds(loginForm());

        EditText user = new EditText(app);
        EditText password = new EditText(app);
        startInput(keyboard, user);
        RecyclerView shown = keys.findViewById(R.id.keyboard_content);
        // Waits for more than two items before tapping the first row, which must hold the saved
        // login for the assertion below.
        await("the saved logins", () -> shown.getAdapter() != null && shown.getAdapter().getItemCount() > 2);
        layOut(shown);
        shown.getChildAt(0).performClick();
        // The tap writes the user name through the field's input connection and moves the state to
        // USER_INJECTED, which is what makes the next focused field get the password.
        assertEquals("ann", user.getText().toString());
        assertEquals(IliKeyboardState.KEYBOARD_USER_INJECTED, state.getState());

        // the next field that gains focus gets the password
        startInput(keyboard, password);
        // The password is awaited rather than checked at once, because it arrives only after the
        // field gains focus.
        await("the password", () -> "Site pass 1".equals(password.getText().toString()));
    }

    @Test
    public void keyboardHiddenBeforeItsKeysWereBuiltSwitchesBackWithoutFailing() throws Exception {
        SimpleKeyboard keyboard = Robolectric.setupService(SimpleKeyboard.class);
        // The window is hidden before onCreateInputView ever ran. Idling the looper runs whatever
        // that call posted, and the test passes as long as nothing throws.
        keyboard.onWindowHidden();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Runs with ConnectedAccessibilityService, so the service can set its service info and read it
     * back.
     */
    @Test
    @Config(shadows = ConnectedAccessibilityService.class)
    public void anotherAppsLoginScreenIsFilledWithTheProtectedLoginOnceTheMasterPasswordIsGiven() throws Exception {
        Asset saved = assets.getAssets().get(0);
        saved.setProtectedWithPassword(true);
        assets.updateAsset(saved, AssetService.CreationMode.MANUAL);
        // Overlay permission is granted, so the service may show its bubble over the other app.
        ShadowSettings.setCanDrawOverlays(true);
        EvviBexAccessibilityService service = Robolectric.setupService(EvviBexAccessibilityService.class);

        // another app's login screen: user name, password and the sign-in button
        List<String> typed = new ArrayList<>();
        // typed collects, in order, each text set into a node and each click on a node, so the
        // final assertion checks both the content and the order.
        AccessibilityNodeInfo root = node("android.widget.FrameLayout", "content", null, typed);
        AccessibilityNodeInfo user = node("android.widget.EditText", "username", root, typed);
        AccessibilityNodeInfo password = node("android.widget.EditText", "password", root, typed);
        // The password node is marked as a password both by its flag and by its input type.
        password.setPassword(true);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        AccessibilityNodeInfo button = node("android.widget.Button", "login_button", root, typed);
        // Unlike the defaults node gives, the button is not editable but is clickable.
        button.setEditable(false);
        button.setClickable(true);
        // The service reads the other app's screen from the active-window root set here.
        shadowOf(service).setRootInActiveWindow(root);

        // the screen shows: the bubble appears, a tap and the tutorial lead to the picker
        showScreen(service, user);
        // The bubble is tapped with a touch gesture, and the tutorial overlay that follows is
        // dismissed to reach the login picker.
        tap(await("the bubble", () -> window(R.id.bubble_container)));
        await("the tutorial", () -> window(R.id.dismiss_screen)).findViewById(R.id.dismiss_screen).performClick();
        pickFirstLogin();

        // the login is protected: the master password first
        RepromptMasterPasswordActivity reprompt = driver.awaitActivity(RepromptMasterPasswordActivity.class);
        // Nothing may be typed into the other app before the master password is accepted.
        assertTrue(typed.isEmpty());
        AppDriver.assertShownWhole(reprompt.findViewById(R.id.btn_access));
        AppDriver.type(reprompt, R.id.reprompt_password, "Correct horse 42!");
        AppDriver.click(reprompt, R.id.btn_access);
        // The reprompt finishes once the password is accepted; await keeps stepping until it does.
        driver.await("the master password checked", reprompt::isFinishing);

        // back in the other app, the same login now fills the form and signs in
        runStartedServices();
        showScreen(service, user);
        // This time no tutorial is dismissed: the picker follows the bubble directly.
        tap(await("the bubble again", () -> window(R.id.bubble_container)));
        pickFirstLogin();
        // One pass fills both fields and then clicks the sign-in button, in that order.
        assertEquals("[username=ann, password=Site pass 1, login_button clicked]", typed.toString());
    }

    @Test
    public void theSwitchWalksThroughTheOverlayAndAccessibilityPermissionsAndTurnsInstantLogInOn() throws Exception {
        // Overlay permission starts refused, so the onboarding has to ask for it.
        ShadowSettings.setCanDrawOverlays(false);
        // The settings screens must resolve for the onboarding to open them.
        installSettingsApp();
        SharedPreferencesHelper preferences = new SharedPreferencesHelper(app);
        InstantLoginSettingsFragment settings = new InstantLoginSettingsFragment();
        FragmentUtils.displayFragment(main, settings);
        // The fragment's view exists only after the fragment transaction runs, so it is awaited.
        CompoundButton toggle = await("the switch", () -> settings.getView()).findViewById(R.id.toggle_instant_log_in);
        assertFalse(toggle.isChecked());
        toggle.performClick();

        // the overlay step opens its system setting by itself and goes on once it is granted
        InstantOnboardActivity onboard = driver.awaitActivity(InstantOnboardActivity.class);
        // awaitActivity has already taken the onboarding intent from the queue, so the next
        // started activity is the overlay settings screen.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, await("the overlay setting", () -> shadowOf(app).getNextStartedActivity()).getAction());
        // Granting the permission lets the onboarding move on, which shows up as a new start of
        // InstantOnboardActivity.
        ShadowSettings.setCanDrawOverlays(true);
        onboard = driver.awaitActivity(InstantOnboardActivity.class);
        assertEquals(app.getString(R.string.onboard_instant_log_in_title_1), ((TextView) onboard.findViewById(R.id.onboard_title)).getText().toString());

        // the accessibility step
        AppDriver.click(onboard, R.id.onboard_action);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // Instant Log-In is not fully enabled while only the overlay permission is granted.
        assertFalse(SettingsUtils.isInstantLogInFullyEnabled(app, preferences));
        // Turning accessibility on and listing the app's service as enabled is what the system
        // setting would store. The flattened name is the package and the class joined by a slash.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, EvviBexAccessibilityService.class).flattenToString());
        onboard = driver.awaitActivity(InstantOnboardActivity.class);
        assertEquals(app.getString(R.string.onboard_instant_log_in_title_4), ((TextView) onboard.findViewById(R.id.onboard_title)).getText().toString());

        // done: the last tap turns Instant Log-In on
        AppDriver.click(onboard, R.id.onboard_action);
        assertTrue(onboard.isFinishing());
        // Both the saved preference and the system permissions are now in place.
        assertTrue(preferences.isInstantLogInOnceEnabled());
        assertTrue(SettingsUtils.isInstantLogInFullyEnabled(app, preferences));
    }

    /** The device's settings app, with the screens the onboarding opens. */
    private void installSettingsApp() throws Exception {
        // Registers an activity of the system settings package that answers both setting actions,
        // so the onboarding's intents resolve.
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.SubSettings");
        packages.addActivityIfNotPresent(settings);
        for (String action : new String[]{Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Settings.ACTION_ACCESSIBILITY_SETTINGS}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            if (action.equals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)) {
                // The overlay filter also requires the package data scheme, so it matches only
                // intents whose data is a package: URI.
                filter.addDataScheme("package");
            }
            packages.addIntentFilterForActivity(settings, filter);
        }
    }

    /** The system's side of the service's connection: the service info it keeps for the service. */
    @Implements(AccessibilityService.class)
    public static class ConnectedAccessibilityService extends ShadowAccessibilityService {
        /**
         * Starts as an empty info; setServiceInfo replaces it, and getServiceInfo returns the last
         * one set.
         */
        private AccessibilityServiceInfo info = new AccessibilityServiceInfo();

        @Implementation
        protected AccessibilityServiceInfo getServiceInfo() {
            return info;
        }

        @Implementation
        protected void setServiceInfo(AccessibilityServiceInfo info) {
            this.info = info;
        }
    }

    /** The form the picker lists the site's logins in; a tap on the first one. */
    private void pickFirstLogin() throws InterruptedException {
        // Waits for the overlay holding the picker list and for more than three items, lays the
        // list out and taps the first row. The services that the tap started are then delivered.
        RecyclerView list = await("the login picker", () -> window(R.id.keyboard_content)).findViewById(R.id.keyboard_content);
        await("the logins", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        layOut(list);
        list.getChildAt(0).performClick();
        runStartedServices();
    }

    /** A node of the other app's screen; the text set into it and a click on it are noted in typed. */
    private static AccessibilityNodeInfo node(String className, String id, AccessibilityNodeInfo parent, List<String> typed) {
        // A new node from the pool, visible, enabled and focusable; only EditText nodes are
        // editable.
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setPackageName(OTHER_APP);
        node.setClassName(className);
        // The resource id uses the package:id/name form, for example
        // com.example.mobile:id/username.
        node.setViewIdResourceName(OTHER_APP + ":id/" + id);
        node.setVisibleToUser(true);
        node.setEnabled(true);
        node.setFocusable(true);
        node.setEditable("android.widget.EditText".equals(className));
        // Every action reports success. Only set-text and click are recorded, as "id=text" and "id
        // clicked".
        shadowOf(node).setOnPerformActionListener((action, arguments) -> {
            if (action == AccessibilityNodeInfo.ACTION_SET_TEXT) {
                typed.add(id + "=" + arguments.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE));
            } else if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                typed.add(id + " clicked");
            }
            return true;
        });
        if (parent != null) {
            // Attached to the parent, so the service finds the node when it walks down from the
            // root.
            shadowOf(parent).addChild(node);
        }
        return node;
    }

    /** What the system sends the service when the other app's window shows. */
    private void showScreen(EvviBexAccessibilityService service, AccessibilityNodeInfo source) {
        // Sent straight to onAccessibilityEvent, with the user field as the event's source node.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(OTHER_APP);
        ((ShadowAccessibilityRecord) Shadow.extract(event)).setSourceNode(source);
        service.onAccessibilityEvent(event);
    }

    /** The overlay window (a view added to the window manager) that holds the view with this id. */
    private View window(int id) {
        // Started services are delivered first, so overlays the app has just asked for are added
        // before the search. A null result means none yet, and await keeps stepping.
        runStartedServices();
        // The shadow window manager lists every view added to it; the first view whose tree
        // contains the id is returned.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view.findViewById(id) != null) {
                return view;
            }
        }
        return null;
    }

    private static void tap(View view) {
        // A down and an up at (10, 10), 10 ms apart, dispatched as touch events so that the view's
        // own touch handling sees a tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Plays the system for the services the app starts: each start reaches its service. */
    private void runStartedServices() {
        // Only FloatingWindowManager and InstantLoginProcessingService starts are delivered; any
        // other start is taken from the queue and dropped.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            String name = intent.getComponent().getClassName();
            if (name.equals(FloatingWindowManager.class.getName())) {
                if (windows == null) {
                    windows = Robolectric.buildService(FloatingWindowManager.class).create();
                }
                // withIntent gives the same service the new intent before each start command.
                windows.withIntent(intent).startCommand(0, 1);
            } else if (name.equals(InstantLoginProcessingService.class.getName())) {
                // A new service is built for each intent, and onHandleIntent runs on the test
                // thread, so its work is done when this returns.
                Robolectric.buildService(InstantLoginProcessingService.class).create().get().onHandleIntent(intent);
            }
        }
    }

    private static void layOut(View view) {
        // Measures the view at exactly 480 by 800 px and lays it out, so a list creates its row
        // views.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private static RelevantIds loginForm() {
        // A login form of two fields, a general one and a password one, built on empty node infos;
        // position 0 marks the first field as the user field.
        RelevantIds ids = new RelevantIds();
        ids.addField(ExtendedAtlasFieldInfo.createGeneralFieldCandidate(android.view.accessibility.AccessibilityNodeInfo.obtain(), new Stack<Integer>()));
        ids.addField(ExtendedAtlasFieldInfo.createPasswordFieldCandidate(android.view.accessibility.AccessibilityNodeInfo.obtain(), new Stack<Integer>()));
        ids.setUserPosition(0);
        return ids;
    }

    /** What the system does when a field takes the focus: hands the keyboard the field's connection. */
    private static void startInput(SimpleKeyboard keyboard, EditText field) {
        EditorInfo info = new EditorInfo();
        info.packageName = "com.android.chrome";
        // The field creates the input connection, so text that the keyboard commits lands in this
        // EditText.
        InputConnection connection = field.onCreateInputConnection(info);
        // Sets the keyboard's current connection and editor info directly, then starts the input
        // view as a fresh start, not a restart.
        ReflectionHelpers.setField(keyboard, "mStartedInputConnection", connection);
        ReflectionHelpers.setField(keyboard, "mInputEditorInfo", info);
        keyboard.onStartInputView(info, false);
    }

    /** A request of the content script through the "android-tk" bridge, from the web view's thread. */
    private static void send(WebViewClient client, WebView webView, String message, String callbackId) throws Exception {
        // The message is Base64-encoded without line breaks, then URL-encoded, and travels with
        // its callback id in the bridge URL.
        String url = "https://android-tk/?method=sendMessage&content="
                + java.net.URLEncoder.encode(Base64.encodeToString(message.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8")
                + "&callbackUUID=" + callbackId;
        // The request is handled on a separate thread and joined, so its handling has finished
        // before the test goes on. Answers posted to the main looper still need await.
        Thread thread = new Thread(() -> client.shouldInterceptRequest(webView, url));
        thread.start();
        thread.join();
    }

    /** The app's answer to a callback, as the content script receives it. */
    private static JsonObject answer(WebView webView, String callbackId) {
        // Returns null while the last URL loaded is not the answer to this callback, so await
        // keeps waiting.
        String last = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript: chrome.runtime.callbacks.executeListener('" + callbackId + "', '";
        if (last == null || !last.startsWith(prefix)) {
            return null;
        }
        // The payload lies between the prefix and the last "');" of the URL; it is Base64-decoded
        // and parsed as a JSON object.
        String encoded = last.substring(prefix.length(), last.lastIndexOf("');"));
        return new JsonParser().parse(new String(Base64.decode(encoded, Base64.DEFAULT))).getAsJsonObject();
    }

    private TabbedBrowserContainer openBrowser(MainActivity main) throws Exception {
        android.widget.ListView drawer = main.findViewById(R.id.navigation_drawer_listview);
        // Finds the drawer row of the browser section and clicks its view, which is looked up
        // relative to the first visible row.
        for (int position = 0; position < drawer.getAdapter().getCount(); position++) {
            if (((DrawerAdapter) drawer.getAdapter()).getSection(position) == DrawerHandler.Section.SECTION_BROWSER) {
                drawer.performItemClick(drawer.getChildAt(position - drawer.getFirstVisiblePosition()), position, position);
                return await("the browser", () -> visible(main, TabbedBrowserContainer.class));
            }
        }
        throw new AssertionError("no browser in the drawer");
    }

    private static WebView currentWebView(TabbedBrowserContainer browser) {
        ViewPager pager = browser.getView().findViewById(R.id.webViews);
        // Returns the first WebView, searching depth first, in the pager child at the current
        // item's index, or null while no such child exists.
        View page = pager.getChildAt(pager.getCurrentItem());
        return page == null ? null : firstWebView(page);
    }

    private static WebView firstWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = firstWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private <F extends Fragment> F visible(MainActivity main, Class<F> type) {
        // Returns the first fragment of the given type in MainActivity's fragment manager that is
        // visible, or null.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Runs the app until the probe gives a value (not null, not false) and returns it. */
    private <T> T await(String what, Probe<T> probe) throws InterruptedException {
        // The probe is called once per step, and its first usable value is kept in found and
        // returned. Example: a probe giving false keeps the loop stepping, while one giving a view
        // ends it with that view. found.add always returns true, so in the condition it only
        // stores the value.
        List<T> found = new ArrayList<>();
        driver.await(what, () -> {
            T value = probe.get();
            return value != null && !Boolean.FALSE.equals(value) && found.add(value);
        });
        return found.get(0);
    }

    private interface Probe<T> {
        T get();
    }
}
