package com.evvibex.api.v0.modules.crud;

import com.evvibex.api.v0.TKWebService;
import com.evvibex.api.v0.models.local.PmCustomerData;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Encapsulates logic to delete data remotely and locally. Users of this class must provide an
 * implementation of {@code deleteRemoteData} that specifies the way to delete information of type T
 * from the remote server. Users of this class must provide an implementation of {@code
 * removeFromCachedData}, which receives the data of type T to be removed from the cached data.
 *
 * @param <T> type 'data' to be deleted.
 */
public abstract class DeleteDataDelegate<T> {

    protected final T dataToBeDeleted;

    public DeleteDataDelegate(T dataToBeDeleted) {
        this.dataToBeDeleted = dataToBeDeleted;
    }

    /**
     * Delete responses have no body, so cache removal works from the data given at construction.
     */
    public abstract Call<Void> deleteRemoteData(
            TKWebService webService, String passwordAuthToken, T dataToBeDeleted);

    public T getDataToBeDeleted() {
        return dataToBeDeleted;
    }

    public abstract void removeFromCachedData(PmCustomerData pmCustomerData, T dataToBeDeleted);

    /**
     * Returns false for every response by default; subclasses may override it to return true for
     * chosen responses.
     */
    public boolean shouldHandleResponse(Response<Void> response) {
        return false;
    }
}
