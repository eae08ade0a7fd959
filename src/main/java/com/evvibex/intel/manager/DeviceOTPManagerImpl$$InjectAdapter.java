/*
 * Lets Dagger build DeviceOTPManagerImpl. attach asks the linker for the DeviceDataSource and
 * Context bindings, getDependencies reports those two, and get calls the constructor with their
 * current values, so attach must run before get.
 */
package com.evvibex.intel.manager;

import android.content.Context;

import com.evvibex.intel.manager.storage.DeviceDataSource;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DeviceOTPManagerImpl$$InjectAdapter extends Binding<DeviceOTPManagerImpl>
        implements Provider<DeviceOTPManagerImpl> {
    private Binding<DeviceDataSource> deviceDataSource;
    private Binding<Context> context;

    public DeviceOTPManagerImpl$$InjectAdapter() {
        // The false flag marks the binding as not a singleton, so each get call builds a new
        // manager instance.
        super("com.evvibex.intel.manager.DeviceOTPManagerImpl", "members/com.evvibex.intel.manager.DeviceOTPManagerImpl",
                false, com.evvibex.intel.manager.DeviceOTPManagerImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        // Keys are fully qualified type names; the manager class is passed as the requester, which
        // the linker can report if the binding cannot be found.
        deviceDataSource = (Binding<DeviceDataSource>) linker.requestBinding(
                "com.evvibex.intel.manager.storage.DeviceDataSource",
                com.evvibex.intel.manager.DeviceOTPManagerImpl.class,
                DeviceOTPManagerImpl$$InjectAdapter.class.getClassLoader());

        context = (Binding<Context>) linker.requestBinding(
                "android.content.Context",
                com.evvibex.intel.manager.DeviceOTPManagerImpl.class,
                DeviceOTPManagerImpl$$InjectAdapter.class.getClassLoader());

    }

    @Override
    public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembersBindings) {
        get.add(deviceDataSource);
        get.add(context);
    }

    @Override
    public DeviceOTPManagerImpl get() {
        // Arguments follow the constructor's order: data source first, then context.
        return new DeviceOTPManagerImpl(deviceDataSource.get(), context.get());
    }
}
