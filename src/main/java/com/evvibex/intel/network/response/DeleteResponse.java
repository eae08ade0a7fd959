/*
 * Gson data holder for the deletion answer, in which only the Result key is mapped.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the account deletion request: the ids of the service requests created for it. An
 * empty list means nothing was created.
 */
public class DeleteResponse {
    @SerializedName("Result")
    private List<String> result;

    /**
     * Never null: an absent Result gives an empty list.
     */
    public List<String> getResult() {
        // A missing list gives a fresh empty list on each call, so items added to that list are
        // not kept.
        return result != null ? result : new ArrayList<String>();
    }
}
