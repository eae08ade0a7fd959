package com.evvibex.autofiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.auth.RegistrationResult;
import com.evvibex.autofiller.atlas.ExtendedAtlasFieldInfo;
import com.evvibex.autofiller.atlas.RelevantIds;
import com.evvibex.autofiller.model.ExtraInstantLogInInformation;
import com.evvibex.autofiller.model.IliKeyboardState;
import com.evvibex.autofiller.model.InstantLogInState;
import com.evvibex.intel.MainActivity;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.keyboard.SimpleKeyboard;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.tools.DrawerHandler;
import com.evvibex.intel.ui.DrawerAdapter;
import com.evvibex.intel.ui.browser.BrowserAccountSelectorDialogFragment;
import com.evvibex.intel.ui.browser.TabbedBrowserContainer;
import com.evvibex.session.EvviBexManager;
import com.evvibex.stub.server.StandInServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Stack;

import dagger.ObjectGraph;

/**
 * Instant Log-In, signed up against the stand-in server with a login saved for www.example.com:
 * the browser's content-script bridge, the keyboard and the accessibility service fill it.
 */
@RunWith(RobolectricTestRunner.class)
public class InstantLogInJobsTest {

    private static final long MAX_REAL_MS = 30000;

    private Application app;
    private ObjectGraph graph;
    private AssetService assets;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandInServer.startForApp().reset();
        app = RuntimeEnvironment.getApplication();
        graph = ((TKApplication) app).getApplicationGraph();
        RegistrationResult[] result = new RegistrationResult[1];
        graph.get(EvviBexManager.class).createUser("Ann Example", "ann@example.com", "Correct horse 42!", "en-US")
                .subscribe(registrationResult -> result[0] = registrationResult);
        await("the registration", () -> result[0]);
        assertTrue(result[0].getErrorCode(), result[0].succeeded());
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        step();
        assets = ReflectionHelpers.getField(main, "assetService");
        assets.createAsset(AssetService.CreationMode.MANUAL, "Example", "https://www.example.com/login", "ann", "Site pass 1");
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
        JsonObject first = await("the accounts answer", () -> answer(webView, "cb1"));
        JsonObject offered = first.getAsJsonObject("content").getAsJsonObject("assets").getAsJsonArray("faAssets").get(0).getAsJsonObject();
        assertEquals("ann", offered.get("login").getAsString());
        assertEquals("Site pass 1", offered.get("password").getAsString());

        // (Robolectric's web view takes the javascript: answer as its address; a real one keeps the page's)
        webView.loadUrl("https://www.example.com/login");
        // it asks the user to pick one: the selector shows the account, a tap sends its id back with the form
        send(client, webView, "{\"faTrigger\":\"tooltip-accountSelector\",\"options\":{\"forms\":{\"username\":\"#user\",\"password\":\"#pass\"}}}", "cb2");
        BrowserAccountSelectorDialogFragment selector = await("the account selector", () -> visible(main, BrowserAccountSelectorDialogFragment.class));
        RecyclerView list = selector.getView().findViewById(R.id.account_list);
        await("the account row", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layOut(list);
        list.getChildAt(0).performClick();
        JsonObject picked = await("the picked account", () -> answer(webView, "cb2")).getAsJsonObject("content");
        assertEquals("accountSelected", picked.get("faCallback").getAsString());
        assertEquals(assets.getAssets().get(0).getId().toString(), picked.getAsJsonObject("selectedAsset").get("id").getAsString());
        assertEquals("#pass", picked.getAsJsonObject("form").get("password").getAsString());
    }

    @Test
    public void keyboardTypesTheUserNameThenThePasswordOfThePickedLogin() throws Exception {
        SimpleKeyboard keyboard = Robolectric.setupService(SimpleKeyboard.class);
        View keys = keyboard.onCreateInputView();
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
        await("the saved logins", () -> shown.getAdapter() != null && shown.getAdapter().getItemCount() > 2);
        layOut(shown);
        shown.getChildAt(0).performClick();
        assertEquals("ann", user.getText().toString());
        assertEquals(IliKeyboardState.KEYBOARD_USER_INJECTED, state.getState());

        // the next field that gains focus gets the password
        startInput(keyboard, password);
        await("the password", () -> "Site pass 1".equals(password.getText().toString()));
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private static RelevantIds loginForm() {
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
        InputConnection connection = field.onCreateInputConnection(info);
        ReflectionHelpers.setField(keyboard, "mStartedInputConnection", connection);
        ReflectionHelpers.setField(keyboard, "mInputEditorInfo", info);
        keyboard.onStartInputView(info, false);
    }

    /** A request of the content script through the "android-tk" bridge, from the web view's thread. */
    private static void send(WebViewClient client, WebView webView, String message, String callbackId) throws Exception {
        String url = "https://android-tk/?method=sendMessage&content="
                + java.net.URLEncoder.encode(Base64.encodeToString(message.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8")
                + "&callbackUUID=" + callbackId;
        Thread thread = new Thread(() -> client.shouldInterceptRequest(webView, url));
        thread.start();
        thread.join();
    }

    /** The app's answer to a callback, as the content script receives it. */
    private static JsonObject answer(WebView webView, String callbackId) {
        String last = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript: chrome.runtime.callbacks.executeListener('" + callbackId + "', '";
        if (last == null || !last.startsWith(prefix)) {
            return null;
        }
        String encoded = last.substring(prefix.length(), last.lastIndexOf("');"));
        return new JsonParser().parse(new String(Base64.decode(encoded, Base64.DEFAULT))).getAsJsonObject();
    }

    private TabbedBrowserContainer openBrowser(MainActivity main) throws Exception {
        android.widget.ListView drawer = main.findViewById(R.id.navigation_drawer_listview);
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

    private static <F extends Fragment> F visible(MainActivity main, Class<F> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static <T> T await(String what, Probe<T> probe) throws Exception {
        long begin = System.currentTimeMillis();
        while (System.currentTimeMillis() - begin < MAX_REAL_MS) {
            step();
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    private interface Probe<T> {
        T get() throws Exception;
    }
}
