/*
 * Adds event-bus membership to SimpleEvviBexActivity through an injected Otto bus, tied to the
 * resume and pause callbacks.
 */
package com.evvibex.intel;

import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Base of the screens that take part in the event bus. Injection happens in
 * SimpleEvviBexActivity.onCreate; the activity is registered on the bus only while it is resumed,
 * so its @Subscribe methods never run on a paused screen.
 */
public class EvviBexActivity extends SimpleEvviBexActivity {

    @Inject
    protected Bus bus;

    @Override
    public void onResume() {
        super.onResume();
        // Otto hands events from any producers to a new subscriber at registration, so this runs
        // only after the superclass has finished resuming.
        bus.register(this);
    }

    @Override
    public void onPause() {
        // Otto's unregister throws for an object that is not registered, so this stays paired with
        // the register in onResume.
        bus.unregister(this);
        super.onPause();
    }
}
