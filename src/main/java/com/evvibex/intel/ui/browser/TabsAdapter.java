/*
 * Backs a ViewPager of browser tabs. Each tab is a WebView inside an inflated layout that also
 * holds a loading overlay, a start page of suggestions and a phishing warning. addTab configures a
 * tab, records it in a position list and an id map, and starts loading once the content script
 * emits. Each tab's WebViewClientImpl switches those views as pages start and finish, injects
 * content scripts into pages that loaded cleanly, and answers bridge requests from page scripts.
 * The error flag and the last started URL are adapter fields that every tab shares.
 */
package com.evvibex.intel.ui.browser;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.browser.CredentialPhishingValidator;
import com.evvibex.browser.PhishingWarningView;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.model.meta.Website;
import com.evvibex.intel.services.javascript.ContentScript;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.DomainValidator;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.intel.ui.AnimationEndListener;
import com.evvibex.intel.ui.browser.cs.IsolatedJavascriptInterface;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import timber.log.Timber;

public class TabsAdapter extends PagerAdapter implements BrowserSuggestions.OnFavoriteClickedListener {
    @Inject
    protected StatHelper statHelper;
    @Inject
    protected Lazy<DomainValidator> urlHelper;

    /**
     * Position-ordered tab list that drives getCount and instantiateItem; it is kept in step with
     * tabsInfoById, so every add or remove must update both.
     */
    private final List<TabInfo> tabInfos = new ArrayList<>();
    /**
     * Maps each tab id to the same TabInfo objects held in the list; with a duplicate id, put
     * replaces the earlier map entry while the list keeps both tabs.
     */
    private final Map<Integer, TabInfo> tabsInfoById = new HashMap<>();

    /**
     * Pages whose base domain equals BIGLOBE_DOMAIN only get content scripts when their URL
     * contains BIGLOBE_AUTH or BIGLOBE_LOGIN; see loadContentScript.
     */
    private static final String BIGLOBE_DOMAIN = "biglobe.ne.jp";
    private static final String BIGLOBE_AUTH = "auth.sso.";
    private static final String BIGLOBE_LOGIN = "login.sso.";

    /**
     * One error flag shared by all tabs: any tab's client sets or clears it, and onPageFinished
     * reads it to decide on script injection and to report to the listener.
     */
    private boolean isError;
    /**
     * URL last passed to onPageStarted by any tab; it is handed to WebViewListener.onPageFinished
     * as the final argument.
     */
    private String startPageUrl;

    /**
     * Must be set before any page opens a new window, because onCreateWindow calls it without a
     * null check; favorite clicks do check for null.
     */
    private TabListener tabListener;

    public interface TabListener {
        void onFinishLoad();

        void onRedirectToNewWindow(WebView webView, Message resultMsg);

        void onFavoriteClicked(Website website);

        void onFavoriteClicked(LocalAsset localAsset);
    }

    //region Methods
    public TabInfo addTab(Context context, int id, String url, WebViewListener listener, IsolatedJavascriptInterface.ContentScriptCallbackListener contentScriptCallbackListener, DownloadListener downloadListener, IsolatedJavascriptInterface.AssetInfoProvider assetInfoProvider) {
        // Overload for a tab with no window-creation message, which therefore always loads url
        // directly.
        return addTab(context, id, url, listener, null, contentScriptCallbackListener, downloadListener, assetInfoProvider);
    }

    /**
     * Builds one tab and registers it. Loading starts asynchronously once the content script is
     * available, so the returned TabInfo may still be blank. When url is empty and msg is set, the
     * tab instead becomes the target of a window request raised by another tab.
     */
    public TabInfo addTab(final Context context, final int id, final String url, final WebViewListener listener, Message msg, final IsolatedJavascriptInterface.ContentScriptCallbackListener contentScriptCallbackListener, DownloadListener downloadListener, IsolatedJavascriptInterface.AssetInfoProvider assetInfoProvider) {
        View view = View.inflate(context, R.layout.screen_tab_content, null);
        final WebView webView = (WebView) view.findViewById(R.id.tab_content_webview);
        configureWebView(context, webView);

        webView.setDownloadListener(downloadListener);

        final LinearLayout loading = (LinearLayout) view.findViewById(R.id.tab_content_loading);
        final BrowserSuggestions startPage = (BrowserSuggestions) view.findViewById(R.id.browser_favorites);
        final PhishingWarningView phishingWarningView = (PhishingWarningView) view.findViewById(R.id.phishing_warning);

        // Only this one URL lets its page open extra windows; other tabs keep the default, so
        // WebView does not call onCreateWindow for them.
        if(url != null && "https://feedback.example".equalsIgnoreCase(url)) {
            webView.getSettings().setSupportMultipleWindows(true);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Returning true tells WebView the request is taken; a WebView must later be
                // delivered through resultMsg, as addTab does with its msg argument.
                tabListener.onRedirectToNewWindow(view, resultMsg);
                return true;
            }
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                return super.onJsBeforeUnload(view, url, message, result);
            }
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // The app's own alert is posted to run after this callback returns, while the
                // default prompt handling still goes ahead.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        AlertMessage.displayAlertForJS(context, R.string.brand_name, R.drawable.tk_icon_alert, Html.fromHtml(String.format(context.getString(R.string.browser_js_alert))).toString());
                    }
                });
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Forwards the 0 to 100 progress value that WebView reports.
                listener.onProgressChanged(newProgress);
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                Timber.d("onReceivedTitle " + title);
                Timber.d("onReceived url " + view.getUrl());
                super.onReceivedTitle(view, title);

                // A page whose title contains ServerError is stopped and the tab is sent to a
                // fixed fallback URL.
                if(title.contains("ServerError")) {
                    view.stopLoading();
                    webView.loadUrl("http://www.google.com");
                }
            }
        });

        webView.requestFocus(View.FOCUS_DOWN);

        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the page gives the WebView focus so it receives key input; returning
                // false leaves scrolling and clicks to the WebView.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

        startPage.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        loading.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // One JavaScript bridge per tab, bound to this WebView; urlHelper.get resolves the lazy
        // DomainValidator here the first time.
        IsolatedJavascriptInterface javascriptInterface = new IsolatedJavascriptInterface(webView, assetInfoProvider, statHelper, contentScriptCallbackListener, urlHelper.get());

        // The client is built before the TabInfo so it can be passed in; building it also
        // registers the client as the phishing view's callback.
        final TabInfo tabInfo = new TabInfo(id, view, createWebViewClientWrapper(startPage, javascriptInterface, loading, listener, id, webView, phishingWarningView));
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT));

        // Loading waits for the content script, and the result is handled on the main thread
        // because WebView calls must be made there.
        ContentScript.loadContentScript(context)
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(new Action1<ContentScript>() {
                                   @Override
                                   public void call(ContentScript contentScript) {
                                       // A non-empty url always takes priority over msg; an empty
                                       // url with msg hands this WebView to the WebViewTransport
                                       // and sends the message, so the requesting page gets its
                                       // new window.
                                       if (!StringUtils.isEmpty(url)) {
                                           tabInfo.loadUrl(url);
                                       } else {
                                           if (msg != null) {
                                               WebView.WebViewTransport transport = (WebView.WebViewTransport) msg.obj;
                                               transport.setWebView(webView);
                                               msg.sendToTarget();
                                           }
                                       }
                                   }
                               }, new Action1<Throwable>() {
                                   @Override
                                   public void call(Throwable throwable) {
                                   }
                               }
                     );
        // The tab is registered in both collections before returning, and notifyDataSetChanged
        // makes the pager pick up the new count.
        tabInfos.add(tabInfo);
        tabsInfoById.put(id, tabInfo);

        notifyDataSetChanged();
        return tabInfo;
    }

    @Override
    public void onFavoriteClicked(Website website) {
        // Favorite clicks are dropped while no TabListener is set.
        if (tabListener != null) {
            tabListener.onFavoriteClicked(website);
        }
    }

    @Override
    public void onFavoriteClicked(LocalAsset account) {
        if (tabListener != null) {
            tabListener.onFavoriteClicked(account);
        }
    }

    /**
     * Detaching the adapter makes the pager drop every page, so on reattach all pages are
     * re-created from the updated list instead of reusing a view at a shifted position. The
     * previous index is then selected again. An unknown id changes nothing besides this reset.
     */
    public void removeTab(ViewPager pager, int id) {
        int position = pager.getCurrentItem();
        pager.setAdapter(null);

        // Removing from the map first yields the TabInfo needed to remove it from the list.
        TabInfo tabInfo = tabsInfoById.remove(id);
        if (tabInfo != null) {
            tabInfo.destroy();
            tabInfos.remove(tabInfo);
            notifyDataSetChanged();
        }

        pager.setAdapter(this);
        pager.setCurrentItem(position);
    }

    public void reinitialize() {
        for (TabInfo tab : tabInfos) {
            tab.reinitialize();
        }
        notifyDataSetChanged();
    }

    public void releaseAllTabs() {
        // Each tab is destroyed before both collections are cleared, so no destroyed tab stays
        // reachable by id or position.
        for (TabInfo tab : tabInfos) {
            tab.destroy();
        }
        tabInfos.clear();
        tabsInfoById.clear();
    }

    /**
     * Stores the count under tab_count and each WebView's state under tab_ followed by its
     * position; two tabs give tab_count=2, tab_0 and tab_1.
     */
    public void saveInstanceState(Bundle outState) {
        int tabs = tabInfos.size();
        outState.putInt("tab_count", tabs);
        for (int i = 0; i < tabs; i++) {
            WebView webView = getTabInfoAtPosition(i).getWebView();
            Bundle webState = new Bundle();
            webView.saveState(webState);
            outState.putBundle("tab_" + i, webState);
        }
    }

    public void setTabListener(TabListener tabListener) {
        this.tabListener = tabListener;
    }

    public void setTabsOnPause() {
        // Pauses every tab's WebView, visible or not; setTabsOnResume is the matching call.
        for (TabInfo tabInfo : tabsInfoById.values()) {
            tabInfo.getWebView().onPause();
        }
    }

    public void setTabsOnResume() {
        for (TabInfo tabInfo : tabsInfoById.values()) {
            tabInfo.getWebView().onResume();
        }
    }
    //endregion

    //region PagerAdapter
    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem uses the tab's content view itself as the page key, so comparing
        // identity is enough.
        return view == o;
    }

    @Override
    public int getCount() {
        return tabInfos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions past the end return null instead of throwing.
        if (tabInfos == null || position >= tabInfos.size()) return null;
        View view = tabInfos.get(position).getContent();
        // The same content view is added again each time the pager instantiates this position;
        // destroyItem only detaches it and leaves the tab and its WebView intact.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    //endregion

    //region Getters-Setters
    public TabInfo getTabInfoAtPosition(int position) {
        // Returns null for any position outside 0 to size-1, for example -1 or size, rather than
        // throwing.
        if (position < 0 || tabInfos.isEmpty() || tabInfos.size() <= position) return null;
        return tabInfos.get(position);
    }

    public TabInfo getTabInfoWithId(int id) {
        // Null when no tab has this id.
        return tabsInfoById.get(id);
    }

    /**
     * Returns -1 when the tab is not in the list.
     */
    public int getTabInfoPosition(TabInfo info) { return tabInfos.indexOf(info); }

    /**
     * Returns the live list itself; changes made through it bypass tabsInfoById and
     * notifyDataSetChanged.
     */
    public List<TabInfo> getTabs() { return tabInfos; }
    //endregion

    //region Private Methods
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(Context context, WebView webView) {
        // JavaScript and DOM storage are enabled for pages and the injected scripts; saving form
        // data and passwords is turned off.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);

        // Pinch zoom stays available without on-screen buttons, and pages are laid out at their
        // own viewport width and scaled to fit the screen.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Local file access is blocked, including for scripts running on file URLs.
        settings.setAllowFileAccess(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
    }

    /**
     * Builds the per-tab client that keeps this tab's views in step with page events and the
     * phishing validator. The captured views belong to this one tab, while isError and
     * startPageUrl are shared across the adapter.
     */
    private WebViewClientImpl createWebViewClientWrapper(final BrowserSuggestions startPage,
                                                         final IsolatedJavascriptInterface javascriptInterface,
                                                         final LinearLayout loading,
                                                         final WebViewListener listener,
                                                         final int id,
                                                         final WebView webView,
                                                         final PhishingWarningView phishingWarningView) {
        return new WebViewClientImpl(javascriptInterface, phishingWarningView, urlHelper.get()) {
            // Time of the last onPageFinished, used to tell a quick follow-up load from a new
            // navigation.
            private long latestFinish = 0;

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
                // Only a main-frame failure marks the page as failed; a broken subresource such as
                // an image leaves the flag alone.
                if (request.isForMainFrame()) {
                    isError = true;
                }

                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                isError = true;
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // super clears isError first, so an error from the previous page does not carry
                // over into this one.
                super.onPageStarted(view, url, favicon);

                Timber.d("TAB start loading: " + url);
                phishingWarningView.setVisibility(View.GONE);

                // The overlay appears only if more than a second has passed since the last finish.
                // A finish at 5000 ms and a redirect starting at 5400 ms gives 400, so the page
                // stays without flashing the overlay; a start at 7000 ms gives 2000 and hides the
                // start page.
                if (System.currentTimeMillis() - latestFinish > 1000) {
                    startPage.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);
                }

                startPageUrl = url;
                listener.onPageStarted(id, webView, url);
            }

            @Override
            public void back() {
                // Back action of the phishing warning: clears the page by loading an empty URL and
                // returns the tab to its start page.
                phishingWarningView.setVisibility(View.GONE);
                webView.loadUrl("");
                webView.setVisibility(View.GONE);
                startPage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Recorded for the one-second check in onPageStarted.
                this.latestFinish = System.currentTimeMillis();
                // super injects the content scripts when the page finished without a main-frame
                // error.
                super.onPageFinished(view, url);

                // Exposes the tab id to page scripts as the global tab_id.
                webView.loadUrl("javascript: tab_id=" + id + "; console.log('tab_id'+tab_id);");

                // The overlay fades out only while it is showing; when the fade ends, the WebView
                // is revealed unless the start page has taken over in the meantime, for example
                // after back.
                if (loading.getVisibility() != View.GONE) {
                    Animation animationFadeOut = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_out);
                    animationFadeOut.setAnimationListener(new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (startPage.getVisibility() != View.VISIBLE) {
                                webView.setVisibility(View.VISIBLE);
                            }
                            loading.setVisibility(View.GONE);
                        }
                    });
                    loading.startAnimation(animationFadeOut);
                }

                // Reports the shared error flag and the last started URL, then calls reActivate on
                // this tab's validator after every finished page.
                listener.onPageFinished(id, webView, url, isError, startPageUrl);
                getValidator().reActivate();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                // Defers to WebViewClientImpl, which cancels the load.
                super.onReceivedSslError(webView, handler, sslError);
            }

            @Override
            public WebViewListener getWebViewListener() {
                return listener;
            }

            @Override
            public void ignore() {
                // Ignore action of the phishing warning: disables this tab's validator and passes
                // it the WebView; onPageFinished calls reActivate after the next finished page.
                getValidator().disable();
                getValidator().ignore(webView);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
                Timber.d("TAB request url: " + url);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                Timber.d("TAB Loading url: " + startPageUrl);
                Timber.d("TAB Loading url: " + url);
                getValidator().isActive();
                // When the validator is active and judges the URL phishing, navigation is
                // cancelled by returning true and only the warning view stays visible.
                if (getValidator().isActive() && getValidator().isPhishing(url)) {
                    phishingWarningView.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    startPage.setVisibility(View.GONE);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
    }
    //endregion

    public abstract class WebViewClientImpl extends WebViewClient implements PhishingWarningView.PhishingWarningCallback {

        /**
         * Each tab's client owns its own validator, so disabling it in one tab does not affect the
         * others.
         */
        protected CredentialPhishingValidator validator = new CredentialPhishingValidator();

        private final IsolatedJavascriptInterface javascriptInterface;
        /**
         * May be null; loadContentScript then skips the domain check and injects into every page.
         */
        protected DomainValidator domainValidator;

        /**
         * Registers this client as the warning view's callback, so back and ignore on that warning
         * reach this tab.
         */
        private WebViewClientImpl(IsolatedJavascriptInterface javascriptInterface,
                                  PhishingWarningView phishingWarningView,
                                  DomainValidator domainValidator) {
            this.javascriptInterface = javascriptInterface;
            phishingWarningView.setupCallback(this);
            this.domainValidator = domainValidator;
        }

        public abstract WebViewListener getWebViewListener();

        public CredentialPhishingValidator getValidator() {
            return validator;
        }

        private String buildJavascriptInjector(String scriptSource) {
            StringBuilder src = new StringBuilder();
            src.append("javascript: ");
            src.append("(function() {\n" +
                    "\tvar oHead = document.getElementsByTagName('HEAD').item(0);\n" +
                    "\tvar oScript =  document.createElement(\"script\");\n" +
                    "\toScript.type = \"text/javascript\";\n" +
                    "\toScript.innerHTML = window.atob('" + scriptSource + "');\n" +
                    "\toHead.appendChild(oScript);\n" +
                    "})();");
            return src.toString();
        }

        /**
         * Passing false for isError also clears the shared flag. URLs under BIGLOBE_DOMAIN get no
         * scripts unless they contain BIGLOBE_AUTH or BIGLOBE_LOGIN; a null url skips that check
         * and always injects.
         */
        public void loadContentScript(WebView webView, String url, boolean isError) {
            if (!isError) {
                TabsAdapter.this.isError = false;
            }
            Timber.v("Finished Loading :" + url);
            if (url != null && domainValidator != null && BIGLOBE_DOMAIN.equals(domainValidator.getBaseDomain(url))) {
                if (!url.contains(BIGLOBE_AUTH) && !url.contains(BIGLOBE_LOGIN)) {
                    return;
                }
            }

            // Injected as three separate loadUrl calls in a fixed order: androidShim,
            // contentScriptLib, then contentScript.
            webView.loadUrl(ContentScript.androidShim);
            webView.loadUrl(ContentScript.contentScriptLib);
            webView.loadUrl(ContentScript.contentScript);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
            if (request.isForMainFrame()) {
                isError = true;
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            isError = true;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Scripts go only into pages that finished without a main-frame error since their
            // onPageStarted.
            if(!isError(TabsAdapter.this)) {
                loadContentScript(webView, url, isError(TabsAdapter.this));
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // Resets the shared flag at every page start, before super runs.
            isError = false;
            super.onPageStarted(webView, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            // Every certificate error cancels the load.
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
            // Requests whose URL contains android-tk are messages from page scripts, not real
            // fetches. The method query parameter picks the action, and content carries a Base64
            // payload. With method=sendMessage, the decoded text and callbackUUID go to the
            // bridge; with method=addListener, only the decoded text does. An unknown or missing
            // method, or missing content, does nothing.
            if (url.contains("android-tk")) {
                Uri uri = Uri.parse(url);
                String method = uri.getQueryParameter("method");

                if (method != null) {
                    if (method.equals("sendMessage")) {
                        String content = uri.getQueryParameter("content");

                        if (content != null) {
                            // Decoded bytes are turned into text with the platform default
                            // charset.
                            content = new String(Base64.decode(content, Base64.DEFAULT));
                            Timber.d("Message sent To android");

                            String callbackUUID = uri.getQueryParameter("callbackUUID");
                            javascriptInterface.sendMessage(content, callbackUUID);
                        }
                    } else if (method.equals("addListener")) {
                        String content = uri.getQueryParameter("content");

                        if (content != null) {
                            content = new String(Base64.decode(content, Base64.DEFAULT));

                            javascriptInterface.addListener(content);
                        }
                    }
                }

                // Every bridge request gets an empty text/plain reply, so WebView never sends it
                // to the network.
                ByteArrayInputStream stream = null;
                try {
                    stream = new ByteArrayInputStream("".getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    CrashlyticsHelper.logException(e);
                }
                return new WebResourceResponse("text/plain", "UTF-8", stream);
            }
            // All other requests get the default handling.
            return super.shouldInterceptRequest(view, url);
        }
    }


    // Static accessors for the tab state
    public static boolean isError(TabsAdapter adapter) {
        // Read by WebViewClientImpl.onPageFinished to get the adapter's shared error flag.
        return adapter.isError;
    }

    public static String getStartPageUrl(TabsAdapter adapter) {
        return adapter.startPageUrl;
    }

    public static TabListener getTabListener(TabsAdapter adapter) {
        return adapter.tabListener;
    }

    public static void setError(TabsAdapter adapter, boolean isError) {
        adapter.isError = isError;
    }

    public static void setStartPageUrl(TabsAdapter adapter, String url) {
        adapter.startPageUrl = url;
    }
}
