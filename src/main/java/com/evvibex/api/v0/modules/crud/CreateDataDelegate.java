package com.evvibex.api.v0.modules.crud;

import com.evvibex.api.v0.TKWebService;
import com.evvibex.api.v0.models.local.PmCustomerData;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Encapsulates logic to create new data remotely and locally. Users of this class must provide an
 * implementation of {@code createRemoteData} that specifies the way to create information of type
 * T in the remote server. Users of this class must provide an implementation of {@code
 * appendToCachedData}, responses of type T received by calling {@code createRemoteData}
 * are provided in this method.
 *
 * @param <T> type 'data' to be created.
 */
public abstract class CreateDataDelegate<T> {

    /**
     * The data given at construction. createRemoteData also receives data to send as its own
     * parameter.
     */
    protected final T newData;

    public CreateDataDelegate(T newData) {
        this.newData = newData;
    }

    /**
     * Receives the whole Response rather than its body, so an implementation must check
     * isSuccessful itself before trusting the body.
     */
    public abstract void appendToCachedData(
            PmCustomerData pmCustomerData, Response<T> serverResponse);

    public abstract Call<T> createRemoteData(
            TKWebService webService, String passwordToken, T newData);

    public T getNewData() {
        return newData;
    }
}
