/*
 * Maps each supported browser's Android package name to the resource ids of its address-bar view,
 * so a caller can find the URL bar in that browser's accessibility tree. Lookups walk values() in
 * declaration order and compare package names ignoring case. An unknown package gives false from
 * isSupportedBrowser and NONE from locateBrowserByPackageName.
 */
package com.evvibex.autofiller.browser;

/**
 * Holds abstraction for browser specific URL bar.
 */
public enum BrowserInfo {
    CHROME("com.android.chrome", "com.android.chrome:id/url_bar"), // Chrome
    CHROME_BETA("com.chrome.beta", "com.chrome.beta:id/url_bar"), // Chrome Beta
    CHROME_DEV("com.chrome.dev", "com.chrome.dev:id/url_bar"), // Chrome Dev

    OPERA("com.opera.browser", "com.opera.browser:id/url_field"), // Opera browser
    OPERA_MINI("com.opera.mini.native", "com.opera.browser:id/url_field"), // Opera mini
    OPERA_MINI_BETA("com.opera.mini.native.beta",  "com.opera.android:id/url_field"), // Opera mini beta

    DOLPHIN("mobi.mgeek.TunnyBrowser", "mobi.mgeek.TunnyBrowser:id/title"), // Dolphin browser

    GHOSTERY("com.ghostery.android.ghostery", "com.ghostery.android.ghostery:id/search_field"), // Ghostery privacy browser

    /**
     * This is the only constant with two address-bar ids. The varargs constructor stores however
     * many ids are passed, so callers must handle arrays of any length.
     */
    SAMSUNG_BROWSER("com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser:id/sbrowser_url_bar", "com.sec.android.app.sbrowser:id/location_bar_edit_text"),

    DEFAULT_BROWSER("com.android.browser", "com.android.browser:id/url"), // Default browser
    ANOTHER_DEFAULT_BROWSER_NEXUS_6("com.explore.web.browser", "com.explore.web.browser:id/enterUrl"), // Default browser on NEXUS 6

    SPEED_EXPLORER("webexplorer.amazing.speed", "webexplorer.amazing.speed:id/enterUrl"),  // Speed Explorer

    BRAVE_BROWSER("com.brave.browser", "com.brave.browser:id/url_bar"),

    NONE("", ""), // Nothing

    ;

    private final String[] urlBarId;
    private final String packageName;

    BrowserInfo(final String packageName, final String... urlBarIds) {
        this.urlBarId = urlBarIds;
        this.packageName = packageName;
    }

    /**
     * A null package name never matches, because String.equalsIgnoreCase(null) returns false, so
     * the result is false.
     */
    public static boolean isSupportedBrowser(String packageName) {
        for (BrowserInfo browserInfo : values()) {
            if (browserInfo.packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first match in declaration order; NONE is the not-found result instead of null.
     */
    public static BrowserInfo locateBrowserByPackageName(String packageName) {
        for (BrowserInfo browserInfo : values()) {
            if (browserInfo.packageName.equalsIgnoreCase(packageName)) {
                return browserInfo;
            }
        }

        return NONE;
    }

    public String getPackageName() {
        return packageName;
    }

    public String[] getUrlBarIds() {
        return urlBarId;
    }
}
