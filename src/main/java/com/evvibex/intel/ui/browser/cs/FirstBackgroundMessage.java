/*
 * Maps the first message from the page, holding its domain and an optional flag; needsMetaForUrl
 * treats a missing flag as false.
 */
package com.evvibex.intel.ui.browser.cs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FirstBackgroundMessage {
    @SerializedName("domain")
    @Expose
    public String domain;

    @SerializedName("needMetaForUrl")
    @Expose
    public Boolean needMetaForUrl;

    public String getDomain() {
        return domain;
    }

    public boolean needsMetaForUrl() {
        return needMetaForUrl != null && needMetaForUrl;
    }
}
