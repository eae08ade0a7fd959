/*
 * Serializable model carrying only a Gson-exposed numeric id, with no accessors.
 */
package com.evvibex.api.v0.models.remote;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BlockedItem implements Serializable {

    @Expose
    private Long id;
}
