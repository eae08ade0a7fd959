package com.evvibex.api.v0.modules.crud;

import com.evvibex.api.v0.TKWebService;
import com.evvibex.api.v0.models.local.PmCustomerData;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Encapsulates logic to update data remotely and locally. Users of this class must provide an
 * implementation of {@code updateRemoteData} that specifies the way to update information of type
 * T in the remote server. Users of this class must provide an implementation of {@code
 * updateCachedData}, responses of type T received by calling {@code updateRemoteData}
 * are provided in this method.
 *
 * @param <T> type 'data' to be updated.
 */
public abstract class UpdateDataDelegate<T> {

    /**
     * The data given at construction. updateRemoteData receives the data to send as its own
     * parameter.
     */
    protected final T dataToBeUpdated;

    public UpdateDataDelegate(T dataToBeUpdated) {
        this.dataToBeUpdated = dataToBeUpdated;
    }

    public T getDataToBeUpdated() {
        return dataToBeUpdated;
    }

    /**
     * Receives the whole Response rather than its body, so an implementation must check
     * isSuccessful before reading the body, as DocumentsManagerModule does.
     */
    public abstract void updateCachedData(
            PmCustomerData pmCustomerData, Response<T> serverResponse);

    public abstract Call<T> updateRemoteData(
            TKWebService webService, String passwordAuthToken, T newData);
}
