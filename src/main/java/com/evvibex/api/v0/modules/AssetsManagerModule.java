/*
 * Asset create, update and delete operations built on the generic primitives of
 * AbstractManagerModule, each supplying an anonymous delegate. Every remote call sends the session
 * token, the asset or its id, and the profile version of the customer currently in the account
 * state, so a customer must be loaded before subscribing. On success, each delegate makes sure the
 * asset map is not null and then hands the change to the DeltaUpdater. For create and update, the
 * DeltaUpdater receives the server's returned asset; for delete, it receives the local asset.
 */
package com.evvibex.api.v0.modules;

import com.evvibex.api.v0.PmManager;
import com.evvibex.api.v0.TKWebService;
import com.evvibex.api.v0.exceptions.AccountLoginRequiredException;
import com.evvibex.api.v0.model.local.DeltaUpdater;
import com.evvibex.api.v0.models.local.PmCustomerData;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.api.v0.modules.crud.CreateDataDelegate;
import com.evvibex.api.v0.modules.crud.DeleteDataDelegate;
import com.evvibex.api.v0.modules.crud.UpdateDataDelegate;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Response;

import rx.Single;

public class AssetsManagerModule extends AbstractManagerModule {

    /**
     * Receives every successful asset change and applies it to the cached data.
     */
    protected DeltaUpdater deltaUpdater;

    public AssetsManagerModule(PmManager pmManager, DeltaUpdater deltaUpdater) {
        super(pmManager);
        this.deltaUpdater = deltaUpdater;

    }

    public Single<Asset> createAsset(Asset newAsset, final String sessionToken) throws AccountLoginRequiredException {
        return createData(new CreateDataDelegate<Asset>(newAsset) {
            @Override
            public Call<Asset> createRemoteData(TKWebService service, String sessionToken, Asset newAsset) {
                // The customer is read at subscription time; with none loaded this throws inside
                // the primitive's try block, so the Single fails with that error.
                return service.createAsset(sessionToken, newAsset,
                        parentManager.getAccountState().getCustomer().getProfileVersion());
            }

            @Override
            public void appendToCachedData(PmCustomerData accountData, Response<Asset> createItemResponse) {
                if (createItemResponse.isSuccessful()) {
                    // Ensures an asset map exists before the DeltaUpdater merges the server's copy
                    // of the new asset.
                    if (accountData.getAssets() == null) {
                        accountData.setAssets(new LinkedHashMap<Long, Asset>());
                    }
                    deltaUpdater.evaluateUpdatedItem(createItemResponse.body());
                }
            }
        }, sessionToken);
    }

    public Single<Void> deleteAsset(Asset asset, final String sessionToken) throws AccountLoginRequiredException {
        return deleteData(new DeleteDataDelegate<Asset>(asset) {
            @Override
            public Call<Void> deleteRemoteData(TKWebService service, String sessionToken, Asset dataToBeDeleted) {
                // The numeric id is sent as its decimal string, so 42L becomes "42".
                return service.deleteAssetWithID(sessionToken, String.valueOf(dataToBeDeleted.getId()),
                        parentManager.getAccountState().getCustomer().getProfileVersion());
            }

            @Override
            public void removeFromCachedData(PmCustomerData pmCustomerData, Asset assetToBeDeleted) {
                if (pmCustomerData.getAssets() == null) {
                    pmCustomerData.setAssets(new LinkedHashMap<Long, Asset>());
                }
                // Runs both on a successful delete and on a 422 the delegate accepts. It uses the
                // local asset passed in, because the delete response has no body.
                deltaUpdater.evaluateDeletedItem(assetToBeDeleted);
            }
        }, sessionToken);
    }

    public Single<Asset> updateAsset(Asset updatedAsset, final String sessionToken) throws AccountLoginRequiredException {
        return updateData(new UpdateDataDelegate<Asset>(updatedAsset) {
            @Override
            public Call<Asset> updateRemoteData(TKWebService service, String sessionToken, Asset oldAsset) {
                // Sends the whole asset along with its id; the parameter holds the updated asset
                // given to updateAsset.
                return service.updateAssetWithID(sessionToken, String.valueOf(oldAsset.getId()), oldAsset,
                        parentManager.getAccountState().getCustomer().getProfileVersion());
            }

            @Override
            public void updateCachedData(PmCustomerData pmCustomerData, Response<Asset> updateItemResponse) {
                if (updateItemResponse.isSuccessful()) {
                    if (pmCustomerData.getAssets() == null) {
                        pmCustomerData.setAssets(new LinkedHashMap<Long, Asset>());
                    }
                    // The server's returned asset, not the local one passed in, is what goes into
                    // the cache.
                    deltaUpdater.evaluateUpdatedItem(updateItemResponse.body());
                }
            }
        }, sessionToken);
    }

}
