/*
 * Wraps the outcome of a user-data sync as one of three states, created only by the static
 * factories because the constructor is private. syncResult turns a Retrofit response into SYNCED
 * or FAILED, while notChanged and syncFailed build the other cases directly. Callers then test
 * synced or getResult and read getData or getFailedReason.
 */
package com.evvibex.api.v0.models.remote;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.evvibex.intel.network.RestServiceComponentProvider;

import retrofit2.Response;

public class DataSynchronizationResult {

    //region Constants
    protected static final int FAILED = 0;

    protected static final int NOT_CHANGED = 2;

    protected static final int SYNCED = 1;
    //endregion

    //region Fields
    protected UserData data;

    protected Throwable failedReason;

    /**
     * A bare instance would read 0, which is FAILED, but each factory sets this before returning.
     */
    protected int result;
    //endregion

    //region Constructor
    private DataSynchronizationResult() {
        /* no op */
    }
    //endregion

    //region Public methods
    public static DataSynchronizationResult notChanged() {
        DataSynchronizationResult result = new DataSynchronizationResult();
        result.result = NOT_CHANGED;
        return result;
    }

    public static DataSynchronizationResult syncFailed(Throwable cause) {
        DataSynchronizationResult result = new DataSynchronizationResult();
        result.result = FAILED;
        result.failedReason = cause;
        return result;
    }

    /**
     * Gson parse errors on the error body propagate as the declared exceptions instead of becoming
     * a FAILED result.
     */
    public static DataSynchronizationResult syncResult(Response<UserData> response) throws
                                                                                   JsonSyntaxException,
                                                                                   JsonIOException {
        DataSynchronizationResult result = new DataSynchronizationResult();
        String ETag = response.headers().get("ETag");
        // An unsuccessful response whose error body parses into a valid UserData still ends as
        // SYNCED.
        UserData data = response.isSuccessful() ? response.body() // sync completed, get fetched data
                : RestServiceComponentProvider.basicGsonConverter().fromJson(
                        response.errorBody().charStream(), // sync failed, parse the error body
                        UserData.class);

        if (data == null || !data.isValid()) {
            result.result = FAILED;
            result.failedReason = new IllegalArgumentException(
                    "Invalid payload returned: " + data);
        } else {
            // The ETag header, null when the server sent none, overwrites the customer's etag, and
            // only on the valid path.
            data.getCustomer().setEtag(ETag);
            result.result = SYNCED;
            result.data = data;
        }

        return result;
    }
    //endregion

    //region Properties
    public UserData getData() {
        return data;
    }

    public Throwable getFailedReason() {
        return failedReason;
    }

    public int getResult() {
        return result;
    }

    /**
     * False for NOT_CHANGED as well as FAILED, so use getResult to tell them apart.
     */
    public boolean synced() {
        return result == SYNCED;
    }
    //endregion

}
