/*
 * A bookmark document that points either at a URL or at an asset by id, with a sortOrder that the
 * constructor starts at 0. It extends LocalDocument directly, so it carries no color, and its
 * with* methods write fields directly and return this for chaining.
 */
package com.evvibex.api.v0.models.local.documents;

import com.google.gson.annotations.Expose;

/**
 * Bookmark Document
 */
public class Bookmark extends LocalDocument implements Cloneable {

    /* Constants */

    private static final Long DEFAULT_SORT_ORDER = 0L;
    public static final String KIND_BOOKMARK = "bookmark";

    /* Class variables */
    @Expose
    private String assetId;
    @Expose
    private String url;
    /**
     * Boxed, so it can be set to null through setSortOrder or withSortOrder even though the
     * constructor starts it at DEFAULT_SORT_ORDER.
     */
    @Expose
    private Long sortOrder;

    /* Constructors */

    /**
     * Constructor
     */
    public Bookmark() {
        super(KIND_BOOKMARK);
        this.sortOrder = Bookmark.DEFAULT_SORT_ORDER;
    }

    /* Getters/Setters */

    @Override
    public Object clone() {
        // Copies title, url, sortOrder and assetId straight into the fields of a fresh bookmark.
        Bookmark newBookmark = new Bookmark();
        newBookmark.title = this.title;
        newBookmark.url = this.url;
        newBookmark.sortOrder = this.sortOrder;
        newBookmark.assetId = this.assetId;
        return newBookmark;
    }

    public String getAssetId() {
        return assetId;
    }

    @Override
    public String getGlobalKind() {
        return KIND_BOOKMARK;
    }

    public Long getSortOrder() {
        return sortOrder;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True only when assetId parses as a long greater than zero: "42" gives true, while "0", "-5",
     * "abc" and null give false. The NumberFormatException from a non-numeric id is swallowed, so
     * such an id simply counts as no link.
     */
    public boolean linksToAsset() {
        boolean rtn = false;
        try {
            if (assetId != null && Long.valueOf(assetId).longValue() > 0) {
                rtn = true;
            }
        }
        catch (NumberFormatException ex) {
        }
        return rtn;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setSortOrder(Long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "Document{" +
               "content={" +
               "'title'=" + title +
               ",'url'=" + url +
               ",'sortOrder'=" + sortOrder +
               ",'assetId'='" + assetId + "}" +
               ", encryptionScheme='" + getEncryptionScheme() +
               "', id=" + getId() +
               ", kind='" + getGlobalKind() + "'" +
               "}";
    }

    public Bookmark withAssetId(String assetId) {
        this.assetId = assetId;
        return this;
    }

    public Bookmark withSortOrder(Long sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    public Bookmark withUrl(String url) {
        this.url = url;
        return this;
    }


}
