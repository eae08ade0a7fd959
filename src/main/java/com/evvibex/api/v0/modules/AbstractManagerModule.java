/*
 * Supplies three generic remote write primitives (create, update and delete) that subclasses drive
 * by passing a delegate, which knows the service call and the cache change. Each primitive reads
 * the customer data from the parent manager's account state when it is called. It then returns a
 * Single whose body runs only on subscription: the body asks the delegate for a Retrofit call,
 * executes it synchronously on the subscribing thread, applies the delegate's cache change on
 * success and emits the result. A non-successful response becomes an IOException carrying the
 * error body text, and any thrown error is passed to onError.
 */
package com.evvibex.api.v0.modules;

import com.evvibex.api.v0.PmManager;
import com.evvibex.api.v0.exceptions.AccountLoginRequiredException;
import com.evvibex.api.v0.models.local.PmCustomerData;
import com.evvibex.api.v0.modules.crud.CreateDataDelegate;
import com.evvibex.api.v0.modules.crud.DeleteDataDelegate;
import com.evvibex.api.v0.modules.crud.UpdateDataDelegate;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import rx.Single;
import rx.SingleSubscriber;

public abstract class AbstractManagerModule {

    /**
     * Shared with subclasses, which reach the web service and the account state through it.
     */
    protected final PmManager parentManager;

    public AbstractManagerModule(PmManager pmManager) {
        this.parentManager = pmManager;
    }

    /**
     * Generic primitive for CREATING data
     */
    public <T> Single<T> createData(final CreateDataDelegate<T> createDataDelegate, final String sessionToken)
            throws AccountLoginRequiredException {

        // Captured before subscription, so the cache change lands on the customer data held when
        // the Single was built, even if the account state gets new customer data before
        // subscribing.
        final PmCustomerData currentPmCustomerData = parentManager.getAccountState().getPmCustomerData();

        return Single.create(new Single.OnSubscribe<T>() {
            @Override
            public void call(SingleSubscriber<? super T> singleSubscriber) {
                try {
                    Call<T> updateAssetCall = createDataDelegate.createRemoteData(parentManager.getService
                            (), sessionToken, createDataDelegate.getNewData());

                    // Blocking network call; it runs on whichever thread or scheduler the caller
                    // subscribes on.
                    Response<T> createDataResponse = updateAssetCall.execute();

                    if (createDataResponse.isSuccessful()) {
                        // The cache change comes before onSuccess, so a subscriber that reads the
                        // account state in its callback already sees it applied.
                        createDataDelegate.appendToCachedData(currentPmCustomerData, createDataResponse);
                        singleSubscriber.onSuccess(createDataResponse.body());
                    } else {
                        // The error body's text becomes the exception message; reading it consumes
                        // the body.
                        singleSubscriber.onError(new IOException(createDataResponse.errorBody().string()));
                    }

                } catch (Throwable throwable) {
                    singleSubscriber.onError(throwable);
                }
            }
        });
    }

    /**
     * Generic primitive for DELETING Data
     */
    public <T> Single<Void> deleteData(final DeleteDataDelegate<T> deleteDataDelegate, final String sessionToken)
            throws AccountLoginRequiredException {

        final PmCustomerData currentPmCustomerData = parentManager.getAccountState().getPmCustomerData();

        return Single.create(new Single.OnSubscribe<Void>() {
            @Override
            public void call(SingleSubscriber<? super Void> singleSubscriber) {
                try {
                    Call<Void> deleteAssetCall = deleteDataDelegate.deleteRemoteData(parentManager.getService()
                            , sessionToken, deleteDataDelegate.getDataToBeDeleted());

                    Response<Void> deleteAssetResponse = deleteAssetCall.execute();

                    if (deleteAssetResponse.isSuccessful()) {
                        deleteDataDelegate.removeFromCachedData(currentPmCustomerData, deleteDataDelegate.getDataToBeDeleted());
                        singleSubscriber.onSuccess(null);
                    } else if (deleteAssetResponse.code() == 422 && deleteDataDelegate.shouldHandleResponse(deleteAssetResponse)) {
                        deleteDataDelegate.removeFromCachedData(currentPmCustomerData, deleteDataDelegate.getDataToBeDeleted());
                        singleSubscriber.onSuccess(null);
                    } else {
                        singleSubscriber.onError(new IOException(deleteAssetResponse.errorBody().string()));
                    }
                } catch (Throwable throwable) {
                    singleSubscriber.onError(throwable);
                }
            }
        });
    }

    /**
     * Generic primitive for UPDATING Data
     */
    public <T> Single<T> updateData(final UpdateDataDelegate<T> updateDataDelegate, final String sessionToken)
            throws AccountLoginRequiredException {

        final PmCustomerData currentPmCustomerData = parentManager.getAccountState().getPmCustomerData();

        return Single.create(new Single.OnSubscribe<T>() {
            @Override
            public void call(SingleSubscriber<? super T> singleSubscriber) {
                try {
                    Call<T> updateAssetCall =
                            updateDataDelegate.updateRemoteData(parentManager.getService(), sessionToken,
                                    updateDataDelegate.getDataToBeUpdated());

                    Response<T> createDataResponse = updateAssetCall.execute();

                    if (createDataResponse.isSuccessful()) {
                        // The delegate receives the whole Response rather than just the body, so
                        // it can check the status itself.
                        updateDataDelegate.updateCachedData(currentPmCustomerData, createDataResponse);
                        singleSubscriber.onSuccess(createDataResponse.body());
                    } else {
                        singleSubscriber.onError(new IOException(createDataResponse.errorBody().string()));
                    }
                } catch (Throwable throwable) {
                    singleSubscriber.onError(throwable);
                }
            }
        });
    }
}
