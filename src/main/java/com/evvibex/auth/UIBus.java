/*
 * Holds one dispatcher; initiated is true only for that same non-null instance, compared by
 * reference.
 */
package com.evvibex.auth;

public class UIBus<UAD> {
    protected UAD dispatcher;

    public boolean initiated(UAD dispatcher) {
        return this.dispatcher != null && this.dispatcher == dispatcher;
    }

    public void setDispatcher(UAD dispatcher) {
        this.dispatcher = dispatcher;
    }
}
