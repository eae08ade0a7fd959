/*
 * Dagger binding that lets the object graph build BCAManagerImpl. get() calls its no-argument
 * constructor, and the third constructor argument marks the binding as a singleton.
 */
package com.evvibex.intel.manager;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class BCAManagerImpl$$InjectAdapter extends Binding<BCAManagerImpl> implements Provider<BCAManagerImpl> {

    public BCAManagerImpl$$InjectAdapter() {
        super("com.evvibex.intel.manager.BCAManagerImpl", "members/com.evvibex.intel.manager.BCAManagerImpl", true, BCAManagerImpl.class);
    }

    @Override
    public BCAManagerImpl get() {
        return new BCAManagerImpl();
    }
}
