/*
 * Describes a remote create whose request type RT and response type LT differ, with a final guard
 * in front of the subclass's call.
 */
package com.evvibex.api.v0.modules.crud;

import com.evvibex.api.v0.TKWebService;
import com.evvibex.api.v0.exceptions.UpdateRequiredException;

import retrofit2.Call;

public abstract class CreateDetachedDataDelegate<RT, LT> {

    protected final RT newData;

    /**
     * When another password auth-token retry is required, it throws UpdateRequiredException
     * instead of issuing any request.
     */
    public final Call<LT> createRemoteData(TKWebService webService, String passwordToken,
            RT rt, boolean isAnotherPasswordAuthTokenRetryRequired) {
        if (isAnotherPasswordAuthTokenRetryRequired) {
            throw new UpdateRequiredException();
        }
        return createRemoteData(webService, passwordToken, rt);
    }

    public CreateDetachedDataDelegate(RT newData) {
        this.newData = newData;
    }

    public abstract Call<LT> createRemoteData(TKWebService webService, String passwordToken,
            RT newData);

    public RT getNewData() {
        return newData;
    }
}
