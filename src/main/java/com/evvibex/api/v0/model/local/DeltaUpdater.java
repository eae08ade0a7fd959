package com.evvibex.api.v0.model.local;

import com.evvibex.api.v0.models.local.documents.LocalDocument;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.api.v0.models.remote.Document;
import com.evvibex.api.v0.models.remote.Updatable;
import com.evvibex.api.v0.models.remote.UserData;
import com.evvibex.api.v0.modules.AccountState;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Applies a delta update from the API to the current account state.
 */
public class DeltaUpdater {
    private final AccountState accountState;

    @Inject public DeltaUpdater(AccountState accountState) {
        this.accountState = accountState;
    }

    /**
     * Generic code to handle the update for either Assets or Documents.
     * @param remoteItems    Items from the new document pull
     * @param remoteUpdatedAt The timestamp of the remote data.
     * @param localItems      The items that were in our local cache that we want to reconcile.
     */
    private void evaluateItemUpdate(Map<Long, ? extends Updatable> remoteItems
            , Date remoteUpdatedAt
            , Map<Long, ? extends Updatable> localItems) {

        // Iterate over a copy so that local items can be removed while looping.
        List<Updatable> localItemList = new ArrayList<>(localItems.values());
        for(Updatable local : localItemList) {
            if(remoteItems.containsKey(local.getId())) {
                Updatable remote = remoteItems.get(local.getId());
                // Matched ids are removed here so that the second loop sees only remote-only
                // items; this changes the caller's map, so pass a map it owns.
                remoteItems.remove(local.getId());
                evaluateUpdatedItem(remote);
            } else {
                // Not in the remote data: drop it if it is older than the remote data.
                if(local.getLastUpdateDate().before(remoteUpdatedAt)){
                    // A local item updated before the remote timestamp and absent remotely counts
                    // as deleted; one dated equal or later is kept. remoteUpdatedAt must not be
                    // null here, since Date.before throws on null.
                    localItems.remove(local.getId());
                }
            }
        }

        // What is left in remoteItems was not present in the local model.
        for(Updatable remoteItem : remoteItems.values()) {
            evaluateUpdatedItem(remoteItem);
        }

    }

    /**
     * Puts a changed item into the matching collection of the account state.
     * @param remoteItem  The item that we're going to add to the model.
     */
    private void replaceOrAddItem(Updatable remoteItem) {
        // Items that are neither Asset nor LocalDocument are silently ignored.
        if(remoteItem instanceof Asset) {
            accountState.getAssets().put(remoteItem.getId(), (Asset) remoteItem);
        } else if(remoteItem instanceof LocalDocument) {
            accountState.getDocuments().put(remoteItem.getId(), (LocalDocument)remoteItem);
        }
    }

    /**
     * Moves the user data into the accountState object.
     *
     * @param userData The user data that needs to get moved into the accountState object.
     * @return false if the schema of the user data is not supported.
     */
    public synchronized boolean batchUpdate(UserData userData) {
        // Upgrading of schemas is not supported here.
        if(!"tkd1".equals(userData.getSchema())) {
            return false;
        }

        Date lastDataUpdate = userData.getLastDataUpdate();
        Date lastPmUpdate = accountState.getLastPmUpdatedAt();
        if (lastPmUpdate == null) {
            // The epoch default lets the comparison below succeed on the first sync.
            lastPmUpdate = new Date(0L);
        }

        // Insertion order follows the remote list; if an id repeats, the later entry wins.
        Map<Long, Asset> remoteAssets = new LinkedHashMap<>(userData.getAssets()
                .size());
        for(Asset remoteAsset : userData.getAssets()) {
            remoteAssets.put(remoteAsset.getId(), remoteAsset);
        }
        evaluateItemUpdate(remoteAssets
                , lastDataUpdate
                , accountState.getAssets());

        // Documents can only be decrypted once the key material is known.
        if(accountState.getKeyMaterial() != null) {
            Map<Long, Updatable> remoteDocuments =
                    new LinkedHashMap<>(userData.getDocuments().size());
            for(Document remoteDocument : userData.getDocuments()) {
                LocalDocument decryptedDocument = Document.expand(remoteDocument,
                        accountState.getKeyMaterial());
                if(decryptedDocument == null) {
                    // Left out of remoteDocuments, so a local copy of it older than lastDataUpdate
                    // is removed by evaluateItemUpdate.
                    accountState.getPmCustomerData().addCorruptedDocument(remoteDocument);
                } else {
                    remoteDocuments.put(remoteDocument.getId(), decryptedDocument);
                }
            }
            evaluateItemUpdate(remoteDocuments,
                    lastDataUpdate,
                    accountState.getDocuments());

            // Sync the update time to the most recent data
            if (lastDataUpdate != null && lastDataUpdate.after(lastPmUpdate)) {
                // This runs only after both collections were evaluated, so evaluateUpdatedItem
                // compared against the previous timestamp. The timestamp only moves forward.
                accountState.setLastPmUpdatedAt(lastDataUpdate);
            }
        } else {
            // The encrypted documents are stored with their timestamp for later, and
            // lastPmUpdatedAt is not advanced on this path.
            accountState.setRemoteDocuments(userData.getDocuments(), lastDataUpdate);
        }

        accountState.setSchema(userData.getSchema());
        accountState.setCustomer(userData.getCustomer());

        return true;
    }

    /**
     * Removes the local copy unless it is strictly newer than the deleted item; a missing date on
     * either side also removes it. Anything that is not an Asset is removed from documents.
     */
    public synchronized void evaluateDeletedItem(Updatable item) {
        if (accountState.contains(item)) {
            Updatable conflictVersion = accountState.getVersion(item);
            // Keep the local version only if it is known to be newer than the deleted one.
            if (conflictVersion == null || item == null || item.getLastUpdateDate() == null ||
                            conflictVersion.getLastUpdateDate() == null ||
                    !conflictVersion.getLastUpdateDate().after(item.getLastUpdateDate())) {
                if (item instanceof Asset) {
                    accountState.getAssets().remove(item.getId());
                } else {
                    accountState.getDocuments().remove(item.getId());
                }
            }
        }
    }

    /**
     * Returns true only when the item was stored in the account state.
     */
    public synchronized boolean evaluateUpdatedItem(Updatable remoteItem) {
        boolean result = false;
        // Items without an id are ignored.
        if(remoteItem.getId() != null) {
            // The normal resolution case where we just check a local item we already have;
            if (accountState.contains(remoteItem)) {
                // Only a strictly newer remote item replaces the local one; equal timestamps keep
                // the local one.
                result = accountState.getVersion(remoteItem).getLastUpdateDate().before(remoteItem.getLastUpdateDate());
            } else {
                // The case where we don't have the item but will add it;
                Date lastPmUpdate = accountState.getLastPmUpdatedAt();
                if (lastPmUpdate == null || !lastPmUpdate.after(remoteItem.getLastUpdateDate())) {
                    result = true;
                }
            }

            if (result) {
                replaceOrAddItem(remoteItem);
            }
        }

        return result;
    }
}
