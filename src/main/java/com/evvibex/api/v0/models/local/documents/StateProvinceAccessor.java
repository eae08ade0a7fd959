/*
 * Read and write access to a document's state or province value.
 */
package com.evvibex.api.v0.models.local.documents;

public interface StateProvinceAccessor {

    public abstract String getState();

    public abstract void setState(String state);
}
