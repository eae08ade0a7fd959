package com.evvibex.intel.ui.browser;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.evvibex.android.R;
import com.evvibex.browser.CredentialPhishingValidator;
import com.evvibex.utils.StringUtils;

/**
 * One browser tab. Each destination URL is checked against the validator before the WebView
 * navigates, and a warning view is shown instead of a blocked page.
 */
public class TabInfo {
    private final int id;
    private View content;
    protected CredentialPhishingValidator validator;
    protected WebViewListener webViewListener;

    /**
     * History entries already passed over while the warning was shown. They are added to the next
     * real jump and then reset.
     */
    protected int stackedBackSteps = 0;
    protected int stackedForwardSteps = 0;

    public TabInfo(int id, View content, TabsAdapter.WebViewClientImpl webViewClient) {
        this.id = id;
        this.content = content;
        this.validator = webViewClient.getValidator();
        this.webViewListener = webViewClient.getWebViewListener();
        getWebView().getSettings().setDomStorageEnabled(true);
        getWebView().setWebViewClient(webViewClient);
    }

    /**
     * Clears the validator. Every check below treats a null validator as no check.
     */
    public void destroy() {
        getWebView().destroy();
        validator.clear();
        validator = null;
        webViewListener = null;
    }

    /**
     * show browser suggestions, hide web view.
     */
    public void displayBrowserFavorites() {
        getBrowserSuggestions().setVisibility(View.VISIBLE);
        getWebView().setVisibility(View.GONE);
        content.findViewById(R.id.tab_content_loading).setVisibility(View.GONE);
    }

    public BrowserSuggestions getBrowserSuggestions() {
        return ((BrowserSuggestions) content.findViewById(R.id.browser_favorites));
    }

    /**
     * Returns the tab contents view.
     *
     * @return View
     */
    public View getContent() {
        return content;
    }

    /**
     * Returns the current phishing url if one was blocked, otherwise the url of the web view.
     *
     * @return String
     */
    public String getCurrentUrl() {
        // A blocked URL takes precedence, so callers see the address that was blocked rather than
        // the page still held by the WebView.
        if (validator != null && !StringUtils.isEmpty(validator.getCurrentPhishingUrl())) {
            return validator.getCurrentPhishingUrl();
        } else {
            return getWebView().getUrl();
        }
    }

    /**
     * Returns the tab ID.
     *
     * @return int
     */
    public int getId() {
        return id;
    }

    public View getPhishingView() {
        return content.findViewById(R.id.phishing_warning);
    }

    /**
     * Returns web view object.
     *
     * @return WebView
     */
    public WebView getWebView() {
        return (WebView) content.findViewById(R.id.tab_content_webview);
    }

    /**
     * back.
     *
     * @return true if there is history
     */
    public boolean goBack() {
        WebView webView = getWebView();
        // While favorites hide the WebView, there is no navigation and false is returned.
        if (webView != null && (webView.getVisibility() == View.VISIBLE
                || getPhishingView().getVisibility() == View.VISIBLE)) {
            WebBackForwardList history;
            String nextPeekUrl = null;
            int nextUrlIndex;

            if (getPhishingView().getVisibility() == View.VISIBLE) {
                stackedBackSteps++;
            }

            history = webView.copyBackForwardList();
            // Example: current index 5 with 1 stacked step peeks at index 3. If allowed,
            // goBackOrForward(-2) lands there.
            nextUrlIndex = history.getCurrentIndex() - stackedBackSteps;
            // Index 0 is the oldest entry, so there is nothing further back.
            if (nextUrlIndex > 0) {
                nextPeekUrl = history.getItemAtIndex(nextUrlIndex - 1).getUrl();
            } else {
                return false;
            }

            if (validator != null && validator.isActive() && validator.isPhishing(nextPeekUrl)) {
                // we don't want to push a bad url onto the web view, lets display warning screen instead.
                getPhishingView().setVisibility(View.VISIBLE);
                getWebView().setVisibility(View.GONE);
            } else {
                // A blank destination shows favorites over the WebView, but the navigation still
                // happens.
                if (StringUtils.isEmpty(nextPeekUrl) || "about:blank".equalsIgnoreCase(nextPeekUrl)) {
                    displayBrowserFavorites();
                }
                webView.goBackOrForward(-stackedBackSteps - 1);
                stackedBackSteps = 0;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * forward.
     *
     * @return true if there is forward history
     */
    public boolean goForward() {
        WebView webView = getWebView();
        if (webView != null && (webView.getVisibility() == View.VISIBLE
                || getPhishingView().getVisibility() == View.VISIBLE)) {
            WebBackForwardList history;
            int nextUrlIndex;
            String nextPeekUrl = null;
            if (getPhishingView().getVisibility() == View.VISIBLE) {
                stackedForwardSteps++;
            }

            history = webView.copyBackForwardList();
            nextUrlIndex = history.getCurrentIndex() + stackedForwardSteps;
            // getSize() - 1 is the last index. Example: size 4, current 1, stacked 1 peeks at
            // index 3 and moves by 2.
            if (nextUrlIndex < history.getSize() - 1) {
                nextPeekUrl = history.getItemAtIndex(nextUrlIndex + 1).getUrl();
            } else {
                return false;
            }

            if (validator != null && validator.isActive() && validator.isPhishing(nextPeekUrl)) {
                getPhishingView().setVisibility(View.VISIBLE);
                getWebView().setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(nextPeekUrl) || "about:blank".equalsIgnoreCase(nextPeekUrl)) {
                    displayBrowserFavorites();
                }
                webView.goBackOrForward(stackedForwardSteps + 1);

                stackedForwardSteps = 0;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * load url in web view.  does not allow access to phishy urls.
     *
     * @param url The url to load in the WebView
     */
    public void loadUrl(String url) {
        // Hidden first. A blank URL shows favorites again below.
        getBrowserSuggestions().setVisibility(View.GONE);
        if (validator != null && validator.isActive() && validator.isPhishing(url)) {
            getPhishingView().setVisibility(View.VISIBLE);
            getWebView().setVisibility(View.GONE);
        } else {
            if (StringUtils.isEmpty(url) || "about:blank".equalsIgnoreCase(url)) {
                displayBrowserFavorites();
            }
            getWebView().loadUrl(url);
        }
    }

    /**
     * Detaches the content from its current parent, because a View can have only one parent before
     * it is added elsewhere.
     */
    public void reinitialize() {
        ViewGroup parent = (ViewGroup)content.getParent();
        if(parent != null) {
            parent.removeView(content);
        }
    }

    /**
     * reload url in web view.  does not allow access to phishy urls.
     */
    public void reload() {
        WebView webView = getWebView();
        if (webView != null) {
            String nextPeekUrl = webView.getUrl();
            if (validator != null && validator.isActive() && validator.isPhishing(nextPeekUrl)) {
                // we don't want to push a bad url onto the web view, lets display warning screen instead.
                getPhishingView().setVisibility(View.VISIBLE);
                getWebView().setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(nextPeekUrl) || "about:blank".equalsIgnoreCase(nextPeekUrl)) {
                    displayBrowserFavorites();
                }
                webView.reload();
            }
        }
    }

    @Override
    public String toString() {
        String tabTitle = getWebView().getTitle();
        // Never returns null. An untitled page gives "".
        return StringUtils.isEmpty(tabTitle) ? "" : tabTitle;
    }
}
