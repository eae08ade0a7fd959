/*
 * Partner limits on assets: an allowed count, a grace count and a list of default assets, each
 * null when the JSON omits it.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PartnerAssetSettings {
    /**
     * Read from the JSON key noOfAssetsAllowed.
     */
    @Expose
    @SerializedName("noOfAssetsAllowed")
    private Integer assetsAllowed;

    @Expose
    @SerializedName("defaultAssets")
    private List<DefaultAsset> defaultAssetList;

    /**
     * Boxed like the allowed count, so callers must check for null before unboxing.
     */
    @Expose
    @SerializedName("graceNoOfAssetsAllowed")
    private Integer graceNoOfAssetsAllowed;


    public Integer getAssetsAllowed() {
        return assetsAllowed;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object.
     */
    public List<DefaultAsset> getDefaultAssetList() {
        return defaultAssetList;
    }

    public Integer getGraceNoOfAssetsAllowed() {
        return graceNoOfAssetsAllowed;
    }

    public void setAssetsAllowed(Integer assetsAllowed) {
        this.assetsAllowed = assetsAllowed;
    }

    public void setDefaultAssetList(List<DefaultAsset> defaultAssetList) {
        this.defaultAssetList = defaultAssetList;
    }

    public void setGraceNoOfAssetsAllowed(Integer graceNoOfAssetsAllowed) {
        this.graceNoOfAssetsAllowed = graceNoOfAssetsAllowed;
    }
}
