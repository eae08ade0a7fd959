package com.evvibex.autofiller.model;

import com.evvibex.autofiller.atlas.AtlasFieldInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Details of an instant log in.
 * Useful when creating a new asset.
 */
public class ExtraInstantLogInInformation implements Serializable {

    /**
     * Public mutable fields. Serializing requires every AtlasFieldInfo in relevantIds to be
     * serializable too, or writing this object fails.
     */
    public Action action;
    public Type type;
    public int numberOfLinkedAssets; // This is the number of assets linked to the domain they were logged into.
    /**
     * Boxed, so it may be null when no asset applies; getAssetId then returns null.
     */
    public Long assetId; // This is the asset id for the asset which they logged into.
    public String packageName;
    public String domain;
    public Integer screenId;
    public ArrayList<AtlasFieldInfo> relevantIds;
    public boolean isWebview;
    public String name;


    public ExtraInstantLogInInformation() {

    }

    public Long getAssetId() {
        return assetId;
    }

    /**
     * @return number of linked assets for a given domain.
     */
    public int getNumberOfLinkedAssets() {
        return numberOfLinkedAssets;
    }

    @Override
    public String toString() {
        return "Type: " + type + " PackageName: " + packageName + " Domain: " + domain +
                " Number of linked assets: " + numberOfLinkedAssets + " assetId: " + assetId +
                " screenId: " + screenId + " relevantFields: " + relevantIds;
    }

    public enum Action {
        CREATE_ASSET, EDIT_ASSET, LINK_DOMAIN, OPEN_SESSION
    }

    public enum Type {
        EXTERNAL_APP, BROWSER, NONE;

        /**
         * Exact, case-sensitive name match. Unlike valueOf, an unknown or null value gives NONE
         * instead of throwing.
         */
        public static Type quietValueOf(String value) {
            for (Type tpe : values()) {
                if (tpe.name().equals(value)) {
                    return tpe;
                }
            }

            return NONE;
        }
    }
}
