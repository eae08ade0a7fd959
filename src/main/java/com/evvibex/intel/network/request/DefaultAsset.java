/*
 * Gson data holder for one default login: each field is filled from the JSON key of the same name
 * and read through a plain getter, with no setters and no checks.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A login a partner puts into every new account. The flags are boxed, so each is null when the
 * server omits it.
 */
public class DefaultAsset {
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("androidPackageName")
    private String androidPackageName;

    @Expose
    @SerializedName("allowDeletion")
    private Boolean allowDeletion;

    @Expose
    @SerializedName("alwaysOnTop")
    private Boolean alwaysOnTop;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getAndroidPackageName() {
        return androidPackageName;
    }

    /**
     * The result is boxed, so unbox it only after a null check, because a missing allowDeletion
     * comes back as null.
     */
    public Boolean getAllowDeletion() {
        return allowDeletion;
    }

    public Boolean getAlwaysOnTop() {
        return alwaysOnTop;
    }
}
