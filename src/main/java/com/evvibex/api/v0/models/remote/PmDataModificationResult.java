/*
 * Pairs a value of type T with an int result code; no accessors are declared.
 */
package com.evvibex.api.v0.models.remote;

public class PmDataModificationResult<T> {
    protected T data;
    protected int result;
}
