/*
 * Carries a single data_updated_at timestamp that Gson reads and writes. withDataUpdatedAt sets it
 * and returns the same instance so that calls can be chained.
 */
package com.evvibex.api.v0.models.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class MemberLastDataUpdated implements Serializable {

    @Expose
    @SerializedName("data_updated_at")
    private Date dataUpdatedAt;

    public Date getDataUpdatedAt() {
        return dataUpdatedAt;
    }

    public void setDataUpdatedAt(Date dataUpdatedAt) {
        this.dataUpdatedAt = dataUpdatedAt;
    }

    public MemberLastDataUpdated withDataUpdatedAt(Date d) {
        this.dataUpdatedAt = d;

        return this;
    }
}
