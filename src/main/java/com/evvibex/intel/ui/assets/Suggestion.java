package com.evvibex.intel.ui.assets;

import com.evvibex.api.v0.models.remote.Asset;

/**
 * Wrapper for {@link Asset} information with expected login url when it is known.
 */
public class Suggestion {

    private final String name;
    private final String imageURL;
    private final String originalDomain;
    private final String loginURL;

    public Suggestion(String name, String originalDomain, String imageURL) {
        // A missing login URL is stored as an empty string, never null.
        this(name, originalDomain, imageURL, "");
    }

    /**
     * Complete constructor with all possible parameters.
     *
     * @param name           name of the website
     * @param originalDomain original domain of the website
     * @param imageURL       url of the image to use for this asset
     * @param loginURL       expected login endpoint; only the part before the first space is kept
     */
    public Suggestion(String name, String originalDomain, String imageURL, String loginURL) {
        this.name = name;
        this.originalDomain = originalDomain;
        this.imageURL = imageURL;

        // Null is treated as empty so the split below cannot throw.
        if (loginURL == null) loginURL = "";

        final String[] split = loginURL.split(" ");
        if (split.length > 0) {
            this.loginURL = split[0];
        } else {
            this.loginURL = "";
        }
    }

    @Override
    public boolean equals(Object o) {
        // Two suggestions are equal only when all four fields match and none of the other's fields
        // is null.
        if (o instanceof Suggestion) {
            final Suggestion that = (Suggestion) o;
            if (that.getOriginalDomain() != null && that.getOriginalDomain().equals(originalDomain)
                    && that.getImageURL() != null && that.getImageURL().equals(imageURL)
                    && that.getLoginURL() != null && that.getLoginURL().equals(loginURL)
                    && that.getName() != null && that.getName().equals(name)) {
                return true;
            }
        } else if (o instanceof Asset) {
            final Asset asset = (Asset) o;
            // An Asset matches on its domain alone, compared with the original domain. Name, image
            // and login URL are ignored.
            if (asset.getDomain() != null && asset.getDomain().equals(originalDomain)) {
                return true;
            }
        }
        return super.equals(o);
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getLoginURL() {
        return loginURL;
    }

    public String getName() {
        return name;
    }

    public String getOriginalDomain() {
        return originalDomain;
    }

    /**
     * Builder for a suggestion, with empty values by default.
     */
    public static class Builder {
        /**
         * Fields that are never set reach the constructor as empty strings.
         */
        String name = "";
        String imageURL = "";
        String originalDomain = "";
        String loginURL = "";

        public Suggestion build() {
            return new Suggestion(name, originalDomain, imageURL, loginURL);
        }

        public Builder withImageURL(String imageURL) {
            this.imageURL = imageURL;
            return this;
        }

        public Builder withLoginURL(String loginURL) {
            this.loginURL = loginURL;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withOriginalDomain(String originalDomain) {
            this.originalDomain = originalDomain;
            return this;
        }
    }

}
