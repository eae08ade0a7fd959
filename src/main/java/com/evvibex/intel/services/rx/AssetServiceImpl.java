/*
 * Manages the user's stored login entries (assets). It reads them from the customer data held in
 * AccountState, and creates, updates, deletes and bulk-copies them through PmManager's remote
 * calls. Remote calls run on the RxJava io scheduler and deliver results on the Android main
 * thread, where outcomes are reported as Otto bus events (progress states, CRUD success or
 * failure, fresh asset counts) and as StatHelper analytics signals. Passwords and memos are
 * encrypted and decrypted with the key material from AccountState, so those paths need key
 * material to be set. Read-side helpers filter, sort and count the assets and apply the
 * per-account limits, and website suggestions come from SuggestionDatabase and are cached in
 * memory after the first load.
 */
package com.evvibex.intel.services.rx;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.squareup.otto.Bus;
import com.evvibex.api.v0.PmManager;
import com.evvibex.api.v0.crypto.CommonCryptoUtils;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.event.AssetCountUpdatedEvent;
import com.evvibex.intel.event.AssetCrudEvent;
import com.evvibex.intel.event.OnBoardCopyAssetEvent;
import com.evvibex.intel.event.SecurityFactorConfirmedEvent;
import com.evvibex.intel.event.ServiceProgressIndicatorEvent;
import com.evvibex.intel.model.meta.Website;
import com.evvibex.intel.model.persistence.SuggestionDatabase;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.services.local.UsageTracker;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.DomainValidator;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.browser.BrowserAccountSelectorDialogFragment;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.spongycastle.crypto.CryptoException;
import org.spongycastle.util.encoders.DecoderException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.HexCodec;

/**
 * As a singleton, one instance holds the suggestion cache and the bus registration made in the
 * constructor.
 */
@Singleton
public class AssetServiceImpl implements AssetService {

    /**
     * Returned by getAssetsLimit when the customer or its limit cannot be read.
     */
    private static final long DEFAULT_LIMIT = 15;
    /**
     * Signal name posted by validateEditAssetType when it allows normal editing.
     */
    private static final String DEBUG_EDIT_ASSET_VALIDATED = "Debug: Edit asset validation type";
    /**
     * isFull skips its limit check when getAssetsLimit equals this value.
     */
    public static final int UNLIMITED_ASSETS = -1;
    /**
     * Set by the constructor before field injection. Every UI-facing result of this service is
     * posted here.
     */
    private final Bus eventBus;
    private final PmManager pmManager;
    /**
     * Source of the customer data map, key material and bearer token. It is filled by field
     * injection after the constructor returns.
     */
    @Inject
    protected AccountState accountState;
    /**
     * Used for session timeout, local account-state refresh, dashboard subscription data and
     * security-factor prompts.
     */
    @Inject
    protected IDVault idVault;
    @Inject
    protected Lazy<SharedPreferencesHelper> sharedPreferencesHelperLazy;
    /**
     * Wrapped in Lazy, so the StatHelper is only obtained when a signal is first posted.
     */
    @Inject
    protected Lazy<StatHelper> statHelper;
    /**
     * Holds a DomainValidator, used for base-domain extraction and passed to
     * SuggestionDatabase.getInstance.
     */
    @Inject
    protected Lazy<DomainValidator> urlHelper;
    /**
     * Provides favorite toggling and lookup for the analytics and isFavorite handling.
     */
    @Inject
    protected Lazy<UsageTracker> usageTrackerLazy;
    /**
     * Null until refreshSuggestionWebsitesCache first loads it. It is assigned only there, so
     * later calls reuse the first load.
     */
    private ArrayList<Website> suggestionsCache;


    @Override
    public void createAsset(CreationMode creationMode,
                            String name,
                            String url,
                            String login,
                            String password) throws CryptoException {
        // Delegates with an empty memo, no password protection and no favorite flag.
        createAsset(creationMode, name, url, login, password, "", false, false);
    }

    @Override
    public void createAsset(final CreationMode creationMode,
                            String name,
                            String url,
                            String login,
                            String password,
                            String memo,
                            boolean protectedWithPassword,
                            final boolean isFavorite) throws CryptoException {

        //Stop user from creating more assets if the count is at/over the hard limit
        if (getAssets() != null && getAssets().size() >= accountState.getHardAssetLimit()) {
            // At or over the hard limit, only HARD_LIMIT is posted and nothing is sent. For
            // example, a hard limit of 50 with 50 stored assets returns here. No STARTED progress
            // event has been posted at this point.
            eventBus.post(
                    new AssetCrudEvent(AssetCrudEvent.State.HARD_LIMIT, 0));
            return;
        }

        // Without key material the password cannot be encrypted. So creation is reported as a
        // failure, the state is logged as an exception and the session is ended through idVault.
        if (accountState.getKeyMaterial() == null) {
            eventBus.post(
                    new AssetCrudEvent(AssetCrudEvent.State.FAILURE, 0));
            CrashlyticsHelper.logException(
                    new IllegalStateException("Empty key material on asset creation"));
            idVault.sessionTimeout();
            return;
        }
        // Once the subscription below is made, completion posts FINISHED and an error posts
        // CANCELLED for this same progress type.
        eventBus.post(new ServiceProgressIndicatorEvent(ServiceProgressIndicatorEvent.State.STARTED,
                                                        ServiceProgressIndicatorEvent.Type.SAVING_AND_ENCRYPTING));
        // This is the same normalization that isDuplicateAsset applies, so a later duplicate check
        // can match the stored URL.
        String strippedQueryString = StringUtils.addHttpIfNeeded(url);
        // Details are blanked and the type is fixed to "other". The password is encrypted with the
        // current key material while the asset is being built.
        final Asset newAsset = new Asset().withName(name)
                .withUrl(strippedQueryString)
                .withLogin(login)
                .withDetails("")
                .withType("other")
                .withEncryptPassword(password, accountState.getKeyMaterial());
        // The memo uses the same key material. New assets are never marked as face-protected.
        newAsset.encryptMemo(memo, accountState.getKeyMaterial());
        newAsset.setProtectedWithPassword(protectedWithPassword);
        newAsset.setProtectedWithFace(false);
        // Only the AUTO mode counts as an automatic save in analytics; every other mode is
        // reported as manual.
        final String websiteCreationModeSignal =
                creationMode == AssetService.CreationMode.AUTO ? "auto-save"
                                                               : "manual-save";
        // The request runs on an io thread once subscribed, and all three callbacks are delivered
        // on the Android main thread.
        pmManager.assets()
                .createAsset(newAsset, accountState.getJwtAsBearer())
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Asset>() {
                    @Override
                    public void call(Asset asset) {
                        // Favorite toggling uses the asset returned by the server, so it only
                        // happens after the create succeeds.
                        if (isFavorite) {
                            usageTrackerLazy.get().toggleFavorite(asset);
                        }
                        // The same call follows every successful create, update and delete.
                        idVault.updateLocalAccountState(3);
                        // The count is read from AccountState's asset map at this moment.
                        eventBus.post(new AssetCountUpdatedEvent(getTotalAssetCount()));
                        eventBus.post(new AssetCrudEvent(AssetCrudEvent.State.SUCCESS,
                                                         0,
                                                         asset.getId()));

                        // The asset id is reported only as a hex-encoded SHA-1 digest of its
                        // decimal string, and a null id hashes the empty string. The domain field
                        // is the base domain of the stored URL.
                        statHelper.get()
                                .postSimpleSignal("Created new password",
                                                  new Props("website_url",
                                                            asset.getUrl(),
                                                            "asset_title",
                                                            asset.getName(),
                                                            "type",
                                                            websiteCreationModeSignal,
                                                            "domain",
                                                            urlHelper.get()
                                                                    .getBaseDomain(asset.getUrl()),
                                                            "is_asset_favorited",
                                                            false,
                                                            "is_partner_asset",
                                                            asset.getSettings()
                                                                    .isCustomPartnerAsset(),
                                                            "asset_id_hash",
                                                            new String(HexCodec.encode(CommonCryptoUtils.getSHA1DigestFromString(
                                                                    asset.getId() == null ? "" :
                                                                            asset.getId().toString())))));

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // An error posts both FAILURE and CANCELLED. FINISHED is not posted,
                        // because RxJava does not call onCompleted after onError.
                        eventBus.post(new AssetCrudEvent(AssetCrudEvent.State.FAILURE,
                                                         0));
                        eventBus.post(new ServiceProgressIndicatorEvent(
                                ServiceProgressIndicatorEvent.State.CANCELLED,
                                ServiceProgressIndicatorEvent.Type.SAVING_AND_ENCRYPTING));
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Completion follows the success callback, so FINISHED arrives after the
                        // SUCCESS and count events.
                        eventBus.post(new ServiceProgressIndicatorEvent(
                                ServiceProgressIndicatorEvent.State.FINISHED,
                                ServiceProgressIndicatorEvent.Type.SAVING_AND_ENCRYPTING));

                    }

                });
    }

    @Inject
    public AssetServiceImpl(PmManager pmManager, Bus eventBus) {

        this.pmManager = pmManager;
        this.eventBus = eventBus;
        // The service subscribes itself to the bus as soon as it is built, while its
        // field-injected members are still null.
        this.eventBus.register(this);

    }

    @Override
    public void copyAssetForOnBoard(final List<Asset> newAssets,
                                    final List<Asset> bulkUpdatedAssets) {
        // One id is shared by every analytics event of this copy, so updates and creates from one
        // call can be grouped.
        final String uid = UUID.randomUUID().toString();
        // The update and create streams each run on an io thread and post one analytics event per
        // asset they emit.
        Observable<Asset> update = pmManager.updateBulkAssets(bulkUpdatedAssets)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<Asset>() {
                    @Override
                    public void call(Asset asset) {
                        statHelper.get()
                                .postMultipleAssetUpdatedEvent(asset,
                                                               uid,
                                                               "manual-bulk");
                    }
                });
        Observable<Asset> create = pmManager.createBulkAssets(newAssets)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<Asset>() {
                    @Override
                    public void call(Asset asset) {
                        statHelper.get()
                                .postMultipleAssetCreatedEvent(asset,
                                                               uid,
                                                               "manual-bulk");
                    }
                });

        // mergeDelayError lets both streams run to the end before any error is passed on, so a
        // failing update does not cut off the creates. Afterwards exactly one of the error or
        // completion callbacks runs.
        Observable.mergeDelayError(update, create)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Asset>() {
                               // Nothing is needed per asset here, since the analytics were
                               // already posted in doOnNext.
                               @Override
                               public void call(Asset asset) {

                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {

                                   // Failure and success both follow their result event with a
                                   // fresh count read from AccountState.
                                   eventBus.post(new OnBoardCopyAssetEvent(
                                           OnBoardCopyAssetEvent.State.FAILURE));
                                   eventBus.post(
                                           new AssetCountUpdatedEvent(getTotalAssetCount()));

                               }
                           },
                           new Action0() {
                               @Override
                               public void call() {
                                   eventBus.post(new OnBoardCopyAssetEvent(
                                           OnBoardCopyAssetEvent.State.SUCCESS));
                                   eventBus.post(
                                           new AssetCountUpdatedEvent(getTotalAssetCount()));
                               }
                           });

    }

    @Override
    public String decryptMemo(Asset asset) throws CryptoException {
        // Unlike decryptPassword, every decryption error here reaches the caller.
        return asset.getDecryptedMemo(accountState.getKeyMaterial());
    }

    @Override
    public String decryptPassword(Asset asset) throws CryptoException {
        // Malformed ciphertext (index, decoding or illegal-argument errors) becomes an empty
        // string, while CryptoException still propagates. A caller therefore cannot tell a failed
        // decode from an empty password.
        try {
            return asset.getDecryptedPassword(accountState.getKeyMaterial());
        } catch (StringIndexOutOfBoundsException | DecoderException | IllegalArgumentException externalException) {
            //possibly the decrypt failed.
            return "";
        }
    }

    @Override
    public void deleteAsset(final Asset asset) {
        // The progress type here is DELETING_ACCOUNT, and the callbacks below end it.
        eventBus.post(new ServiceProgressIndicatorEvent(ServiceProgressIndicatorEvent.State.STARTED,
                                                        ServiceProgressIndicatorEvent.Type.DELETING_ACCOUNT));
        // This subscription has no completion callback, so FINISHED is posted from the success
        // callback and CANCELLED from the error callback.
        pmManager.assets()
                .deleteAsset(asset, accountState.getJwtAsBearer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        idVault.updateLocalAccountState(3);
                        // Here website_url carries the asset's domain rather than its full URL.
                        // The favorite flag is read after the server has confirmed the delete.
                        statHelper.get()
                                .postSimpleSignal("Deleted password",
                                                  new Props("website_url",
                                                            asset.getDomain(),
                                                            "is_asset_favorited",
                                                            usageTrackerLazy.get()
                                                                    .getFavorite(asset),
                                                            "asset_id_hash",
                                                            new String(HexCodec.encode(CommonCryptoUtils.getSHA1DigestFromString(
                                                                    asset.getId() == null ? "" :
                                                                            asset.getId()
                                                                                    .toString())))));
                        // Success and failure of a delete both pass 2 as the second argument,
                        // where create passes 0.
                        eventBus.post(new AssetCrudEvent(AssetCrudEvent.State.SUCCESS,
                                                         2));
                        eventBus.post(new AssetCountUpdatedEvent(getTotalAssetCount()));

                        eventBus.post(
                                new ServiceProgressIndicatorEvent(ServiceProgressIndicatorEvent.State.FINISHED,
                                                                  ServiceProgressIndicatorEvent.Type.DELETING_ACCOUNT));

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        eventBus.post(new AssetCrudEvent(AssetCrudEvent.State.FAILURE,
                                                         2));
                        // The count is republished on failure as well as on success.
                        eventBus.post(new AssetCountUpdatedEvent(getTotalAssetCount()));

                        eventBus.post(
                                new ServiceProgressIndicatorEvent(ServiceProgressIndicatorEvent.State.CANCELLED,
                                                                  ServiceProgressIndicatorEvent.Type.DELETING_ACCOUNT));
                    }
                });

    }

    @Override
    public void encryptMemo(Asset asset, String memo) throws CryptoException {
        // Both encrypt methods write into the given Asset using the current key material, which
        // must be set. Of the methods here, updateAsset is the one that sends a modified Asset to
        // the server.
        asset.encryptMemo(memo, accountState.getKeyMaterial());
    }

    @Override
    public void encryptPassword(Asset asset, String password) throws CryptoException {
        asset.encryptPassword(password, accountState.getKeyMaterial());
    }

    @Override
    public List<Website> filterWebsites(Context context, String search) {
        // The suggestion database is obtained on every call. querySuggestion may return a null
        // cursor, which is handled below.
        Cursor cursor = SuggestionDatabase.getInstance(context, urlHelper.get())
                .querySuggestion(search);

        //prevent duplicate login urls in the suggestions.  Eliminate every combination of domain + site name
        List<String> cacheItems = new ArrayList<String>();
        List<Website> matchedWebsites = new ArrayList<Website>();
        // A null cursor yields an empty list, never null.
        if (cursor == null) {
            return matchedWebsites;
        }

        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String domain = cursor.getString(cursor.getColumnIndex("domain"));
            String imageUrl =
                    cursor.getString(cursor.getColumnIndex("image_url"));
            String tmpLoginUrl =
                    cursor.getString(cursor.getColumnIndex("login_url"));
            cursor.getInt(cursor.getColumnIndex("type"));

            //cache key is lower case combination of domain + site name
            String cacheKey = domain.toLowerCase() + " " + name.toLowerCase();
            String loginUrl = StringUtils.addHttpIfNeeded(tmpLoginUrl);

            //if the cacheKey does not exist in the cache, add the website to the suggestion list
            if (!cacheItems.contains((cacheKey))) {
                // For example, rows named "Mail" and "MAIL" for domain "example.com" both give the
                // key "example.com mail", so only the first row's image and login URL are kept.
                // cacheItems is a list, so each lookup scans every key kept so far.
                Website tmpWebsite = new Website(name,
                                                 domain,
                                                 imageUrl,
                                                 loginUrl);
                matchedWebsites.add(tmpWebsite);
                cacheItems.add(cacheKey);
            }

        }

        // The cursor is closed here because the caller only receives the built list.
        cursor.close();

        return matchedWebsites;
    }

    @Override
    public Asset findAssetByUsername(String username, String domain) {
        // Domain and login must both match exactly and case-sensitively. The list is in name
        // order, so the first match by name wins, and null is returned when nothing matches.
        List<Asset> existingAssets = getAssets();
        for (Asset currentEntry : existingAssets) {
            if (currentEntry.getDomain().equals(domain) &&
                    (currentEntry.getLogin() != null) &&
                    currentEntry.getLogin().equals(username)) {
                return currentEntry;
            }
        }
        return null;
    }

    @Override
    public Asset findAssetByUsernameFromSameDomain(String username, List<Asset> assetsFromDomain) {
        // Same login test without the domain check, for a list the caller has already limited to
        // one domain.
        for (Asset currentEntry : assetsFromDomain) {
            if ((currentEntry.getLogin() != null) &&
                    currentEntry.getLogin().equals(username)) {
                return currentEntry;
            }
        }
        return null;
    }


    /**
     * Iterates assets to find the first satisfaction that the asset is 'empty'.  Empty as described by:
     * 1.  Has no username or password
     * 2.  Is a partner asset.
     *
     * @param assetsFromDomain assets belonging to same domain from current activity.
     * @return an empty asset if one is detected using the algorithm.
     */
    @Override
    public Asset findEmptyPartnerAssetFromSameDomain(List<Asset> assetsFromDomain) {
        for (Asset currentEntry : assetsFromDomain) {
            String decryptedPassword = null;
            // A decryption failure is swallowed and leaves decryptedPassword null, which
            // TextUtils.isEmpty treats as empty. So a partner asset with no login and an
            // undecryptable password counts as empty.
            try {
                decryptedPassword = decryptPassword(currentEntry);
            } catch (Exception ae) {
                new StringBuilder().append("Unable to decrypt password for identified asset id: ")
                        .append(currentEntry.getId());
            }
            //1:  asset with no password or login info
            //2:  must be a partner asset
            if (TextUtils.isEmpty(currentEntry.getLogin()) &&
                    TextUtils.isEmpty(decryptedPassword) &&
                    currentEntry.isPartnerAsset()) {
                return currentEntry;
            }
        }

        return null;
    }

    /**
     * Iterates assets to find the first satisfaction that the asset is 'empty', meaning it has
     * no username or password.
     *
     * @param assetsFromDomain assets belonging to same domain from current activity.
     * @return an empty asset if one is detected using the algorithm.
     */
    @Override
    public Asset findFirstEmptyAssetFromSameDomain(List<Asset> assetsFromDomain) {
        for (Asset currentEntry : assetsFromDomain) {
            String decryptedPassword = null;
            try {
                // Works like findEmptyPartnerAssetFromSameDomain without the partner requirement,
                // and a decryption failure again counts as an empty password.
                decryptedPassword = decryptPassword(currentEntry);
            } catch (Exception ae) {
                new StringBuilder().append("Unable to decrypt password for identified asset id: ")
                        .append(currentEntry.getId());
            }
            //asset with no password or login info
            if (TextUtils.isEmpty(currentEntry.getLogin()) &&
                    TextUtils.isEmpty(decryptedPassword)) {
                return currentEntry;
            }
        }

        return null;
    }

    @Override
    public List<Asset> getAllPartnerAssets() {
        List<Asset> result = new ArrayList<Asset>();
        List<Asset> allAssets = getAssets();
        // The result keeps getAssets' case-insensitive name order.
        for (Asset asset : allAssets) {
            if (asset.isPartnerAsset()) {
                result.add(asset);
            }
        }
        return result;
    }

    /**
     * Looks up an asset by its id in the customer data.
     *
     * @param assetId
     * @return null if no customer data or assets are available.
     */
    @Override
    public Asset getAssetById(Long assetId) {
        if (accountState.getPmCustomerData() != null &&
                accountState.getPmCustomerData().getAssets() != null) {
            // Map.get also returns null for an id that is not present.
            return accountState.getPmCustomerData().getAssets().get(assetId);
        }
        return null;
    }

    @Override
    public int getAssetCountForDomain(String domain) {
        List<Asset> assets = new ArrayList<Asset>();

        // An empty domain returns 0 without reading any assets.
        if (StringUtils.isEmpty(domain)) {
            return assets.size();
        }

        domain = urlHelper.get().getBaseDomain(domain);
        List<Asset> allAssets = getAssets();
        for (Asset asset : allAssets) {
            // This is a substring test against the base domain. For example, "example.com" also
            // counts assets whose domain is "mail.example.com" or "myexample.com".
            if (!StringUtils.isEmpty(asset.getDomain()) && asset.getDomain().contains(domain)) {
                assets.add(asset);
            }
        }
        return assets.size();

    }

    @Override
    public List<Asset> getAssets() {
        // Missing AccountState or customer data gives an empty list, so callers can iterate
        // without a null check.
        if (accountState == null || accountState.getPmCustomerData() == null) {
            return new ArrayList<Asset>();
        }
        // The map values are copied, so sorting never touches the map.
        List<Asset> unsorted = new ArrayList<Asset>(accountState.getPmCustomerData()
                                                            .getAssets()
                                                            .values());
        // The sort is by name, ignoring case. A pair whose left asset or left name is null, or
        // whose right asset is null, compares as equal.
        Collections.sort(unsorted, new Comparator<Asset>() {
            @Override
            public int compare(Asset lhs, Asset rhs) {
                if (lhs != null &&
                        lhs.getName() != null &&
                        rhs != null) {
                    return lhs.getName().compareToIgnoreCase(rhs.getName());
                } else {
                    return 0;
                }
            }
        });
        // A fresh copy is returned, so callers may change the list freely.
        return new ArrayList<Asset>(unsorted);
    }

    @Override
    public List<Asset> getAssetsForDomain(String domain) {
        List<Asset> assets = new ArrayList<Asset>();

        if (StringUtils.isEmpty(domain)) {
            return assets;
        }

        // Matching uses the same base-domain substring rule as getAssetCountForDomain, and the
        // result keeps name order.
        domain = urlHelper.get().getBaseDomain(domain);
        List<Asset> allAssets = getAssets();
        for (Asset asset : allAssets) {
            if (!StringUtils.isEmpty(asset.getDomain()) && asset.getDomain().contains(domain)) {
                assets.add(asset);
            }
        }
        return assets;
    }

    @Override
    public List<Asset> getAssetsForDomains(List<String> domains) {
        List<Asset> assets = new ArrayList<Asset>();
        List<String> baseDomains = new ArrayList<String>();
        for (String domain : domains) {
            // Base domains are lowercased. An entry is kept only if StringUtils.isValidURL accepts
            // the raw string given by the caller.
            String baseDomain = urlHelper.get().getBaseDomain(domain).toLowerCase();
            if (StringUtils.isValidURL(domain)) {
                baseDomains.add(baseDomain);
            }
        }

        if (baseDomains.isEmpty()) {
            //empty assets, no valid URLs.
            return assets;
        }

        List<Asset> allAssets = getAssets();
        for (Asset asset : allAssets) {
            if (!StringUtils.isEmpty(asset.getDomain())) {
                String lowerCasedDomain = asset.getDomain().toLowerCase();
                // Unlike the single-domain methods, this needs exact equality after lowercasing.
                // For example, "example.com" matches an asset domain "Example.com" but not
                // "mail.example.com".
                if (baseDomains.contains(lowerCasedDomain)) {
                    assets.add(asset);
                }
            }
        }
        return assets;
    }

    @Override
    public long getAssetsLimit() {
        // The limit is boxed so that a missing value can be told apart from any number.
        Long limit = null;
        try {
            //limit may be -1 for unlimited.
            limit = accountState.getCustomer().getAssetsLimit();
        } catch (Exception ex) {
            //NPEs etc can occur here if the customer is unset.
        }

        // For example, a customer limit of -1 gives 1000, 30 gives 30, and an unreadable customer
        // gives 15.
        if (limit != null) {
            //treat -1 as unlimited.
            return limit == -1L ? 1000L : limit;
        } else {
            //default pm
            return DEFAULT_LIMIT;
        }
    }

    @Override
    public int getClientAssetCount() {

        int count = 0;
        if (pmManager != null &&
                accountState != null &&
                accountState.getPmCustomerData() != null &&
                accountState.getPmCustomerData().getAssets() != null) {
            //calculate all non-partner assets based on the global state.
            Map<Long, Asset> assetMap = accountState.getPmCustomerData().getAssets();
            // The count starts from the full map size and drops one per partner asset. For
            // example, 10 assets of which 3 are partner assets gives 7.
            int totalAssetCount = assetMap.size();
            Collection<Asset> assets = assetMap.values();
            for (Asset current : assets) {
                //exclude partner assets.
                if (current.isPartnerAsset()) {
                    totalAssetCount--;
                }
            }
            count = totalAssetCount < 0 ? 0 : totalAssetCount;
        }

        return count;

    }

    @Override
    public synchronized int getPersonalAssetsCount() {
        // getTotalAssetCount also returns 0 when customer data is missing. The shortcut therefore
        // keeps the map access below from running on null data.
        int assetCount = getTotalAssetCount();
        //shortcut
        if (assetCount == 0) {
            return 0;
        }

        assetCount = 0;
        Collection<Asset> values = accountState.getPmCustomerData().getAssets().values();
        for (Asset asset : values) {
            // Only assets whose member id equals the current customer's id are counted. For
            // example, 8 assets of which 5 are owned gives 5.
            if (memberOwnsAsset(asset)) {
                assetCount++;
            }
        }

        return assetCount;
    }

    @Override
    public List<Website> getSuggestionWebsites(Context context) {

        refreshSuggestionWebsitesCache(context);
        // The cache is loaded on first use, and a new list is returned each time so callers cannot
        // change the cache.
        return new ArrayList<Website>(this.suggestionsCache);

    }

    @Override
    public int getTotalAssetCount() {
        if (accountState != null &&
                accountState.getPmCustomerData() != null &&
                accountState.getPmCustomerData().getAssets() != null) {
            // This total includes partner assets and assets not owned by the customer.
            return accountState.getPmCustomerData().getAssets().size();
        }
        return 0;
    }

    @Override
    public boolean isDuplicateAsset(Asset asset) {
        //Assets that already have an id are not checked.
        if (asset.getId() != null && asset.getId() > 0L) {
            return false;
        }

        // The candidate is compared against both its raw URL and the addHttpIfNeeded form, which
        // is the form createAsset stores.
        String strippedQueryString = StringUtils.addHttpIfNeeded(asset.getUrl());
        List<Asset> assets = AssetServiceImpl.this.getAssets();
        for (Asset currentAsset : assets) {
            //match URL and log-in.
            if (currentAsset.getLogin() != null &&
                    currentAsset.getLogin().equals(asset.getLogin()) &&
                    currentAsset.getUrl() != null &&
                    (currentAsset.getUrl().equals(asset.getUrl()) ||
                            currentAsset.getUrl().equals(strippedQueryString))) {
                //skip the asset itself
                if (currentAsset.getId() != null && currentAsset.getId().equals(asset.getId())) {
                    continue;
                }

                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isFull() {
        // A premium dashboard is never full, whatever the count.
        if (idVault != null && idVault.getDashboardInformation() != null && idVault.getDashboardInformation()
                .isPremium()) {
            return false;
        }

        boolean result = false;
        // Otherwise the account is full once owned assets reach the limit. For example, a limit of
        // 15 with 15 owned assets is full and 14 is not, and assets the customer does not own are
        // not counted.
        if (getAssetsLimit() != UNLIMITED_ASSETS) {
            int personalAssetsCount = getPersonalAssetsCount();
            if (personalAssetsCount >= getAssetsLimit()) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public boolean isPercentageReached(float percentage) {
        // At 100% or more this becomes a greater-or-equal test against the limit.
        if (percentage >= 1.0f) {
            return getPersonalAssetsCount() >= getAssetsLimit();
        }

        boolean result = false;
        // Below 100% it is an exact match, true at only one count. For example, a limit of 15 at
        // 0.8 rounds 12.0 to 12, so 12 owned assets returns true but 13 returns false.
        int limitReached = Math.round(getAssetsLimit() * percentage);
        int personalAssetsCount = getPersonalAssetsCount();
        if (limitReached == personalAssetsCount) {
            result = true;
        }
        return result;
    }

    @Override
    public Website lookupWebsite(Context context, Asset asset) {
        // Unlike the suggestion cache, this queries the database on every call, using the asset's
        // full URL.
        return SuggestionDatabase.getInstance(context, urlHelper.get())
                .loadWebsite(asset.getUrl());
    }

    @Override
    public boolean memberOwnsAsset(Asset asset) {
        // Returns false whenever the customer data, the customer or its id is missing.
        if (accountState.getPmCustomerData() == null ||
                accountState.getCustomer() == null ||
                accountState.getCustomer().getId() == null) {
            return false;
        }

        // Long.equals returns false for a null member id, so such assets are never owned.
        return accountState.getCustomer().getId().equals(asset.getMemberId());
    }

    @Override
    public void refreshSuggestionWebsitesCache(Context context) {

        // The database is loaded only while the cache is null. After the first load, later calls
        // change nothing.
        if (this.suggestionsCache == null) {
            Map<String, Website> loadSuggestions = SuggestionDatabase.getInstance(context,
                                                                                  urlHelper.get())
                    .loadSuggestions();
            String.format("Found %d website suggestions.",
                          loadSuggestions.size());

            // The cache takes the map's values in the map's own iteration order.
            this.suggestionsCache = new ArrayList<Website>(loadSuggestions.values());

        }

    }

    @Override
    public void triggerSecurityFactor(SecurityFactorConfirmedEvent.Action action,
                                      LocalAsset asset,
                                      SecurityFactorConfirmedEvent.TriggerContext immediateContext,
                                      Object tag) {
        // Only IN_APP_BROWSER uses tag, which must then be a BrowserAccountSelectorDialogFragment
        // or the cast throws. Contexts other than these two do nothing.
        switch (immediateContext) {
            case IN_APP_BROWSER:
                idVault.triggerSecurityFactorInInAppBrowser(immediateContext,
                                                            action,
                                                            asset,
                                                            (BrowserAccountSelectorDialogFragment) tag);
                break;
            case IN_APP:
                idVault.triggerSecurityFactorInEvviBex(immediateContext, action, asset);
                break;
        }
    }

    @Override
    public void updateAsset(final Asset modifiedAsset, final CreationMode creationMode)
            throws CryptoException {
        eventBus.post(new ServiceProgressIndicatorEvent(ServiceProgressIndicatorEvent.State.STARTED,
                                                        ServiceProgressIndicatorEvent.Type.UPDATING_ASSET));
        // As in deleteAsset there is no completion callback, so FINISHED comes from the success
        // callback and CANCELLED from the error callback.
        pmManager.assets()
                .updateAsset(modifiedAsset, accountState.getJwtAsBearer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Asset>() {
                    @Override
                    public void call(Asset asset) {
                        idVault.updateLocalAccountState(3);
                        // The title, domain and favorite flag come from the caller's
                        // modifiedAsset, while the hashed id comes from the asset the server
                        // returned.
                        statHelper.get()
                                .postSimpleSignal("Edited password",
                                                  new Props("website_url",
                                                            modifiedAsset.getDomain(),
                                                            "type",
                                                            creationMode == AssetService.CreationMode.AUTO
                                                                    ? "auto-update"
                                                                    : "manual-update",
                                                            "asset_title",
                                                            modifiedAsset.getName(),
                                                            "is_asset_favorited",
                                                            usageTrackerLazy.get()
                                                                    .getFavorite(modifiedAsset),
                                                            "asset_id_hash",
                                                            new String(HexCodec.encode(
                                                                    CommonCryptoUtils.getSHA1DigestFromString(
                                                                            asset.getId() == null ? ""
                                                                                                  :
                                                                                                          asset.getId()
                                                                                                                  .toString())))));
                        // The success event carries modifiedAsset's id.
                        eventBus.post(new AssetCrudEvent(AssetCrudEvent.State.SUCCESS,
                                                         AssetCrudEvent.UPDATED,
                                                         modifiedAsset.getId()));
                        eventBus.post(
                                new ServiceProgressIndicatorEvent(ServiceProgressIndicatorEvent.State.FINISHED,
                                                                  ServiceProgressIndicatorEvent.Type.UPDATING_ASSET));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        eventBus.post(new AssetCrudEvent(AssetCrudEvent.State.FAILURE,
                                                         1));
                        eventBus.post(
                                new ServiceProgressIndicatorEvent(ServiceProgressIndicatorEvent.State.CANCELLED,
                                                                  ServiceProgressIndicatorEvent.Type.UPDATING_ASSET));
                    }
                });

    }

    @Override
    public FragmentUtils.EditAssetType validateEditAssetType(LocalAsset asset) {
        FragmentUtils.EditAssetType validatedAssetEditViewType;
        //Check if this a new asset and if user passed asset limit, then redirect

        if (asset != null && asset.isNew() && isFull()) {
            statHelper.get()
                    .postSimpleSignal("Viewed screen",
                                      new Props("view_context",
                                                "passwordbox_migration_mobile_notification"));

            //Check if User has premium account or not, then based on that context send user to appropriate screen
            if (idVault.getDashboardInformation() != null) {
                if (idVault.getDashboardInformation().getSubscription() != null) {
                    // An active, renewable subscription goes to renewal. Every other case,
                    // including missing dashboard data or a missing subscription, goes to the
                    // premium screen.
                    if (idVault.getDashboardInformation().getSubscription().isSubscriptionActive() &&
                            idVault.getDashboardInformation().getSubscription().isRenewable()) {
                        validatedAssetEditViewType = FragmentUtils.EditAssetType.GO_TO_ISP_RENEWAL;
                    } else {
                        validatedAssetEditViewType = FragmentUtils.EditAssetType.GO_TO_PREMIUM;
                    }

                } else {
                    validatedAssetEditViewType = FragmentUtils.EditAssetType.GO_TO_PREMIUM;
                }

            } else {
                validatedAssetEditViewType = FragmentUtils.EditAssetType.GO_TO_PREMIUM;
            }
        } else {
            // A null asset, an existing asset or an account that is not full all get normal
            // editing, and this debug signal is recorded.
            statHelper.get()
                    .postSimpleSignal(DEBUG_EDIT_ASSET_VALIDATED,
                                      new Props("view_context",
                                                "from_edit_asset"));
            validatedAssetEditViewType = FragmentUtils.EditAssetType.EDIT_ASSET;
        }

        return validatedAssetEditViewType;
    }

}
