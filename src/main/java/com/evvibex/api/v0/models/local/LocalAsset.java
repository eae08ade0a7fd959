package com.evvibex.api.v0.models.local;

import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.api.v0.models.remote.AssetSettings;

import java.io.Serializable;

/**
 * An Asset together with local information such as its image URL and favorite flag.
 */
public class LocalAsset implements Serializable {

    private Asset asset;
    private String imageURL;
    private boolean favorite;


    /**
     * An asset is considered new when it is missing or has no id yet.
     * @return true if the asset is new
     */
    public boolean isNew() {
        return asset == null || asset.getId() == null;
    }

    public boolean isPartnerAsset() {
        if(getAsset() != null) {
            AssetSettings settings = getAsset().getSettings();
            if(settings != null) {
                // A missing asset or missing settings counts as not a partner asset.
                return settings.isCustomPartnerAsset();
            }
        }
        return false;
    }

    public Asset getAsset() {
        return asset;
    }

    public void setAsset(Asset asset) {
        this.asset = asset;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Requires an asset; unlike isPartnerAsset there is no null check.
     */
    public boolean securityFactorActivated() {
        return asset.isSecurityFactorActivated();
    }

    public String getImageURL() {
        return imageURL;
    }

    /**
     * Changes this object and returns it so that calls can be chained.
     */
    public LocalAsset withAsset(Asset asset) {
        this.asset = asset;
        return this;
    }

    public LocalAsset withImageURL(String imageURL) {
        this.imageURL = imageURL;
        return this;
    }

    public LocalAsset withFavorite(boolean favorite) {
        this.favorite = favorite;
        return this;
    }
}
