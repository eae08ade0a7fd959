/*
 * Describes a website by display name, domain, image URL and login URL. Three shared instances are
 * built with empty strings through the private constructor. equals compares a Website with another
 * Website or an Asset by domain. Builder collects values, defaulting each to an empty string, and
 * passes them to the four-argument constructor.
 */
package com.evvibex.intel.model.meta;

import com.evvibex.api.v0.models.remote.Asset;

import java.io.Serializable;

/**
 * Helper class for meta support having to do with non-RP-identified websites.
 */
public final class Website implements Serializable {

    public final static Website GENERIC_WEBSITE_MORE = new Website();

    public final static Website GENERIC_WEBSITE_ADD_OTHER = new Website();

    public final static Website GENERIC_HEADER = new Website();


    protected String name;

    protected String originalDomain;

    protected String imageURL;

    /* The URL to the webpage used by the user to login */
    protected String loginURL;


    private Website() {
        this("", "", "");
    }

    public Website(String name, String originalDomain, String imageURL) {
        this(name, originalDomain, imageURL, "");
    }

    public Website(String name, String originalDomain, String imageURL, String loginURL) {
        this.name = name;
        this.originalDomain = originalDomain;
        this.imageURL = imageURL;
        if(loginURL == null) {
            loginURL = "";
        }

        final String[] domainArray = loginURL.split(" ");
        if(domainArray.length > 0) {
            this.loginURL = domainArray[0];
        }
        else{
            this.loginURL = "";
        }
    }

    /**
     * Will match on originalDomain or Asset domain
     */
    @Override
    public boolean equals(Object o) {
        // Returns true when the other Website's originalDomain, or the Asset's domain, equals this
        // originalDomain exactly, case included. Anything else falls back to identity through
        // Object.equals.
        if (o instanceof Website) {
            Website website = (Website) o;
            if (website.getOriginalDomain() != null && website.getOriginalDomain().equals
                    (originalDomain)) {
                return true;
            }
        } else if (o instanceof Asset) {
            Asset asset = (Asset) o;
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

    public void setName(String newName) {
        this.name = newName;
    }

    public static class Builder {
        String name = "";
        String imageURL = "";
        String originalDomain = "";
        String loginURL = "";

        public Builder() {
        }

        public Website build() {
            return new Website(name, originalDomain, imageURL, loginURL);
        }

        public Builder withImageURL(String iconImageUrl) {
            this.imageURL = iconImageUrl;
            return this;
        }

        public Builder withLoginURL(String url) {
            this.loginURL = url;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withOriginalDomain(String currentDomain) {
            this.originalDomain = currentDomain;
            return this;
        }

    }
}
