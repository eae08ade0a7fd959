/*
 * Flattens one stored asset and its already decrypted password into the fields sent to the page.
 * The id is turned into a string and autologin is always set to "1".
 */
package com.evvibex.intel.ui.browser.cs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.api.v0.models.remote.Asset;

public class JSONAssetItem {
    @Expose
    @SerializedName("faAssetId")
    String faAssetId;

    @Expose
    @SerializedName("url")
    String url;

    @Expose
    @SerializedName("domain")
    String domain;

    @Expose
    @SerializedName("login")
    String login;

    @Expose
    @SerializedName("password")
    String password;

    @Expose
    @SerializedName("autologin")
    String autologin;

    public JSONAssetItem(Asset asset, String rawPwd) {
        faAssetId = asset.getId().toString();
        url = asset.getUrl();
        domain = asset.getDomain();
        login = asset.getLogin();
        password = rawPwd;
        autologin = "1";
    }
}
