/*
 * Dagger binding that builds and field-injects EvviBexFragment. attach asks the Linker for
 * bindings for the Otto Bus, SharedPreferencesHelper, ConnectivityBus and the members-only binding
 * of Fragment. getDependencies lists all four so the graph can check them. get creates the
 * fragment and fills its fields, and injectMembers fills the fields of one that already exists.
 * The binding fields are null until attach runs, so both methods depend on attach having been
 * called.
 */
package com.evvibex.intel.fragment;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Bus;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for jacking the things that need jacking.
 */
public final class EvviBexFragment$$InjectAdapter extends Binding<EvviBexFragment> implements Provider<EvviBexFragment>, MembersInjector<EvviBexFragment> {
    private Binding<Bus> eventBus;
    private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
    private Binding<ConnectivityBus> connectivityBus;
    private Binding<Fragment> supertype;

    public EvviBexFragment$$InjectAdapter() {
        // The plain key serves requests for the fragment itself, and the "members/" key serves
        // field injection alone.
        super("com.evvibex.intel.fragment.EvviBexFragment", "members/com.evvibex.intel.fragment.EvviBexFragment", false, com.evvibex.intel.fragment.EvviBexFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.evvibex.intel.fragment.EvviBexFragment.class, EvviBexFragment$$InjectAdapter.class.getClassLoader());
        sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", com.evvibex.intel.fragment.EvviBexFragment.class, EvviBexFragment$$InjectAdapter.class.getClassLoader());
        connectivityBus = (Binding<ConnectivityBus>) linker.requestBinding("com.evvibex.bus.ConnectivityBus", com.evvibex.intel.fragment.EvviBexFragment.class, EvviBexFragment$$InjectAdapter.class.getClassLoader());
        // Only Fragment's member injection is linked, through its "members/" key, and not its
        // construction.
        supertype = (Binding<Fragment>) linker.requestBinding("members/androidx.fragment.app.Fragment", com.evvibex.intel.fragment.EvviBexFragment.class, EvviBexFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> dependencies) {
        // Each binding requested in attach must appear here, or the graph will not know about it
        // when checking and linking.
        dependencies.add(eventBus);
        dependencies.add(sharedPreferencesHelper);
        dependencies.add(connectivityBus);
        dependencies.add(supertype);
    }

    @Override
    public EvviBexFragment get() {
        // The no-argument constructor is used, so the fragment receives all its state from
        // injectMembers.
        EvviBexFragment result = new EvviBexFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(EvviBexFragment object) {
        object.eventBus = eventBus.get();
        // Each get call asks its binding for a value at injection time.
        object.sharedPreferencesHelper = sharedPreferencesHelper.get();
        object.connectivityBus = connectivityBus.get();
        // Fragment-level members are injected after this class's fields.
        supertype.injectMembers(object);
    }
}
