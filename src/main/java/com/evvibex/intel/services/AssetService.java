/*
 * Declares the contract for stored assets: listing and lookup by id, domain or username, creation
 * and update in AUTO or MANUAL mode, deletion, capacity checks, password and memo encryption, and
 * website suggestion lookups. It extends IsolatedJavascriptInterface.AssetInfoProvider, so any
 * implementation can also be passed wherever that provider type is expected. Create, update and
 * the encrypt/decrypt pairs declare spongycastle's CryptoException, so callers must handle a
 * failed cipher step.
 */
package com.evvibex.intel.services;

import android.content.Context;

import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.intel.event.SecurityFactorConfirmedEvent;
import com.evvibex.intel.model.meta.Website;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.browser.cs.IsolatedJavascriptInterface;

import java.util.List;

import org.spongycastle.crypto.CryptoException;

public interface AssetService extends IsolatedJavascriptInterface.AssetInfoProvider {
    /**
     * Distinguishes the two creation paths that both createAsset overloads and updateAsset require
     * as an argument.
     */
    enum CreationMode {AUTO, MANUAL}

    //CRUD
    List<Asset> getAssets();

    long getAssetsLimit();

    List<Asset> getAssetsForDomain(String domain);

    List<Asset> getAssetsForDomains(List<String> domains);

    Asset getAssetById(Long id);

    List<Asset> getAllPartnerAssets();

    void copyAssetForOnBoard(List<Asset> partnerAssets, List<Asset> approvedWebsiteAssets);

    void deleteAsset(Asset asset);

    void updateAsset(Asset asset, CreationMode creationMode) throws CryptoException;

    // Create
    void createAsset(CreationMode creationMode, String website, String emailAddress, String password, String memo)
            throws CryptoException;

    /**
     * Shares its first five parameters with the shorter overload and adds encryptedPin, sync and
     * allowUpdate.
     */
    void createAsset(CreationMode creationMode, String website, String emailAddress, String password, String memo, String encryptedPin, boolean sync, boolean allowUpdate)
            throws CryptoException;

    // Helpers
    Asset findAssetByUsername(String emailAddress, String nodeValue);

    /**
     * Both empty-asset finders take an already fetched domain list rather than a domain string, so
     * the caller chooses which assets are searched.
     */
    Asset findFirstEmptyAssetFromSameDomain(List<Asset> assetForDomainIncludingDisabledOne);

    Asset findEmptyPartnerAssetFromSameDomain(List<Asset> assetForDomainIncludingDisabledOne);

    int getAssetCountForDomain(String domain);

    boolean isDuplicateAsset(Asset newAsset);

    boolean isFull();

    boolean isPercentageReached(float percentage);

    FragmentUtils.EditAssetType validateEditAssetType(LocalAsset localAsset);

    boolean memberOwnsAsset(Asset localAsset);

    Asset findAssetByUsernameFromSameDomain(String username, List<Asset> assetsForDomain);

    /**
     * The action and trigger context are nested types of SecurityFactorConfirmedEvent;
     * triggeringObject is untyped.
     */
    void triggerSecurityFactor(SecurityFactorConfirmedEvent.Action action, LocalAsset asset, SecurityFactorConfirmedEvent.TriggerContext triggerContext, Object triggeringObject);

    // Encrypt / Decrypt
    void encryptPassword(Asset asset, String plainText) throws CryptoException;

    String decryptPassword(Asset asset) throws CryptoException;

    /**
     * Unlike encryptPassword, whose second argument is plain text, encryptMemo takes an encrypted
     * PIN.
     */
    void encryptMemo(Asset newAsset, String encryptedPin) throws CryptoException;

    String decryptMemo(Asset currentAsset) throws CryptoException;

    /**
     * Returns the websites matching {@code filterString}.
     */
    List<Website> filterWebsites(Context context, String filterString);

    /**
     * Returns the websites suggested to the user.
     */
    List<Website> getSuggestionWebsites(Context context);

    /**
     * Repopulates the cached list of suggestion websites.
     */
    void refreshSuggestionWebsitesCache(Context context);

    /**
     * Returns the matching Website for the given asset.
     */
    Website lookupWebsite(Context context, Asset newAsset);

    /**
     * These three counts are int while getAssetsLimit is long, so comparing a count against the
     * limit widens the count to long.
     */
    int getPersonalAssetsCount();

    int getTotalAssetCount();

    int getClientAssetCount();
}
