/*
 * Dagger binding that builds EvviBexNotificationManager with its no-argument constructor; since it
 * has no injected members, get simply returns a new instance on each call.
 */
package com.evvibex.autofiller;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding of {@link EvviBexNotificationManager}'s constructor and its injectable members.
 */
public final class EvviBexNotificationManager$$InjectAdapter extends Binding<EvviBexNotificationManager> implements Provider<EvviBexNotificationManager> {

    public EvviBexNotificationManager$$InjectAdapter() {
        // The false flag keeps it from being a singleton binding, so each request gets a new
        // manager.
        super("com.evvibex.autofiller.EvviBexNotificationManager", "members/com.evvibex.autofiller.EvviBexNotificationManager", false, EvviBexNotificationManager.class);
    }

    @Override public EvviBexNotificationManager get() {
        EvviBexNotificationManager result = new EvviBexNotificationManager();
        return result;
    }
}
