/*
 * Carries one expired flag through the bus as a CacheEvent; isStackable always returns false, and
 * the flag is protected, so subclasses may read or set it.
 */
package com.evvibex.intel.event;

import com.evvibex.bus.CacheEvent;

/**
 * Event class telling whether the subscription has expired.
 */
public class SubscriptionExpiryEvent implements CacheEvent {

    protected boolean expired;

    public SubscriptionExpiryEvent(boolean expired) {
        this.expired = expired;
    }

    public boolean isExpired() {
        return expired;
    }

    @Override
    public boolean isStackable() {
        return false;
    }

}
