/*
 * Builds IDAPIManagerImpl for the object graph. attach resolves three bindings. get passes the
 * DeviceOTPManager and Context to the constructor, then injectMembers sets the userDataSource
 * field, so a returned manager always has all three. The adapter does nothing about the endpoint
 * services, which stay unset until buildServices is called.
 */
package com.evvibex.intel.manager;

import android.content.Context;

import com.evvibex.intel.manager.storage.UserDataSource;

import dagger.MembersInjector;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class IDAPIManagerImpl$$InjectAdapter extends Binding<IDAPIManagerImpl>
        implements Provider<IDAPIManagerImpl>, MembersInjector<IDAPIManagerImpl> {
    private Binding<DeviceOTPManager> deviceOTPManager;
    private Binding<Context> context;
    private Binding<UserDataSource> userDataSource;

    public IDAPIManagerImpl$$InjectAdapter() {
        super("com.evvibex.intel.manager.IDAPIManagerImpl", "members/com.evvibex.intel.manager.IDAPIManagerImpl",
                false, com.evvibex.intel.manager.IDAPIManagerImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        // Plain keys, without the members/ prefix, request bindings that provide instances.
        deviceOTPManager = (Binding<DeviceOTPManager>) linker.requestBinding(
                "com.evvibex.intel.manager.DeviceOTPManager",
                com.evvibex.intel.manager.IDAPIManagerImpl.class,
                IDAPIManagerImpl$$InjectAdapter.class.getClassLoader());

        context = (Binding<Context>) linker.requestBinding(
                "android.content.Context",
                com.evvibex.intel.manager.IDAPIManagerImpl.class,
                IDAPIManagerImpl$$InjectAdapter.class.getClassLoader());

        userDataSource = (Binding<UserDataSource>) linker.requestBinding(
                "com.evvibex.intel.manager.storage.UserDataSource",
                com.evvibex.intel.manager.IDAPIManagerImpl.class,
                IDAPIManagerImpl$$InjectAdapter.class.getClassLoader());
    }

    /**
     * The constructor arguments go in the get set and the field goes in the members set, so cycle
     * checks can tell when each one is needed.
     */
    @Override
    public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembersBindings) {
        get.add(deviceOTPManager);
        get.add(context);
        injectMembersBindings.add(userDataSource);
    }

    @Override
    public IDAPIManagerImpl get() {
        IDAPIManagerImpl result = new IDAPIManagerImpl(deviceOTPManager.get(), context.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(IDAPIManagerImpl object) {
        // Writes the field directly, which requires it not to be private in the manager.
        object.userDataSource = userDataSource.get();
    }
}
