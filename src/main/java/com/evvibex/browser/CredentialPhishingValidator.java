/*
 * Flags web URLs that carry user credentials as phishing and keeps the last flagged URL. A later
 * call to ignore loads that URL into a WebView once, and clear or reActivate discard it.
 */
package com.evvibex.browser;

import android.webkit.WebView;

import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.utils.StringUtils;

import java.net.URI;

public class CredentialPhishingValidator implements PhishingValidator {

  protected boolean active = true;
  protected String currentPhishingUrl;

  public void clear() {
    this.currentPhishingUrl = null;
  }

  public void disable() {
    active = false;
  }

  public String getCurrentPhishingUrl() {
    return currentPhishingUrl;
  }

  public void ignore(WebView webView) {
    if (!StringUtils.isEmpty(currentPhishingUrl)) {
      webView.loadUrl(currentPhishingUrl);
      currentPhishingUrl = null;
    }
  }

  public boolean isActive() {
    return active;
  }

  public boolean isPhishing(String url) {
    if (StringUtils.isEmpty(url)) {
      return false;
    }
    boolean isValid = false;

    URI uri;
    try {
      // When the URL's syntax is malformed, URI.create throws, and the error is logged and treated
      // as not phishing.
      uri = URI.create(url);
    } catch (IllegalArgumentException ex) {
      CrashlyticsHelper.logException(ex);
      return false;
    }

    if (StringUtils.isEmpty(uri.getScheme())) {
      return false;
    }

    // Web URLs carrying credentials (user info) are treated as phishing attempts
    isValid =
        (uri.getScheme().startsWith("http") || uri.getScheme().startsWith("https")) &&
        !StringUtils.isEmpty(uri.getUserInfo());

    if (isValid) {
      currentPhishingUrl = url;
    }
    return isValid;
  }

  public void reActivate() {
    this.active = true;
    this.currentPhishingUrl = null;
  }
}
