/*
 * Fragment hosting an in-app web browser whose tabs are TabInfo pages in a ViewPager, supplied by
 * the injected TabsAdapter. Each tab is mirrored as a BrowserTab record in
 * BrowserTabStateStorageService, and onActivityCreated rebuilds tabs from those records, or opens
 * one for a URL or asset passed in the arguments. The tab overview activity reports removed, new
 * or selected tabs back through onActivityResult. A WebViewListener built by createWebListener
 * keeps the address bar, progress bar and stored records in step with page loads. Credential
 * callbacks from page scripts drive an account selector, a one-tap login held in the fragment
 * arguments, and a banner offering to save or update a detected login; downloads and suggestion
 * grids are handled here too.
 */
package com.evvibex.intel.ui.browser;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.api.v0.android.ParcelableAsset;
import com.evvibex.api.v0.crypto.CommonCryptoUtils;
import com.evvibex.api.v0.exceptions.AccountLoginRequiredException;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.event.AssetCrudEvent;
import com.evvibex.intel.event.LoadUrlEvent;
import com.evvibex.intel.event.OpenWebSiteEvent;
import com.evvibex.intel.event.SecurityFactorConfirmedEvent;
import com.evvibex.intel.event.SessionModelUpdatedEvent;
import com.evvibex.intel.event.ShowDrawerTutorialEvent;
import com.evvibex.intel.fragment.AbstractSearchActionBarFragment;
import com.evvibex.intel.fragment.BackButtonGuardRail;
import com.evvibex.intel.fragment.DialogConfirmMasterPasswordFragment;
import com.evvibex.intel.model.local.BrowserTab;
import com.evvibex.intel.model.meta.Website;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.services.local.BrowserTabStateStorageService;
import com.evvibex.intel.services.local.UsageTracker;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.DomainValidator;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.ViewHelper;
import com.evvibex.intel.tools.WebViewSnapshotHelper;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.intel.ui.BackableFragment;
import com.evvibex.intel.ui.assets.EditAssetFragment;
import com.evvibex.intel.ui.browser.cs.IsolatedJavascriptInterface;
import com.evvibex.intel.ui.overflowmenu.BrowserOverflowMenu;
import com.evvibex.launchpad.AssetSortType;
import com.evvibex.tracker.BehaviourTracker;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.spongycastle.crypto.CryptoException;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.HexCodec;

/**
 * A screen that can browse the internet using Android WebSettings and manages a list of
 * {@link TabInfo}.
 */
public class TabbedBrowserContainer extends AbstractSearchActionBarFragment implements TabsAdapter.TabListener, BackableFragment, BackButtonGuardRail,
        BrowserOverflowMenu.OptionsItemSelectedProxyListener, IsolatedJavascriptInterface.ContentScriptCallbackListener, DownloadListener {

    /**
     * Treated like an empty address by fillAddressText, so the address field shows its hint
     * instead of this text.
     */
    public static final String ABOUT_BLANK = "about:blank";
    /**
     * Marker searched for in a Content-Disposition header; the file name starts right after it and
     * ends at the next double quote.
     */
    public static final String FILENAME = "filename=\"";

    private static final String TAG = "TabbedBrowserContainer";

    /**
     * Saved-state key for the pager position; onActivityCreated prefers it over the currentTab
     * field when restoring.
     */
    private static final String BUNDLE_CURRENT_TAB = "currentTab";
    /**
     * Argument key holding a pending one-tap asset id. handleAccountSelected sets it,
     * getLatestOneTapAsset reads it, and resetLatestOneTapRequest removes it once the login has
     * been injected.
     */
    private static final String BUNDLE_ASSET = "asset";
    private static final String BUNDLE_URL = "url";
    private static final String BUNDLE_SAVED_HAS_HANDLED_ACCOUNT_SELECTED = "handledAcountSelected";

    /**
     * Upper limit on tabs, enforced when trimming stored tabs at startup and when the tab overview
     * asks for a new tab.
     */
    private static final int MAX_TABS = 6;

    // Request code identifying additional permissions requests.
    private static final int LOCAL_STORAGE_PERMISSION_REQUEST_CODE = 22588;

    /**
     * Static, so the DownloadManager is looked up once and then shared by every instance of this
     * fragment.
     */
    private static DownloadManager downloadManager;

    /**
     * Creates a new instance with a provided asset ID.
     *
     * @param assetId ID of a {@link LocalAsset} this browser is loading.
     * @return new instance
     */
    public static TabbedBrowserContainer newInstance(final Long assetId) {
        // The new bundle replaces the empty one set by the constructor. The asset id both selects
        // the first URL in onActivityCreated and later triggers automatic login in
        // onAssetListLoaded.
        TabbedBrowserContainer fragment = new TabbedBrowserContainer();
        Bundle bundle = new Bundle();
        bundle.putLong(BUNDLE_ASSET, assetId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates a new instance with a pre-defined URL for the first tab.
     *
     * @param url initial URL
     * @return new instance
     */
    public static TabbedBrowserContainer newInstance(final String url) {
        // onActivityCreated checks this URL before any asset id, so it wins when both keys are
        // present.
        TabbedBrowserContainer fragment = new TabbedBrowserContainer();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Injected fields are package-private so the generated adapter in this package can assign them
     * directly.
     */
    @Inject
    BrowserTabStateStorageService browserTabStateStorageService;

    @Inject
    IDVault sessionManager;

    @Inject
    AssetService assetService;

    @Inject
    Lazy<StatHelper> statHelperLazy;

    @Inject
    Lazy<UsageTracker> usageTracker;

    @Inject
    BehaviourTracker behaviourTracker;

    @Inject
    Lazy<DomainValidator> urlHelper;

    @Inject
    TabsAdapter tabsAdapter;


    /**
     * Prepared in onDownloadStart and kept so onRequestPermissionsResult can enqueue it once
     * storage permission is granted.
     */
    private DownloadManager.Request request = null;

    /** Name of the file being downloaded. */
    private String fileName = "";

    /** UI: top progress bar used while loading or waiting for feedback. */
    private ProgressBar progressBarLoading;

    /** UI: editable add-on of the action bar. */
    private TextView addressEditText;

    /** UI: overflow menu anchored near the overflow menu button. */
    private PopupWindow overflowPopupWindow;

    /** UI: tab count when website is minimized. */
    private TextView tabCount;

    /** UI: view pager for the tab views. */
    private ViewPager viewPager;

    /**
     * Set in onCreateView from the address-bar hint string resource.
     */
    private String homeUrl;
    /**
     * URL of the most recent download; onPageFinished skips the storage update when a finished
     * page has this URL.
     */
    private String downloadUrl;

    /**
     * Most recent account selector shown. It is reused for later script callbacks and for
     * master-password or login confirmations, and stays null until the first selector is
     * displayed.
     */
    private BrowserAccountSelectorDialogFragment browserAccountSelectorDialogFragment;

    private RelativeLayout lytUpdateAsset;
    private TextView textUpdateAsset;
    private Button btnUpdateAsset;
    private ImageView btnCloseUpdateAsset;
    private ProgressBar progressBarAssetDetect;

    /**
     * Pager position, not a tab id; it is updated on tab selection, URL loads and onStop, and used
     * to pick the tab for asset-list callbacks.
     */
    private int currentTab;

    /**
     * Time in milliseconds when the last account selector was displayed; used for the 3000 ms gap
     * in onAssetListLoaded.
     */
    private long accountSelectorTiming;

    /**
     * Only saved to and restored from instance state in the code shown here.
     */
    private boolean hasHandledAccountSelected = false;

    /**
     * Default constructor.
     */
    public TabbedBrowserContainer() {
        // Starting with an empty Bundle keeps getArguments non-null, so later calls that read or
        // put BUNDLE_ASSET do not need a null check.
        setArguments(new Bundle());
        downloadUrl = "";
    }

    /**
     * Create a new tab opened from a WebView window request.
     *
     * @param webViewMessage WebView message to attach to the new tab
     * @return tab identifier
     */
    private int createNewTab(final Message webViewMessage) {

        // Ids are drawn from 0 up to Integer.MAX_VALUE minus one; nothing here checks them against
        // existing tab ids.
        final int tabId = new Random().nextInt(Integer.MAX_VALUE);

        // The title is null because the window message, not a URL, supplies the content of this
        // tab.
        final TabInfo tab = tabsAdapter.addTab(getActivity(), tabId, null, createWebListener(), webViewMessage, this, this, assetService);

        // Set focus on the new tab.
        viewPager.setCurrentItem(tabsAdapter.getCount() - 1);

        // A storage record is written only if none exists for this id, so records already restored
        // from storage are not duplicated.
        BrowserTab browserTab = browserTabStateStorageService.findTabById(tabId);
        if (browserTab == null) {
            final String snapShotImagePath = WebViewSnapshotHelper.saveWebViewSnapshot(tab.getWebView());
            browserTab = new BrowserTab(tab.getWebView().getTitle(), snapShotImagePath, tab.getId(), tab.getWebView().getUrl());
            browserTabStateStorageService.addTab(browserTab);
        }
        updateTabCount();

        return tab.getId();
    }

    /**
     * Create a new tab with a random identifier.
     *
     * @param assetUrl URL of asset
     * @return tab identifier
     */
    private int createNewTab(final String assetUrl) {
        // Delegates with a random id; an empty URL leads the overload below to show the favorites
        // page.
        return createNewTab(new Random().nextInt(Integer.MAX_VALUE), assetUrl);
    }

    /**
     * Create a new tab.
     *
     * @param tabId    Unique identifier for a browser tab
     * @param tabTitle initial URL of the tab
     * @return tab identifier
     */
    private int createNewTab(final int tabId, final String tabTitle) {
        // Adds the tab to the adapter, focuses it, and creates a storage record with a snapshot
        // when none exists for this id; the tab count is refreshed each time.
        final TabInfo tab = tabsAdapter.addTab(getActivity(), tabId, tabTitle, createWebListener(), this, this, assetService);

        // Set focus on the new tab.
        viewPager.setCurrentItem(tabsAdapter.getCount() - 1);

        // Show the favorites for a blank tab.
        if (StringUtils.isEmpty(tabTitle)) {
            // An empty title stands for a blank tab, so the favorites grid is shown instead of a
            // page.
            tab.displayBrowserFavorites();
        }

        BrowserTab browserTab = browserTabStateStorageService.findTabById(tabId);
        if (browserTab == null) {
            final String snapShotImagePath = WebViewSnapshotHelper.saveWebViewSnapshot(tab.getWebView());
            // The stored record keeps the passed-in URL, not the WebView's URL, which may still be
            // empty while the tab is loading.
            browserTab = new BrowserTab(tab.getWebView().getTitle(), snapShotImagePath, tab.getId(), tabTitle);
            browserTabStateStorageService.addTab(browserTab);
        }
        updateTabCount();

        return tab.getId();
    }

    private View.OnClickListener buildCloseOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                closeUpdateAssetDialog();
            }
        };
    }

    /**
     * Create an overflow menu popup window.
     */
    private void buildOverflowMenu() {
        // Called from onCreate, so the popup exists before any options item, including the
        // overflow action, tries to show or dismiss it.
        final BrowserOverflowMenu menu = new BrowserOverflowMenu(getActivity());
        menu.setListener(this);

        overflowPopupWindow = new PopupWindow(getActivity()) {
            @Override
            public void dismiss() {
                super.dismiss();
            }
        };

        // The width is 260 dp converted to pixels for the current screen density; the height
        // follows the menu content.
        overflowPopupWindow.setWidth(ViewHelper.dip2pixel(getActivity(), 260.0F));
        overflowPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        overflowPopupWindow.setContentView(menu);
        overflowPopupWindow.setOutsideTouchable(true);
        overflowPopupWindow.setFocusable(true);
        // A non-null background drawable is set even though its bitmap is null. PopupWindow relies
        // on a background to handle outside touches and key events on older platform versions.
        overflowPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        overflowPopupWindow.getContentView().setFocusableInTouchMode(true);
        overflowPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                // Only the first down event of the menu key closes the popup. Repeats and up
                // events return false and fall through.
                if (keyCode == KeyEvent.KEYCODE_MENU
                        && event.getRepeatCount() == 0
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    getOverflowPopupWindow(TabbedBrowserContainer.this).dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Creates the detected asset in AUTO mode. A crypto failure is logged and reported to the
     * user, and a login-required failure ends the session. The banner closes in every case,
     * because closeUpdateAssetDialog runs after the try block.
     */
    private View.OnClickListener buildSaveAssetOnClickListener(final Asset newAsset) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                try {
                    assetService.createAsset(AssetService.CreationMode.AUTO, newAsset.getDomain(), newAsset.getUrl(), newAsset.getLogin(),
                            newAsset.getPassword());
                } catch (final CryptoException cryptoException) {
                    CrashlyticsHelper.logException(cryptoException);
                    AlertMessage.displayErrorMessage(getActivity(), getString(R.string.tk_asset_crypto_exception));
                } catch (final AccountLoginRequiredException accountLoginRequiredException) {
                    sessionManager.sessionTimeout();
                }
                closeUpdateAssetDialog();
            }
        };
    }

    /**
     * Sets the new password on the stored asset, asks the service to encrypt it, then saves it in
     * AUTO mode. On a crypto failure the update is abandoned with an error message, and the banner
     * still closes.
     */
    private View.OnClickListener buildUpdateAssetOnClickListener(final Asset existingAsset, final String newPassword) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                try {
                    existingAsset.setPassword(newPassword);
                    assetService.encryptPassword(existingAsset, newPassword);
                    assetService.updateAsset(existingAsset, AssetService.CreationMode.AUTO);
                } catch (final CryptoException cryptoException) {
                    CrashlyticsHelper.logException(cryptoException);
                    AlertMessage.displayErrorMessage(getActivity(), getString(R.string.tk_asset_crypto_exception));
                }
                closeUpdateAssetDialog();
            }
        };
    }

    /**
     * Like the password update listener, but also fills in the detected login, for a stored asset
     * that had none.
     */
    private View.OnClickListener buildUpdateEmptyAssetOnClickListener(final Asset existingAsset, final String newPassword, final String newUsername) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                try {
                    existingAsset.setPassword(newPassword);
                    existingAsset.setLogin(newUsername);

                    assetService.encryptPassword(existingAsset, newPassword);
                    assetService.updateAsset(existingAsset, AssetService.CreationMode.AUTO);
                } catch (final CryptoException cryptoException) {
                    CrashlyticsHelper.logException(cryptoException);
                    AlertMessage.displayErrorMessage(getActivity(), getString(R.string.tk_asset_crypto_exception));
                }
                closeUpdateAssetDialog();
            }
        };
    }

    private WebViewListener createWebListener() {

        // Shared by every tab. The callbacks take tab ids or WebViews, but the progress bar they
        // update is the single one owned by this fragment.
        final WebViewListener webViewListener = new WebViewListener() {

            private void updateAddressBar(final int inputTabId, final String inputUrl) {

                // Get the current TabInfo
                final TabInfo currentTabInfo = tabsAdapter.getTabInfoAtPosition(getCurrentTab(TabbedBrowserContainer.this));
                if (currentTabInfo == null || currentTabInfo.getId() != inputTabId) {
                    return;
                }

                // Open the URL search dialog for an empty or home page.
                if (StringUtils.isEmpty(inputUrl) || inputUrl.equals(getHomeUrl(TabbedBrowserContainer.this))) {
                    FragmentUtils.displayFragment(getActivity(), UrlBarSearchDialogFragment.newInstance(inputUrl));
                }

                updateAddressBar(inputUrl);
            }

            @Override
            public void updateAddressBar(final String inputUrl) {
                TabbedBrowserContainer.fillAddressBar(TabbedBrowserContainer.this, inputUrl);
            }

            @Override
            public void onPageFinished(final int inputTabId, final WebView view, final String inputUrl,
                                       final boolean hasWebviewHistory, final String redirect302Url) {

                // Fill the address bar.
                // Sometimes the page we loaded has changed its URL through a redirect 302 HTTP.
                if (redirect302Url != null && !redirect302Url.isEmpty() && !redirect302Url.equalsIgnoreCase(inputUrl)) {
                    updateAddressBar(redirect302Url);
                } else {
                    updateAddressBar(inputUrl);
                }

                // Toggle the visibility of the loading bar.
                TabbedBrowserContainer.getProgressBarLoading(TabbedBrowserContainer.this).setVisibility(View.GONE);

                // The updated record keeps the earlier snapshot path and takes the page title and
                // URL from this load. Nothing changes if the tab has no record.
                BrowserTab browserTab = browserTabStateStorageService.findTabById(inputTabId);
                if (browserTab != null) {
                    final BrowserTab updateBrowserTab = new BrowserTab(view.getTitle(), browserTab.getSnapshotPath(), browserTab.getId(), inputUrl);
                    // make sure if downloading file we don't update the url
                    if (!inputUrl.equals(getDownloadUrl(TabbedBrowserContainer.this))) {
                        browserTabStateStorageService.updateTab(updateBrowserTab);
                    }
                }
            }

            @Override
            public void onPageStarted(final int inputTabId, final WebView view, final String inputUrl) {
                // Toggle the visibility of the loading bar.
                TabbedBrowserContainer.getProgressBarLoading(TabbedBrowserContainer.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressChanged(final int inputNewProgress) {
                TabbedBrowserContainer.getProgressBarLoading(TabbedBrowserContainer.this).setProgress(inputNewProgress);
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
                // Reject pages with certificate errors.
                handler.cancel();
            }
        };
        return webViewListener;
    }

    /**
     * Static accessors used by the anonymous listener classes to read fields of a given fragment
     * instance.
     */
    public static TextView getAddressEditText(final TabbedBrowserContainer tabs) {
        return tabs.addressEditText;
    }

    public static int getCurrentTab(final TabbedBrowserContainer tabs) {
        return tabs.currentTab;
    }

    public static String getDownloadUrl(final TabbedBrowserContainer tabs) {
        return tabs.downloadUrl;
    }

    public static String getHomeUrl(final TabbedBrowserContainer tabs) {
        return tabs.homeUrl;
    }

    public static PopupWindow getOverflowPopupWindow(final TabbedBrowserContainer tabs) {
        return tabs.overflowPopupWindow;
    }

    public static ProgressBar getProgressBarLoading(final TabbedBrowserContainer tabs) {
        return tabs.progressBarLoading;
    }

    /**
     * Fill the address search box.
     *
     * @param text the text to set in the browser's address box.
     */
    public static void fillAddressBar(final TabbedBrowserContainer tabs, final String text) {
        tabs.fillAddressText(text);
    }

    /**
     * Opens the active tabs screen.
     */
    public static void openActiveTabs(final TabbedBrowserContainer tabs) {
        tabs.showActiveTabs();
    }

    @Override
    public void onFavoriteClicked(final LocalAsset localAsset) {
        final Asset asset = localAsset.getAsset();
        if (localAsset.securityFactorActivated()) {
            assetService.triggerSecurityFactor(SecurityFactorConfirmedEvent.Action.OPEN_BROWSER_FAVORITE, localAsset,
                    SecurityFactorConfirmedEvent.TriggerContext.IN_APP_BROWSER, null);
        } else {
            handleAccountSelected(asset);
        }
    }

    @Override
    public void onFavoriteClicked(final Website website) {
        // Without connectivity, only a toast is shown and the current tab keeps its page.
        if (connectivityBus.getCurrentConnectivityState(getActivity()).isConnected()) {
            loadUrl(website.getLoginURL());
        } else {
            Toast.makeText(getActivity(), R.string.oh_no_we_lost_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The preference works as a one-shot request. When set, history is cleared in every open tab
     * and the flag is reset, so a later call does nothing until it is set again.
     */
    public void clearBrowserHistory() {

        final SharedPreferences prefs = sharedPreferencesHelper.getPrefs();
        if (prefs.getBoolean("com.evvibex.intel.clear_browser_history", false)) {
            for (final TabInfo tab : tabsAdapter.getTabs()) {
                tab.getWebView().clearHistory();
            }
            prefs.edit().putBoolean("com.evvibex.intel.clear_browser_history", false).apply();
        }

    }

    @Override
    public void closeUpdateAssetDialog() {
        lytUpdateAsset.setVisibility(View.GONE);
        btnCloseUpdateAsset.setVisibility(View.GONE);
        btnUpdateAsset.setVisibility(View.GONE);
        btnUpdateAsset.setOnClickListener(null);
    }

    @Override
    public List<Asset> filterAssetList(String baseDomainURL) {

        final List<Asset> assets = new ArrayList<>();

        // first check if passed an asset bundle arguments because this takes precedence over everything
        if (getArguments().get(BUNDLE_ASSET) != null) {
            // add asset to the list
            final Asset inputAsset = assetService.getAssetById((Long) getArguments().get(BUNDLE_ASSET));
            assets.add(inputAsset);
            return assets;
        }

        if (baseDomainURL == null) {
            return assets;
        }
        // Both sides of the comparison below are reduced to a base domain, so stored domains are
        // expected to be in the same form that getBaseDomain returns.
        baseDomainURL = urlHelper.get().getBaseDomain(baseDomainURL);
        final List<Asset> allAssets = assetService.getAssets();

        if (allAssets == null) {
            return assets;
        }

        // Get list of assets whose domain matches the currently browsed domain
        for (final Asset a : allAssets) {
            if (a.getDomain() == null) {
                continue;
            }

            if (a.getDomain().equals(baseDomainURL)) {
                assets.add(a);
            }
        }

        return assets;
    }

    /**
     * @return the layout of the custom action bar when this fragment is opened.
     */
    @Override
    public int getActionBarLayout() {
        return R.layout.action_bar_search_action_browser_view;
    }

    /**
     * @return the menu shown on the action bar.
     */
    @Override
    public int getBaseActionbarMenu() {
        return R.menu.action_bar_browser;
    }

    /**
     * @return The asset selected for this session, <code>null</code>
     * if no asset was selected.
     */
    public Asset getLatestOneTapAsset() {
        // Non-null only between handleAccountSelected, or creation with an asset id, and the next
        // resetLatestOneTapRequest.
        if (getArguments().get(BUNDLE_ASSET) != null) {
            return assetService.getAssetById((Long) getArguments().get(BUNDLE_ASSET));
        } else {
            return null;
        }
    }

    @Subscribe
    public void handleAssetCRUDEvent(final AssetCrudEvent event) {

        // Only creation events are handled; other actions are ignored by this screen.
        if (event.getAction() == AssetCrudEvent.CREATED) {

            // go back to the top of the back stack
            FragmentUtils.popBackTop(getActivity());
        }
    }

    @Subscribe
    public void handleFaceUnlockConfirmedEvent(final SecurityFactorConfirmedEvent event) {

        // Check if the event was "updated" or published.
        // This is important when multiple screens are listening for events, we need
        // further action taken once the event has been processed.
        if (!event.isUpdated()) {
            return;
        }

        // Check to see if the event was triggered in the browser.
        if (SecurityFactorConfirmedEvent.TriggerContext.IN_APP_BROWSER != event.getTriggerContext()) {
            return;
        }

        // After acting, each handled branch clears the updated flag, so other screens listening
        // for the same event, or later deliveries of it, do not act a second time.
        switch (event.getStatus()) {
            case MASTER_PASSWORD:
                statHelperLazy.get().postSimpleSignal("Initiated asset unlock step", new Props(
                        "factor_type", "master_password",
                        "asset_title", event.getLocalAsset().getAsset().getName(),
                        "website_url", event.getLocalAsset().getAsset().getUrl(),
                        "is_asset_favorited", usageTracker.get().getFavorite(event.getLocalAsset().getAsset())));

                if (event.getAction() == SecurityFactorConfirmedEvent.Action.OPEN_BROWSER_FAVORITE) {

                    // ask user to confirm master password
                    FragmentUtils.displayFragment(getActivity(), DialogConfirmMasterPasswordFragment.newInstance(
                            event.getLocalAsset(),
                            new SecurityFactorConfirmedEvent(
                                    event.getTriggerContext(),
                                    event.getLocalAsset(),
                                    event.getAction())));

                    // flip the event to unhandled
                    event.setUpdated(false);
                } else if (event.getAction() == SecurityFactorConfirmedEvent.Action.LOGIN_IN_APP_BROWSER) {
                    // Assumes onAssetListLoaded has already created a selector; the field is null
                    // before the first one is shown.
                    browserAccountSelectorDialogFragment.setupRepromptMasterPassword(event);

                    event.setUpdated(false);
                }

                break;
            case PROCEED:
                // The factor count and the list of required factors come from the event, recorded
                // before the asset is opened or logged in.
                statHelperLazy.get().postSimpleSignal("Completed asset unlock", new Props(
                        "factor_count", event.getFactors().size(),
                        "factor_required", Props.toListString(event.getFactors()),
                        "asset_title", event.getLocalAsset().getAsset().getName(),
                        "website_url", event.getLocalAsset().getAsset().getUrl(),
                        "is_asset_favorited", usageTracker.get().getFavorite(event.getLocalAsset().getAsset())));

                if (event.getAction() == SecurityFactorConfirmedEvent.Action.OPEN_BROWSER_FAVORITE) {
                    handleAccountSelected(event.getLocalAsset().getAsset());

                    // flip this event back to unhandled
                    // this is important in case this frag is displayed multiple times for the same event.
                    event.setUpdated(false);
                } else if (event.getAction() == SecurityFactorConfirmedEvent.Action.LOGIN_IN_APP_BROWSER) {
                    browserAccountSelectorDialogFragment.performLogin();

                    event.setUpdated(false);
                }

                break;
            default:
                break;
        }
    }

    @Subscribe
    public void handleLoadUrlEvent(final LoadUrlEvent loadUrlEvent) {
        loadUrl(loadUrlEvent.getUrl());
    }

    @Subscribe
    public void handleOpenWebSiteEvent(final OpenWebSiteEvent openWebSiteEvent) {
        loadUrl(openWebSiteEvent.getWebsiteAddress());
    }

    @Subscribe
    public void handleSessionModelUpdatedEvent(final SessionModelUpdatedEvent event) {
        // The grid belongs to the tab at the current pager position; nothing happens when that tab
        // has no suggestions view.
        final BrowserSuggestions suggestions = findBrowserSuggestions();
        if (suggestions != null) {
            refreshSuggestions(suggestions, getResources().getConfiguration().orientation);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is reinitialized before it is attached, so the pager never shows tabs left
        // over from a previous view of this fragment.
        tabsAdapter.reinitialize();
        viewPager.setAdapter(tabsAdapter);
        // All three callbacks are empty. Code that needs the selected tab reads
        // viewPager.getCurrentItem or the currentTab field instead.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });

        String assetUrl = "";
        // A URL argument takes precedence over an asset id, and a null URL becomes an empty string
        // so later isEmpty checks cannot fail.
        if (getArguments() != null && getArguments().containsKey(BUNDLE_URL)) {

            assetUrl = getArguments().getString(BUNDLE_URL);
            if (null == assetUrl) {
                assetUrl = "";
            }
        } else if (getArguments() != null && getArguments().containsKey(BUNDLE_ASSET)) {
            final Asset asset = assetService.getAssetById(getArguments().getLong(BUNDLE_ASSET));
            if ((null != asset) && (null != asset.getUrl())) {
                assetUrl = asset.getUrl();
            }

            // When the asset's domain has exactly one stored asset, the first one-tap flag is
            // recorded the first time only.
            final int count = assetService.getAssetCountForDomain(assetUrl);
            if (count == 1 && !sharedPreferencesHelper.performedFirst1Tap()) {
                sharedPreferencesHelper.setPerformedFirst1Tap();
            }
        }

        // Tabs are rebuilt only when the adapter is empty; otherwise the tabs it already holds are
        // kept and the argument URL is not opened.
        if (tabsAdapter.getCount() == 0) {

            List<BrowserTab> browserTabList = browserTabStateStorageService.getBrowserTabList();

            // Records beyond index MAX_TABS - 1 are deleted from the end. For example, 8 stored
            // records remove indices 7 and 6, keeping the first 6.
            if (browserTabList.size() > MAX_TABS) {
                for (int i = browserTabList.size() - 1; i > MAX_TABS - 1; i--) {

                    BrowserTab browserTabToDelete = browserTabList.get(i);

                    browserTabStateStorageService.removeTabById(browserTabToDelete.getId());
                }
                browserTabList = browserTabStateStorageService.getBrowserTabList();
            }

            // With exactly 6 records and a URL to open, the last record is dropped so the new tab
            // brings the total back to 6 rather than 7.
            if (browserTabList.size() == MAX_TABS && !assetUrl.isEmpty()) {
                browserTabStateStorageService.removeTabById(browserTabList.get(MAX_TABS - 1).getId());
                browserTabList = browserTabStateStorageService.getBrowserTabList();
            }

            // With no stored tabs, a single tab opens, showing the argument URL or favorites when
            // the URL is empty.
            if (browserTabList.isEmpty()) {
                createNewTab(assetUrl);
            } else {
                for (BrowserTab tab : browserTabList) {

                    // A record with no URL and an empty title is rebuilt as a blank favorites tab;
                    // all others reload their stored URL.
                    if ((tab.getUrl() == null) && StringUtils.isEmpty(tab.getTitle())) {
                        createNewTab(tab.getId(), "");
                    } else {
                        createNewTab(tab.getId(), tab.getUrl());
                    }
                }

                // The argument URL is opened in an extra tab after the restored ones, and the
                // pager moves to it.
                if (!assetUrl.isEmpty()) {

                    final int tabId = createNewTab(assetUrl);
                    final TabInfo addedTab = tabsAdapter.getTabInfoWithId(tabId);
                    final int currentPosition = tabsAdapter.getTabInfoPosition(addedTab);

                    currentTab = currentPosition;
                    viewPager.setCurrentItem(currentPosition);
                }
            }
        }

        updateTabCount();

        // Restore state.
        if (savedInstanceState != null) {
            hasHandledAccountSelected = savedInstanceState.getBoolean(BUNDLE_SAVED_HAS_HANDLED_ACCOUNT_SELECTED, false);
        }

        // A saved pager position wins; otherwise currentTab is used, which may have been set just
        // above.
        if ((null != savedInstanceState) && (savedInstanceState.containsKey(BUNDLE_CURRENT_TAB))) {
            viewPager.setCurrentItem(savedInstanceState.getInt(BUNDLE_CURRENT_TAB, 0));
        } else {
            viewPager.setCurrentItem(currentTab);
        }

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Was a success returned from the active tabs activity?
        if ((requestCode == 10) && (resultCode == Activity.RESULT_OK) && (null != data)) {

            if (data.hasExtra("resultRemovedTabIds")) {
                // The extra is cast to a list of tab ids without a type check, and each id is
                // removed through the adapter together with the pager.
                final List<Integer> removedTabIds = (List<Integer>) data.getSerializableExtra("resultRemovedTabIds");
                for (Integer removedTabId : removedTabIds) {
                    tabsAdapter.removeTab(viewPager, removedTabId);
                }

                // If every tab was closed, a blank tab is created so the pager always holds at
                // least one page.
                if (tabsAdapter.getCount() == 0) {
                    createNewTab("");
                }

                updateTabCount();
            }

            // Was a new tab created? Add it to the tabs.
            if (data.hasExtra("resultNewTab")
                    && data.getBooleanExtra("resultNewTab", false)) {
                // New tabs are capped at MAX_TABS. At the limit, only a toast showing the limit
                // appears.
                if (tabsAdapter.getCount() < MAX_TABS) {
                    createNewTab("");
                    // focus set url for blank page
                    FragmentUtils.displayFragment(getActivity(), UrlBarSearchDialogFragment.newInstance(addressEditText.getText().toString()));
                } else {
                    Toast.makeText(getActivity(), getString(R.string.browser_max_tabs,
                            MAX_TABS), Toast.LENGTH_LONG).show();
                }
                // Was a tab selected? Change the currently selected tab.
            } else if (data.hasExtra("resultChangedTabId")) {

                // Retrieve the tab id.
                final int tabId = data.getIntExtra("resultChangedTabId", -1);

                if (tabId != -1) {

                    final TabInfo changedTab = tabsAdapter.getTabInfoWithId(tabId);
                    final int changedTabPosition = tabsAdapter.getTabInfoPosition(changedTab);

                    // Change to the selected page.
                    currentTab = changedTabPosition;
                    viewPager.setCurrentItem(changedTabPosition);
                    if ((changedTab != null) && (changedTab.getWebView() != null)) {
                        // A blank tab is recognised when its string form equals the blank-page
                        // resource text; the URL search dialog then opens for it.
                        if (getActivity().getString(R.string.blank_page).equals(changedTab.toString())) {
                            // focus set url for blank page
                            FragmentUtils.displayFragment(getActivity(), UrlBarSearchDialogFragment.newInstance(addressEditText.getText().toString()));
                        }
                    }
                    // A tab whose URL contains this fixed address string is reloaded whenever it
                    // is reselected.
                    if (changedTab != null && changedTab.getWebView().getUrl() != null &&
                            changedTab.getWebView().getUrl().contains("https://feedback.example")) {
                        changedTab.getWebView().reload();
                    }
                }
            }
        }
    }

    @Override
    public void onAssetDetected(final Asset asset) {

        // Looks up a stored asset by login and domain. The password check below runs only when
        // both the detected and the decrypted stored password are non-null.
        final Asset existingAsset = assetService.findAssetByUsername(asset.getLogin(), asset.getDomain());

        String existingAssetPassword = null;

        if (existingAsset != null) {
            try {
                // A decryption failure is swallowed and leaves the stored password null, which
                // turns the comparison below into a no-op for an existing asset.
                existingAssetPassword = assetService.decryptPassword(existingAsset);
            } catch (Exception e) {
            }
        }

        // The waiting banner shows for an unknown login, or when the passwords differ. For
        // example, stored "a1" against detected "b2" shows it, while a matching or undecryptable
        // stored password does not.
        if (existingAsset == null || (asset.getPassword() != null && existingAssetPassword != null && !existingAssetPassword.equals(asset.getPassword()))) {

            lytUpdateAsset.setVisibility(View.VISIBLE);
            btnCloseUpdateAsset.setVisibility(View.GONE);
            btnUpdateAsset.setVisibility(View.GONE);

            final String message = getString(R.string.browser_wait_asset_detection);

            progressBarAssetDetect.setVisibility(View.VISIBLE);
            textUpdateAsset.setText(message);
        }
    }

    @Override
    public void onAssetListLoaded(final ArrayList<ParcelableAsset> assetList, final String base64HashedDomain, final BrowserAccountSelectorDialogFragment.OnAssetSelectedListener onAssetSelectedListener, final String callbackUUID) {

        // Uses the currentTab field rather than the pager, so it reflects the last recorded
        // selection.
        final TabInfo currentTabInfo = tabsAdapter.getTabInfoAtPosition(currentTab);

        // If current tab is empty then ignore
        if (currentTabInfo == null) {
            return;
        }

        // If current tab has no webview then ignore
        if (currentTabInfo.getWebView() == null) {
            return;
        }

        // If the WebView is loading a different domain than the script triggered onAssetListLoaded then ignore it.
        if (currentTabInfo.getWebView().getUrl() == null) {
            return;
        } else if (!urlHelper.get().getBaseDomain(currentTabInfo.getWebView().getUrl()).equals(base64HashedDomain)) {
            // The browser has navigated to a different domain
            return;
        }

        // Inject the asset selected earlier, if any, instead of showing the account selector
        final Asset selectedAsset = getLatestOneTapAsset();
        if (null != selectedAsset) {
            // injects account via javascript
            BrowserAccountSelectorDialogFragment.performLogin(onAssetSelectedListener, getLatestOneTapAsset(), callbackUUID);

            // reset the asset
            resetLatestOneTapRequest();
            if (!sharedPreferencesHelper.performedFirst1Tap()) {
                sharedPreferencesHelper.setPerformedFirst1Tap();
            }
        } else {

            // Example: a selector closed 2000 ms after it was shown keeps the old dialog and only
            // receives the new callback id; once 3001 ms have passed, a new selector is created.
            final long currentTime = System.currentTimeMillis();

            // Show a new selector only if none is open, or the last one is closed and more than 3s have passed
            if ((browserAccountSelectorDialogFragment == null) || (browserAccountSelectorDialogFragment.isDialogClosed()) && (currentTime - accountSelectorTiming > 3000)) {
                browserAccountSelectorDialogFragment = BrowserAccountSelectorDialogFragment.newInstance(assetList, callbackUUID);
                browserAccountSelectorDialogFragment.setAssetSelectedListener(onAssetSelectedListener);
                FragmentUtils.displayFragment(getActivity(), browserAccountSelectorDialogFragment);
                accountSelectorTiming = System.currentTimeMillis();
            } else {
                browserAccountSelectorDialogFragment.setCallbackUUID(callbackUUID);
            }
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Registers this fragment for tab events as soon as it is attached, before any tabs are
        // created in onActivityCreated.
        tabsAdapter.setTabListener(this);
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false, so this fragment never consumes a back press itself.
        return false;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final BrowserSuggestions suggestions = findBrowserSuggestions();
        if (suggestions != null) {
            refreshSuggestions(suggestions, newConfig.orientation);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cookies, including file-scheme ones, are enabled for all WebViews before any tab is
        // built. Failures while setting up the cookie sync manager are ignored.
        CookieManager.setAcceptFileSchemeCookies(true);
        try {
            CookieSyncManager.createInstance(getActivity());
            CookieManager.getInstance().setAcceptCookie(true);
        } catch (final Exception exception) {
        }

        buildOverflowMenu();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // All banner and pager views are looked up here. Methods such as closeUpdateAssetDialog
        // and onNewAssetDetected assume this has run.
        final View view = inflater.inflate(R.layout.screen_browser_tabs, container, false);

        progressBarLoading = (ProgressBar) view.findViewById(R.id.browser_loading);
        viewPager = (ViewPager) view.findViewById(R.id.webViews);
        lytUpdateAsset = (RelativeLayout) view.findViewById(R.id.lyt_update_new_asset);
        textUpdateAsset = (TextView) view.findViewById(R.id.txt_update_asset);
        btnUpdateAsset = (Button) view.findViewById(R.id.btn_update_asset);
        btnCloseUpdateAsset = (ImageView) view.findViewById(R.id.btn_update_asset_close);
        progressBarAssetDetect = (ProgressBar) view.findViewById(R.id.progress_asset_detection);

        // The home URL equals the hint text shown in the empty address bar.
        this.homeUrl = getString(R.string.action_bar_search_browser_hint);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Tabs are released and the adapter detached before super.onDestroyView, so the pager
        // drops its references while the views still exist.
        tabsAdapter.releaseAllTabs();

        viewPager.setAdapter(null);
        viewPager.setOnPageChangeListener(null);

        super.onDestroyView();
    }

    @Override
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
        // save downloadUrl
        downloadUrl = url;
        try {
            // Try to get the filename from the path
            final Uri uri = Uri.parse(url);
            // The last path segment is the first guess for the name. A URL with no path segments
            // throws here, and the catch below shows a toast and abandons the download.
            final String filenameFromUri = baseFileName(uri.getPathSegments().get(uri.getPathSegments().size() - 1));

            String filename = filenameFromUri;

            // Try to get a nicer filename from the Content-Disposition.
            // During the process, nothing is certain, so we can't
            // throw an exception because the file can be still downloaded with its "bad" filename.

            if (!StringUtils.isEmpty(contentDisposition)) {

                // Example: a header containing filename="report.pdf" gives start and end indices
                // around report.pdf. A header with no closing quote keeps the name from the path.
                final int filenameIndex = contentDisposition.indexOf(FILENAME);

                if (filenameIndex >= 0) {
                    final int filenameEndIndex = contentDisposition.indexOf("\"", filenameIndex + FILENAME.length());
                    if (filenameEndIndex >= 0) {
                        final String filenameFromHeader = baseFileName(
                                contentDisposition.substring(filenameIndex + FILENAME.length(), filenameEndIndex));
                        if (!filenameFromHeader.isEmpty()) {
                            filename = filenameFromHeader;
                        }
                    }
                }
            }

            // Falls back to URLUtil.guessFileName only when neither the path nor the header gave a
            // usable name.
            if (filename.isEmpty()) {
                filename = baseFileName(URLUtil.guessFileName(url, contentDisposition, mimetype));
            }

            // Save file name to schedule the file for download later if required
            fileName = filename;

            // Prepare the download request
            request = new DownloadManager.Request(uri);
            request.setMimeType(mimetype);
            request.setVisibleInDownloadsUi(true);
            request.setTitle(filename);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

            // Cookies from the WebView for this URL are copied to the request, so the download
            // manager sends the same session cookies as the page.
            final String cookies = CookieManager.getInstance().getCookie(url);
            if (cookies != null) {
                request.addRequestHeader("Cookie", cookies);
            }
        } catch (final Exception e) {
            // Something went wrong preparing the request.
            Toast.makeText(getActivity(), getText(R.string.tk_something_went_wrong), Toast.LENGTH_SHORT).show();
            return;
        }

        if (request != null) {
            // From Android 10 the request goes straight to the public Downloads folder. Older
            // versions check write permission first and may defer to onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android 10 the storage permission is not requested
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                enqueueDownload(request);
            } else {
                // When permission is missing the request is only stored;
                // onRequestPermissionsResult sets its destination and enqueues it after the user
                // grants access.
                if ((getActivity() != null) && (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED)) {
                    // Ask for the storage permission first.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, LOCAL_STORAGE_PERMISSION_REQUEST_CODE);
                } else {
                    try {
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,fileName);
                        enqueueDownload(request);
                    } catch (Exception exception) {
                        // Something went wrong with the file write operation.
                    }
                }
            }
        }
    }

    @Override
    public void onFinishLoad() {
        // Close the update asset dialog.
        if (lytUpdateAsset.getVisibility() == View.VISIBLE) {
            closeUpdateAssetDialog();
        }
    }

    @Override
    public void onLoginResult(final boolean success) {
        // The drawer tutorial event is posted after every login result until the tutorial is
        // marked as viewed.
        if (!sharedPreferencesHelper.getDrawerTutorialViewed()) {
            eventBus.post(new ShowDrawerTutorialEvent());
        }

        if (success) {
            behaviourTracker.trackSuccessfulActionForReview();
        } else {
            behaviourTracker.trackFailedActionForReview();
        }
    }

    @Override
    public void onNewAssetDetected(final Asset asset, final boolean isCurrentAsset) {

        // Only detections for the asset currently in use are acted on; any other detection hides
        // the banner.
        if (isCurrentAsset) {

            final List<Asset> existingAssets = assetService.getAssetsForDomain(asset.getDomain());

            // A domain with no stored assets offers to save the detected one as new.
            if (existingAssets.isEmpty()) {
                launchNewAssetDetectedUI(asset);
            } else {

                // Looks for a stored asset with the same login among the domain's assets. A
                // decryption failure below counts the same as no match.
                final Asset existingAsset = assetService.findAssetByUsernameFromSameDomain(asset.getLogin(), existingAssets);

                String existingAssetPassword = null;

                if (existingAsset != null) {
                    try {
                        existingAssetPassword = assetService.decryptPassword(existingAsset);
                    } catch (Exception e) {
                    }
                }

                final String message;
                if ((existingAsset != null) && (existingAssetPassword != null)) {
                    // When the passwords match, nothing is shown and the banner keeps whatever
                    // state it had.
                    if (!existingAssetPassword.equals(asset.getPassword())) {

                        // An asset with the same username and domain is offered the new password

                        lytUpdateAsset.setVisibility(View.VISIBLE);
                        message = getString(R.string.browser_detected_new_asset_password, asset.getDomain());
                        btnUpdateAsset.setText(R.string.browser_update_asset);
                        btnUpdateAsset.setOnClickListener(buildUpdateAssetOnClickListener(existingAsset, asset.getPassword()));
                        btnUpdateAsset.setVisibility(View.VISIBLE);
                        btnCloseUpdateAsset.setVisibility(View.VISIBLE);
                        progressBarAssetDetect.setVisibility(View.GONE);
                        textUpdateAsset.setText(message);
                    }
                }
                else {
                    //    FIRST, check for a partner asset with an empty password
                    Asset firstEmptyAsset = assetService.findEmptyPartnerAssetFromSameDomain(existingAssets);

                    //    THEN, check for the first empty asset of the same domain
                    if (firstEmptyAsset == null) {
                        firstEmptyAsset = assetService.findFirstEmptyAssetFromSameDomain(existingAssets);

                        //      IF there is no such asset, offer to create a new asset!
                        if (firstEmptyAsset == null) {
                            launchNewAssetDetectedUI(asset);
                            return;
                        }
                    }

                    // For the empty asset case, prompt user to auto update empty asset with detected password

                    lytUpdateAsset.setVisibility(View.VISIBLE);
                    message = getString(R.string.browser_detected_new_asset, asset.getDomain());
                    btnUpdateAsset.setText(R.string.browser_update_asset);

                    // save the password to the current asset being edited
                    btnUpdateAsset.setOnClickListener(buildUpdateEmptyAssetOnClickListener(firstEmptyAsset, asset.getPassword(), asset.getLogin()));
                    btnUpdateAsset.setVisibility(View.VISIBLE);
                    btnCloseUpdateAsset.setVisibility(View.VISIBLE);
                    progressBarAssetDetect.setVisibility(View.GONE);
                    textUpdateAsset.setText(message);
                }
            }
        } else {
            // Hides the banner without clearing its button listener.
            lytUpdateAsset.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // true marks the item as handled here; the overflow action returns false after showing its
        // popup.
        boolean swallow = false;

        final int id = item.getItemId();

        // Read once before the switch; the reload case looks the tab up again in the same way.
        final TabInfo currentTabInfo = tabsAdapter.getTabInfoAtPosition(viewPager.getCurrentItem());

        switch (id) {
            case R.id.action_start_page:

                // An empty URL opens the tab's start page; the popup is dismissed even when there
                // is no tab.
                if (currentTabInfo != null) {
                    // Load an empty page !
                    currentTabInfo.loadUrl("");
                }

                overflowPopupWindow.dismiss();
                swallow = true;
                break;

            case R.id.action_reload:

                final TabInfo reloadTab = tabsAdapter.getTabInfoAtPosition(viewPager.getCurrentItem());

                if (reloadTab != null) {
                    reloadTab.reload();

                    // Close update asset UI if things are re-loaded.
                    if (lytUpdateAsset.getVisibility() == View.VISIBLE) {
                        lytUpdateAsset.setVisibility(View.GONE);
                    }
                }

                overflowPopupWindow.dismiss();
                swallow = true;
                break;

            case R.id.action_back:
                // Goes back only when the current WebView has history; otherwise the item still
                // closes the popup and counts as handled.
                if (isBrowsingAndCanGoBack()) {
                    goBack();
                }

                overflowPopupWindow.dismiss();
                swallow = true;
                break;

            case R.id.action_next:
                if (currentTabInfo != null) {
                    currentTabInfo.goForward();
                }

                overflowPopupWindow.dismiss();
                swallow = true;
                break;

            case R.id.action_help: {
                // The support URL opens in a new browser fragment created with newInstance, not in
                // a tab of this one.
                final String url = sharedPreferencesHelper.getCustomerSupportURL(getResources());
                FragmentUtils.displayFragment(getActivity(), newInstance(url));
                overflowPopupWindow.dismiss();
                swallow = true;
                break;
            }

            case R.id.action_overflow:
                // The popup drops down below the overflow action view, if that view is present in
                // the activity.
                showPopupWindow();
                swallow = false;
                break;
            default:
                break;
        }

        return swallow;
    }

    @Override
    public void onPause() {

        super.onPause();

        // Unregistering here pairs with the register call in onResume, so the adapter gets bus
        // events only while this fragment is resumed.
        eventBus.unregister(tabsAdapter);
        tabsAdapter.setTabsOnPause();
    }

    @Override
    public void onRedirectToNewWindow(final WebView webView, final Message inputMessage) {

        // A tab created for a new-window request becomes the current tab, and the cookie sync
        // after it shares the session with the new window.
        final int tabId = createNewTab(inputMessage);
        final TabInfo addedTab = tabsAdapter.getTabInfoWithId(tabId);
        final int currentPosition = tabsAdapter.getTabInfoPosition(addedTab);

        currentTab = currentPosition;
        viewPager.setCurrentItem(currentPosition);
        // Sync cookies.
        CookieSyncManager.getInstance().sync();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request code is handled. A grant enqueues the request prepared in
        // onDownloadStart, and any other outcome shows a toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request for additional permissions
        if (requestCode == LOCAL_STORAGE_PERMISSION_REQUEST_CODE) {
            // If the request is cancelled, the result arrays are empty.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // permission was granted
                if (request != null) {
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                    // The download manager is null if the fragment is no longer attached to an
                    // activity, in which case the grant does nothing.
                    if (getDownloadManager() != null) {
                        getDownloadManager().enqueue(request);
                    }
                }
            } else {
                // Something went wrong
                Toast.makeText(getActivity(), getText(R.string.tk_something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter resumes its tabs before it is registered on the event bus, the reverse of
        // the order in onPause.
        tabsAdapter.setTabsOnResume();

        eventBus.register(tabsAdapter);

        final BrowserSuggestions suggestions = findBrowserSuggestions();
        final WebView webView = findCurrentWebView();

        // Focus goes to the WebView when suggestions are absent or hidden; otherwise it goes to
        // the suggestions, and a screen-view signal is posted.
        if (suggestions == null || suggestions.getVisibility() == View.GONE) {
            if (webView != null) {
                if (suggestions != null) {
                    suggestions.clearFocus();
                }
                webView.requestFocus();
            }
        } else {
            if (webView != null) {
                webView.clearFocus();
            }
            suggestions.requestFocus();
            statHelperLazy.get().postSimpleSignal("Viewed screen", new Props("view_context", "browser_index"));
        }

        // The grid is refreshed on every resume, so usage changes made elsewhere show up when the
        // user returns.
        refreshSuggestions(suggestions, getResources().getConfiguration().orientation);
        suggestions.setOnFavoriteClickedListener(tabsAdapter);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Null checks allow saving state before the views or the adapter exist.
        if (tabsAdapter != null) {
            tabsAdapter.saveInstanceState(outState);
        }

        if (viewPager != null) {
            outState.putInt(BUNDLE_CURRENT_TAB, viewPager.getCurrentItem());
        }
        outState.putBoolean(BUNDLE_SAVED_HAS_HANDLED_ACCOUNT_SELECTED, hasHandledAccountSelected);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pan mode is used while the browser is visible; onStop switches back to resize mode. Any
        // open keyboard is hidden on start.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getActivity().getCurrentFocus();
        // hide the keyboard
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }


    }

    /**
     * Restores the soft input mode and remembers the current tab.
     */
    @Override
    public void onStop() {
        super.onStop();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The current pager position is kept in currentTab, so onActivityCreated can restore it
        // when no saved state is available.
        currentTab = viewPager.getCurrentItem();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The close button is wired here because onCreateView must already have looked it up.
        btnCloseUpdateAsset.setOnClickListener(buildCloseOnClickListener());
    }

    @Override
    public void resetLatestOneTapRequest() {
        // Removes the pending one-tap asset, so getLatestOneTapAsset returns null from now on.
        if (getArguments().get(BUNDLE_ASSET) != null) {
            getArguments().remove(BUNDLE_ASSET);
        }
    }

    @Override
    public void setupSearchView(View view) {
        // The action bar views are looked up here, so the address field and tab counter stay null
        // until this runs. updateTabCount and fillAddressText check for null for that reason.
        addressEditText = (TextView) view.findViewById(R.id.search_action_edit_text);
        addressEditText.setHint(R.string.action_bar_search_browser_hint);

        addressEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the address field opens the URL search dialog, prefilled with the
                // current address text.
                FragmentUtils.displayFragment(v.getContext(), UrlBarSearchDialogFragment.newInstance(TabbedBrowserContainer.getAddressEditText
                        (TabbedBrowserContainer.this).getText().toString()));
            }
        });

        final View actionTabs = view.findViewById(R.id.action_tabs);
        actionTabs.setVisibility(View.VISIBLE);
        actionTabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabbedBrowserContainer.openActiveTabs(TabbedBrowserContainer.this);
            }
        });

        tabCount = (TextView) view.findViewById(R.id.tab_count);

        updateAddressBar();
        updateTabCount();
    }

    // =========================================
    // PRIVATE METHODS
    // =========================================

    private void enqueueDownload(DownloadManager.Request request) {
        // Unlike onRequestPermissionsResult, this does not check getDownloadManager for null.
        getDownloadManager().enqueue(request);
    }

    /**
     * Keeps only the last component of a file name, without any directory part.
     */
    private static String baseFileName(final String name) {
        // Returns an empty string for null input and for the names "." and "..".
        if (name == null) {
            return "";
        }
        // Cuts at whichever separator comes last. For example, "dir/sub\file.pdf" has its last
        // separator at index 7, giving "file.pdf" after trimming.
        final String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1).trim();
        if (".".equals(base) || "..".equals(base)) {
            return "";
        }
        return base;
    }

    private void fillAddressText(final String text) {
        if (addressEditText != null) {
            // Empty text, or about:blank in any letter case, clears the field so its hint shows.
            if (!StringUtils.isEmpty(text) && !ABOUT_BLANK.equalsIgnoreCase(text)) {
                addressEditText.setText(text);
            } else {
                addressEditText.setText(null);
            }
        }
    }

    private BrowserSuggestions findBrowserSuggestions() {
        // Both helpers look at the pager's current item and return null when no tab sits at that
        // position.
        final TabInfo currentTabInfo = tabsAdapter.getTabInfoAtPosition(viewPager.getCurrentItem());
        return currentTabInfo == null ? null : currentTabInfo.getBrowserSuggestions();
    }

    private WebView findCurrentWebView() {
        final TabInfo currentTabInfo = tabsAdapter.getTabInfoAtPosition(viewPager.getCurrentItem());
        return currentTabInfo == null ? null : currentTabInfo.getWebView();
    }

    private DownloadManager getDownloadManager() {
        // The first call that finds an attached activity stores the service in the static field;
        // later calls reuse it even after detaching.
        if ((downloadManager == null) && (getActivity() != null)) {
            downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        return downloadManager;
    }

    /**
     * Go back to the previous page of the current tab.
     *
     * @return true if an action has been done
     */
    private boolean goBack() {
        final TabInfo currentTabInfo = tabsAdapter.getTabInfoAtPosition(viewPager.getCurrentItem());

        // Returns false when there is no current tab; otherwise returns the result of the tab's
        // own goBack.
        return currentTabInfo != null && currentTabInfo.goBack();
    }

    private void handleAccountSelected(final Asset asset) {

        // A null asset does nothing. Otherwise its id is stored as the pending one-tap asset,
        // which onAssetListLoaded uses for automatic login.
        if (asset != null) {

            // Set the selected asset
            getArguments().putLong(BUNDLE_ASSET, asset.getId());

            if (connectivityBus.getCurrentConnectivityState(getActivity()).isConnected()) {
                // The asset id is sent as a hex SHA-1 digest of its decimal string, with an empty
                // string used for a null id.
                statHelperLazy.get().postSimpleSignal("Accessed website from mobile app",
                        new Props("view_context", "browser_index",
                                "access_type", "1_tap_in_app",
                                "asset_title", asset.getName(),
                                "website_url", asset.getUrl(),
                                "is_asset_favorited", usageTracker.get().getFavorite(asset),
                                "asset_id_hash", new String(HexCodec.encode(CommonCryptoUtils.getSHA1DigestFromString(asset.getId() == null ? "" : asset.getId().toString())))));

                loadUrl(asset.getUrl());
            } else {
                // When offline, the edit screen opens for a LocalAsset built from the asset, not
                // favorited, with the image URL from the matching website.
                Toast.makeText(getActivity(), R.string.oh_no_we_lost_connection, Toast.LENGTH_SHORT).show();

                // fall back to editing the asset locally
                final LocalAsset localAsset = new LocalAsset().withAsset(asset).withFavorite(false)
                        .withImageURL(assetService.lookupWebsite(getActivity(), asset).getImageURL());

                FragmentUtils.displayEditAsset(getActivity(), assetService.validateEditAssetType(localAsset),
                        new EditAssetFragment.Builder().with(localAsset).build());
            }
        }
    }

    /**
     * @return true if the current tab can go back
     */
    private boolean isBrowsingAndCanGoBack() {
        // Calls findCurrentWebView twice; both calls read the same pager position.
        return findCurrentWebView() != null && findCurrentWebView().canGoBack();
    }

    private void launchNewAssetDetectedUI(final Asset asset) {
        // Offers to save the detected asset as new, with a Save button and a close button, and the
        // detection spinner hidden.
        lytUpdateAsset.setVisibility(View.VISIBLE);
        final String message = getString(R.string.browser_detected_new_asset, asset.getDomain());
        btnUpdateAsset.setText(R.string.save);
        btnUpdateAsset.setVisibility(View.VISIBLE);
        btnUpdateAsset.setOnClickListener(buildSaveAssetOnClickListener(asset));
        btnCloseUpdateAsset.setVisibility(View.VISIBLE);
        progressBarAssetDetect.setVisibility(View.GONE);
        textUpdateAsset.setText(message);
    }

    /**
     * Go to the input URL in the current tab.
     *
     * @param inputUrl URL of the asset
     */
    public void loadUrl(final String inputUrl) {
        // Loads in the tab at the pager's current position and hides any open asset banner, since
        // it belongs to the previous page.
        loadUrl(tabsAdapter.getTabInfoAtPosition(viewPager.getCurrentItem()).getId(), inputUrl);

        if (lytUpdateAsset.getVisibility() == View.VISIBLE) {
            lytUpdateAsset.setVisibility(View.GONE);
        }
    }

    /**
     * Load a tab up with the provided id.
     *
     * @param id      ID of a tab
     * @param inputUrl address to load
     */
    private void loadUrl(int id, final String inputUrl) {

        // Guess the URL. Complete the URL before going to it.
        final String guessedUrl = URLUtil.guessUrl(inputUrl);
        // The tab is found by id and its position becomes currentTab before the address bar
        // refreshes. If no tab has this id, the guessed URL is not loaded.
        final TabInfo newTabInfo = tabsAdapter.getTabInfoWithId(id);
        final int positionPage = tabsAdapter.getTabInfoPosition(newTabInfo);

        currentTab = positionPage;
        updateAddressBar();

        if (newTabInfo != null) {
            newTabInfo.loadUrl(guessedUrl);
        }
    }

    /**
     * Open new activity to show a list of all the active tabs.
     */
    private void showActiveTabs() {

        // Each tab's snapshot, title and URL are written to storage before the overview opens. An
        // out-of-memory error stores a null snapshot path rather than skipping the tab.
        for (TabInfo tab : tabsAdapter.getTabs()) {
            String bitMapImage = null;
            try {
                bitMapImage = WebViewSnapshotHelper.saveWebViewSnapshot(tab.getWebView());
            } catch (OutOfMemoryError e) {
                CrashlyticsHelper.logException(new Exception("OutOfMemoryError: WebViewSnapshotHelper.saveWebViewSnapshot", e));
            }

            final BrowserTab browserTab = new BrowserTab(tab.getWebView().getTitle(), bitMapImage, tab.getId(), tab.getWebView().getUrl());
            browserTabStateStorageService.updateTab(browserTab);
        }

        if (getActivity() != null) {
            // Request code 10 ties the overview's result to onActivityResult.
            startActivityForResult(BrowserTabsActivity.intent(getActivity()), 10);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void showPopupWindow() {
        // Does nothing when the activity has no overflow action view.
        final View view = getActivity().findViewById(R.id.action_overflow);
        if (view != null) {
            overflowPopupWindow.showAsDropDown(view, 0, 0);
        }
    }

    /**
     * Show the URL of the current tab in the address search box.
     */
    private void updateAddressBar() {
        // Shows the current tab's URL, or clears the field when no tab sits at the current pager
        // position.
        final TabInfo currentTabInfo = tabsAdapter.getTabInfoAtPosition(viewPager.getCurrentItem());
        if (currentTabInfo != null) {
            fillAddressText(currentTabInfo.getCurrentUrl());
        } else {
            fillAddressText("");
        }
    }

    private void updateTabCount() {
        final int count = tabsAdapter.getCount();
        // The counter view exists only after setupSearchView, so earlier calls only read the
        // count.
        if (tabCount != null) {
            tabCount.setText(String.valueOf(count));
        }
    }

    /**
     * Most-used assets are read on a new background thread and applied on the main thread; the
     * column count decides how many fit in two rows.
     */
    private void refreshSuggestions(final BrowserSuggestions suggestions, final int orientation) {

        // Get the most used assets.
        Single.fromCallable(new Callable<List<LocalAsset>>() {
            @Override
            public List<LocalAsset> call() throws Exception {
                return usageTracker.get().getSortedAssets(AssetSortType.MOST_USED);
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LocalAsset>>() {
                    @Override
                    public void call(List<LocalAsset> suggestedAssets) {
                        // The number of columns depends on orientation and device type.
                        final int numberColumns;
                        // Columns are 6 for a tablet in landscape, 4 for a phone in landscape or a
                        // tablet in portrait, and 3 for a phone in portrait.
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            if (LocalContextTools.isTablet(getActivity())) {
                                numberColumns = 6;
                            } else {
                                numberColumns = 4;
                            }
                        } else {
                            if (LocalContextTools.isTablet(getActivity())) {
                                numberColumns = 4;
                            } else {
                                numberColumns = 3;
                            }
                        }

                        // At most two rows are kept. For example, 3 columns and 10 assets keep
                        // subList(0, 6), while 4 assets keep all 4.
                        if ((suggestedAssets != null) && !suggestedAssets.isEmpty()) {

                            // Limit the number of suggestions to fill 2 rows of recommendations
                            suggestions.setSuggestions(suggestedAssets.subList(0,
                                    suggestedAssets.size() <= numberColumns * 2 ? suggestedAssets.size() : numberColumns * 2), numberColumns, LocalAsset.class);
                        } else {
                            // Default websites
                            List<Website> websites = assetService.getSuggestionWebsites(getActivity());
                            // With no usage data, default websites fill the grid, cut to the same
                            // two-row limit.
                            suggestions.setSuggestions(websites.subList(0, websites.size() <= numberColumns * 2 ?
                                    websites.size() : numberColumns * 2), numberColumns, Website.class);
                        }
                        suggestions.setNumColumns(numberColumns);
                    }
                }, new Action1<Throwable>() {
                    // Errors from the background lookup are ignored, leaving the grid as it was.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
