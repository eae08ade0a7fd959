/*
 * Tracks usage for each asset (visit count, time of last visit and a favorite flag) in a private
 * SharedPreferences file, and uses it to order the assets that AssetService returns. Each record
 * is stored as JSON under the hex-encoded SHA-1 of the string form of the asset's id. addUsage,
 * getFavorite and toggleFavorite each read, update and write back one record. getSortedAssets
 * joins every asset with its record, sorts them with one of four comparators and wraps the result
 * as LocalAsset objects carrying an image URL and the favorite flag.
 */
package com.evvibex.intel.services.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.evvibex.api.v0.crypto.CommonCryptoUtils;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.intel.model.meta.Website;
import com.evvibex.intel.services.AssetService;
import com.evvibex.launchpad.AssetSortType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import unnamed.HexCodec;

public class UsageTracker {

    private static final String TAG = UsageTracker.class.getSimpleName();

    /**
     * Name of the private preferences file that holds the version marker and all usage records.
     */
    private static final String SHARED_PREF_USAGE_TRACKER = "du_time";
    /**
     * Key of the schema version, stored in the same file as the hashed record keys.
     */
    private static final String SHARED_PREF_VERSION = "shared_pref_version";
    private static final int VERSION_2 = 2;
    private static final int CURRENT_VERSION = VERSION_2;
    private final SharedPreferences usageSharedPrefs;
    private final AssetService assetService;
    private final Gson parser;
    private final Context context;

    @Inject
    public UsageTracker(final Context context, final AssetService assetService) {
        super();

        this.context = context;
        this.assetService = assetService;
        usageSharedPrefs = context.getSharedPreferences(SHARED_PREF_USAGE_TRACKER, Context.MODE_PRIVATE);
        // A missing version reads as 0 and is raised to 2; no stored record is changed here, and a
        // higher stored version is left as it is.
        final int currentVersion = usageSharedPrefs.getInt(SHARED_PREF_VERSION, 0);
        if (currentVersion < CURRENT_VERSION) {
            usageSharedPrefs.edit().putInt(SHARED_PREF_VERSION, CURRENT_VERSION).commit();
        }

        // Only @Expose fields go into JSON, so the attached Asset is never stored; serializeNulls
        // writes a null favorite as an explicit null.
        parser = new GsonBuilder()
            .serializeNulls()
            .excludeFieldsWithoutExposeAnnotation()
            .create();
    }

    public void addUsage(final Asset asset) {
        // A null asset or a null id makes this a no-op.
        if (asset != null && asset.getId() != null) {

            // Record key is the hex-encoded SHA-1 of id.toString(); every method here derives it
            // the same way, so changing the derivation leaves existing records unreachable.
            final String id = new String(HexCodec.encode(CommonCryptoUtils.getSHA1DigestFromString(asset.getId() == null ? "" : asset.getId().toString())));

            final String record = usageSharedPrefs.getString(id, null);

            final UsageInformation ui;

            if (record == null) {
                ui = new UsageInformation();
            } else {
                ui = parser.fromJson(record, UsageInformation.class);
            }

            // Stamps the current time in milliseconds and adds one to the count; the whole record
            // is then written back with commit, which writes synchronously.
            UsageInformation.recordVisit(ui);
            usageSharedPrefs.edit().putString(id, parser.toJson(ui)).commit();
        }
    }

    /**
     * Reading also writes: an asset with no record gets a default record saved, with zero visits
     * and not favorite. Returns false for a null asset or id.
     */
    public boolean getFavorite(final Asset asset) {
        if (asset != null && asset.getId() != null) {
            final String id = new String(HexCodec.encode(CommonCryptoUtils.getSHA1DigestFromString(asset.getId().toString())));
            final String data = usageSharedPrefs.getString(id, null);
            final UsageInformation ui;
            if (data == null) {
                ui = new UsageInformation();
            } else {
                ui = parser.fromJson(data, UsageInformation.class);
            }

            usageSharedPrefs.edit().putString(id, parser.toJson(ui)).commit();
            return UsageInformation.readFavorite(ui);
        }

        return false;
    }

    /**
     * Flips the stored flag, saves it and returns the new value; the first call for an asset with
     * no record makes it a favorite and returns true.
     */
    public boolean toggleFavorite(final Asset asset) {
        if (asset != null && asset.getId() != null) {
            final String id = new String(HexCodec.encode(CommonCryptoUtils.getSHA1DigestFromString(asset.getId() == null ? "" : asset.getId().toString())));

            final String record = usageSharedPrefs.getString(id, null);

            final UsageInformation ui;

            if (record == null) {
                ui = new UsageInformation();
            } else {
                ui = parser.fromJson(record, UsageInformation.class);
            }

            final boolean favoriteState = UsageInformation.toggleFavoriteState(ui);
            usageSharedPrefs.edit().putString(id, parser.toJson(ui)).commit();

            return favoriteState;
        }

        return false;
    }

    public List<LocalAsset> getSortedAssets(final AssetSortType sortType) {
        switch (sortType) {
            case MOST_RECENT:
                return getSortedAssets(UsageInformation.getVisitOrderComparator());
            case MOST_USED:
                return getSortedAssets(UsageInformation.getVisitCountComparator());
            case FAVORITES:
                return getSortedAssets(UsageInformation.getFavoritesComparator());
            // Any other sort type falls back to the name-plus-login order.
            default:
                return getSortedAssets(UsageInformation.getTitleUserNameComparator());
        }
    }

    /**
     * Takes a raw Comparator that must accept UsageInformation objects; null leaves the assets in
     * AssetService order.
     */
    private List<LocalAsset> getSortedAssets(final Comparator comparator) {
        final List<Asset> entries = assetService.getAssets();
        final List<UsageInformation> usageInformationList = new ArrayList<>();

        for (final Asset asset : entries) {

            // Every asset with a null id hashes the empty string, so all such assets share one
            // record.
            final String id = new String(HexCodec.encode(CommonCryptoUtils.getSHA1DigestFromString(asset.getId() != null ? asset.getId().toString() : "")));
            final String record = usageSharedPrefs.getString(id, null);

            // Assets without a record still appear, with zero visits, a last visit of 0 and no
            // favorite flag.
            if (record != null) {
                final UsageInformation ui = parser.fromJson(record, UsageInformation.class);
                // The asset is attached in memory only, for the comparators and for the LocalAsset
                // built below.
                UsageInformation.setAsset(ui, asset);
                usageInformationList.add(ui);
            } else {
                final UsageInformation newUi = new UsageInformation();
                UsageInformation.setAsset(newUi, asset);
                usageInformationList.add(newUi);
            }
        }

        if (comparator != null) {
            Collections.sort(usageInformationList, comparator);
        }


        final List<LocalAsset> assetList = new ArrayList<>();

        for (final UsageInformation ui : usageInformationList) {

            final Website website = assetService.lookupWebsite(context, UsageInformation.getAsset(ui));
            // Without a website match, the image URL is the empty string.
            final String imageURL = website != null ? website.getImageURL() : "";

            assetList.add(
                new LocalAsset()
                    .withAsset(UsageInformation.getAsset(ui))
                    .withImageURL(imageURL)
                    .withFavorite(UsageInformation.getFavorite(ui))
            );
        }

        return assetList;
    }

    public static class UsageInformation {
        /**
         * Case-insensitive order of trimmed name followed by trimmed login; both records need an
         * attached asset.
         */
        private static final Comparator<UsageInformation> SORT_BY_TITLE_USER_NAME = new Comparator<UsageInformation>() {

            @Override
            public int compare(final UsageInformation d1, final UsageInformation d2) {
                return UsageInformation.compareUsageInformation(d1, d2);
            }

        };

        /**
         * Favorites come first; between equals, case-sensitive order by trimmed name when both
         * have assets, otherwise more visits first.
         */
        private static final Comparator<UsageInformation> SORT_BY_FAVORITES = new Comparator<UsageInformation>() {

            @Override
            public int compare(final UsageInformation d1, final UsageInformation d2) {
                if (getFavorite(d1) && !getFavorite(d2)) {
                    return -1;
                } else if (getFavorite(d2) && !getFavorite(d1)) {
                    return 1;
                } else if (UsageInformation.getAsset(d1) != null && UsageInformation.getAsset(d2) != null) {
                    return getValue(UsageInformation.getAsset(d1).getName()).compareTo(getValue(getAsset(d2).getName()));
                }

                return UsageInformation.getVisitCount(d1) < getVisitCount(d2) ? 1 : -1;
            }
        };

        /**
         * Higher visit count first: comparing counts 2 and 5 returns 1, putting 5 ahead. Ties
         * order by name plus login, or by later last visit when an asset is missing.
         */
        private static final Comparator<UsageInformation> SORT_BY_NUMBER_OF_VISITS = new Comparator<UsageInformation>() {

            @Override
            public int compare(final UsageInformation d1, final UsageInformation d2) {
                if (UsageInformation.getVisitCount(d1) == UsageInformation.getVisitCount(d2)) {
                    if (UsageInformation.getAsset(d1) != null && UsageInformation.getAsset(d2) != null) {
                        return UsageInformation.compareUsageInformation(d1, d2);
                    } else {
                        return UsageInformation.getLastVisit(d1) < UsageInformation.getLastVisit(d2) ? 1 : -1;
                    }
                } else {
                    return UsageInformation.getVisitCount(d1) < UsageInformation.getVisitCount(d2) ? 1 : -1;
                }
            }
        };

        /**
         * Latest visit first. Ties, such as two never-visited records at 0, order by
         * case-sensitive name, or by visit count when an asset is missing.
         */
        private static final Comparator<UsageInformation> SORT_BY_ORDER_OF_VISIT = new Comparator<UsageInformation>() {

            @Override
            public int compare(final UsageInformation d1, final UsageInformation d2) {
                if (UsageInformation.getLastVisit(d1) == UsageInformation.getLastVisit(d2)) {
                    if (UsageInformation.getAsset(d1) != null && UsageInformation.getAsset(d2) != null) {
                        return getValue(UsageInformation.getAsset(d1).getName()).compareTo(getValue(getAsset(d2).getName()));
                    } else {
                        return UsageInformation.getVisitCount(d1) < UsageInformation.getVisitCount(d2) ? 1 : -1;
                    }
                } else {
                    return UsageInformation.getLastVisit(d1) < UsageInformation.getLastVisit(d2) ? 1 : -1;
                }
            }
        };

        /**
         * Milliseconds since the epoch of the latest recorded visit; 0 means the asset was never
         * visited.
         */
        @Expose
        private long lastVisit = 0;

        @Expose
        private int visitCount = 0;
        /**
         * False for new records, and changed only through toggleFavorite.
         */
        @Expose
        private Boolean favorite = false;
        private Asset asset;

        /**
         * Private, so records are made only by UsageTracker or by Gson while parsing.
         */
        private UsageInformation() {
            super();
        }

        public static void setAsset(final UsageInformation ui, final Asset asset) {
            ui.asset = asset;
        }

        public static Asset getAsset(final UsageInformation ui) {
            return ui.asset;
        }

        public static Boolean getFavorite(final UsageInformation ui) {
            return ui.favorite;
        }

        public static long getLastVisit(final UsageInformation ui) {
            return ui.lastVisit;
        }

        public static int getVisitCount(final UsageInformation ui) {
            return ui.visitCount;
        }

        public static boolean readFavorite(final UsageInformation ui) {
            return ui.isFavorite();
        }

        public static boolean toggleFavoriteState(final UsageInformation ui) {
            return ui.toggleFavorite();
        }

        /**
         * Compares trimmed name plus trimmed login per side, e.g. name " Mail " and login "bob"
         * give "Mailbob"; both records must have an attached asset.
         */
        public static int compareUsageInformation(final UsageInformation d1, final UsageInformation d2) {
            return (getValue(d1.asset.getName()) + getValue(d1.asset.getLogin()))
                .compareToIgnoreCase(getValue(d2.asset.getName()) + getValue(d2.asset.getLogin()));
        }

        /**
         * Trims a value, mapping null to the empty string.
         */
        private static String getValue(final String value) {
            if (value == null || value.isEmpty()) {
                return "";
            } else {
                return value.trim();
            }
        }

        public static void recordVisit(final UsageInformation ui) {
            ui.update();
        }

        public static Comparator getVisitOrderComparator() {
            return SORT_BY_ORDER_OF_VISIT;
        }

        public static Comparator getVisitCountComparator() {
            return SORT_BY_NUMBER_OF_VISITS;
        }

        public static Comparator getTitleUserNameComparator() {
            return SORT_BY_TITLE_USER_NAME;
        }

        public static Comparator getFavoritesComparator() {
            return SORT_BY_FAVORITES;
        }

        private boolean isFavorite() {
            return favorite;
        }

        private boolean toggleFavorite() {
            favorite = !favorite;
            return favorite;
        }

        private void update() {
            lastVisit = System.currentTimeMillis();
            visitCount++;
        }
    }
}
