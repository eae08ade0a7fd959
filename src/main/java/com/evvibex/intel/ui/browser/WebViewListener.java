/*
 * Callbacks through which a browser tab reports address, progress, page start and finish, and
 * certificate errors; tabs are identified by the int id passed to addTab.
 */
package com.evvibex.intel.ui.browser;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public interface WebViewListener {

    void updateAddressBar(String url);

    void onProgressChanged(int progress);

    void onPageStarted(int tabId, WebView view, String url);

    void onPageFinished(int tabId, WebView view, String url, boolean isError, String pageUrl);

    void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error);

}
