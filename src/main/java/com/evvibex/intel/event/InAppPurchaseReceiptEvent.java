package com.evvibex.intel.event;

/**
 * Event class that indicates an in-app purchase receipt.
 */
public class InAppPurchaseReceiptEvent {

    /**
     * Carries no data; toString prints only the simple class name.
     */
    public InAppPurchaseReceiptEvent() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

}
