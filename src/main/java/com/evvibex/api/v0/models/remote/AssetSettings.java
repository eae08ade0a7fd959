/*
 * Holds per-asset option flags and an Android package name, mapped to JSON keys by Gson
 * annotations and converted both ways through the shared Gson instance in GsonHolder. The no-arg
 * constructor gives every Boolean flag a default and leaves only the package name null. The
 * four-argument constructor takes three flags and the package name from the caller and defaults
 * the rest. The boolean accessors read a null flag as false, and clone copies field by field into
 * a fresh instance.
 */
package com.evvibex.api.v0.models.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import unnamed.GsonHolder;

public class AssetSettings implements Cloneable {

    @Expose
    @SerializedName("password_reprompt")
    private Boolean repromptMasterPassword;

    @Expose
    @SerializedName("autologin")
    private Boolean autoLogin;

    @Expose
    @SerializedName("subdomain_only")
    private Boolean subdomainOnly;

    @Expose
    @SerializedName("protectedWithFace")
    private Boolean protectedWithFace;

    @Expose
    @SerializedName("protectedWithPassword")
    private Boolean protectedWithPassword;

    @Expose
    @SerializedName("always_on_top")
    private Boolean alwaysOnTop;

    @Expose
    @SerializedName("allow_deletion")
    private Boolean allowDeletion;

    @Expose
    @SerializedName("android_package_name")
    private String packageName;

    @Expose
    @SerializedName("custom_partner_asset")
    private Boolean customPartnerAsset;

    /**
     * The three flags and the package name are stored as given, so a null argument stays null. The
     * other four flags get the same defaults as the no-arg constructor: reprompt, face, password
     * and subdomain off, auto-login on.
     */
    public AssetSettings(final Boolean customPartnerAsset, final Boolean allowDeletion, final String androidPackageName, final Boolean alwaysOnTop) {
        this.customPartnerAsset = customPartnerAsset;
        packageName = androidPackageName;
        this.allowDeletion = allowDeletion;
        this.alwaysOnTop = alwaysOnTop;
        protectedWithPassword = repromptMasterPassword = protectedWithFace = subdomainOnly = Boolean.FALSE;
        autoLogin = Boolean.TRUE;
    }

    /**
     * Defaults are deletion allowed and auto-login on, every other flag off, and package name
     * null.
     */
    public AssetSettings() {
        protectedWithPassword = repromptMasterPassword = protectedWithFace = subdomainOnly = Boolean.FALSE;
        autoLogin = Boolean.TRUE;
        customPartnerAsset = Boolean.FALSE;
        allowDeletion = Boolean.TRUE;
        alwaysOnTop = Boolean.FALSE;
    }

    /**
     * Gson builds the object through the no-arg constructor, so keys absent from the JSON keep
     * that constructor's defaults. An explicit JSON null still sets the field to null.
     */
    public static AssetSettings compose(String s) {
        return GsonHolder.gson.fromJson(s, AssetSettings.class);
    }

    /**
     * Uses the same Gson instance as compose, so the keys written are the ones compose reads back.
     */
    public static String extract(AssetSettings s) {
        return GsonHolder.gson.toJson(s);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        AssetSettings assetSettings = new AssetSettings();
        assetSettings.repromptMasterPassword = repromptMasterPassword;
        assetSettings.autoLogin = autoLogin;
        assetSettings.subdomainOnly = subdomainOnly;
        assetSettings.protectedWithFace = protectedWithFace;
        assetSettings.protectedWithPassword = protectedWithPassword;
        assetSettings.alwaysOnTop = alwaysOnTop;
        assetSettings.allowDeletion = allowDeletion;
        assetSettings.packageName = packageName;
        assetSettings.customPartnerAsset = customPartnerAsset;
        return assetSettings;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Reads null as false. Null can come from the four-argument constructor, from
     * setCustomPartnerAsset or from an explicit JSON null.
     */
    public boolean isCustomPartnerAsset() {
        return customPartnerAsset != null && customPartnerAsset;
    }

    public boolean isProtectedWithFace() {
        return false;
    }

    public boolean requiresPasswordReprompt() {
        return repromptMasterPassword != null && repromptMasterPassword;
    }

    public void setAllowDeletion(boolean allowDeletion) {
        this.allowDeletion = allowDeletion;
    }

    public void setAlwaysOnTop(boolean alwaysOnTop) {
        this.alwaysOnTop = alwaysOnTop;
    }

    /**
     * Unlike the primitive-typed setters, this one accepts null, which isCustomPartnerAsset then
     * reads as false.
     */
    public void setCustomPartnerAsset(Boolean customPartnerAsset) {
        this.customPartnerAsset = customPartnerAsset;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPasswordReprompt(boolean passwordReprompt) {
        this.repromptMasterPassword = passwordReprompt;
    }

    public void setProtectedWithFace(boolean protectedWithFace) {

    }

    @Override
    public String toString() {
        return "{" +
                "repromptMasterPassword=" + repromptMasterPassword +
                ", autoLogin=" + autoLogin +
                ". subdomainOnly=" + subdomainOnly +
                ", subdomainOnly=" + subdomainOnly +
                ", protectedWithPassword=" + protectedWithPassword +
                ", protectedWithFace=" + protectedWithFace +
                ", alwaysOnTop=" + alwaysOnTop +
                ", allowDeletion=" + allowDeletion +
                ", packageName=" + packageName +
                ", customPartnerAsset=" + customPartnerAsset +
                '}';
    }
}
