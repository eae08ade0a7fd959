/*
 * Dagger binding that builds and field-injects EvviBexDialogFragment. attach asks the Linker for
 * bindings for the Otto Bus, the ConnectivityBus and the members-only binding of DialogFragment.
 * getDependencies reports those three bindings to the graph. get and injectMembers then read
 * values from them. attach must run before get or injectMembers, because the binding fields stay
 * null until it does.
 */
package com.evvibex.intel.fragment;

import androidx.fragment.app.DialogFragment;

import com.squareup.otto.Bus;
import com.evvibex.bus.ConnectivityBus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for jacking the things that need jacking.
 */
public final class EvviBexDialogFragment$$InjectAdapter extends Binding<EvviBexDialogFragment>
        implements Provider<EvviBexDialogFragment>, MembersInjector<EvviBexDialogFragment> {
    private Binding<Bus> eventBus;
    private Binding<ConnectivityBus> connectivityBus;
    private Binding<DialogFragment> supertype;

    public EvviBexDialogFragment$$InjectAdapter() {
        // The first key is used when the fragment itself is requested, and the "members/" key is
        // used when only its fields are injected.
        super("com.evvibex.intel.fragment.EvviBexDialogFragment", "members/com.evvibex.intel.fragment.EvviBexDialogFragment", false, com.evvibex.intel.fragment.EvviBexDialogFragment.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.evvibex.intel.fragment.EvviBexDialogFragment.class, EvviBexDialogFragment$$InjectAdapter.class.getClassLoader());
        connectivityBus = (Binding<ConnectivityBus>) linker.requestBinding("com.evvibex.bus.ConnectivityBus", com.evvibex.intel.fragment.EvviBexDialogFragment.class, EvviBexDialogFragment$$InjectAdapter.class.getClassLoader());
        // The supertype is requested by its "members/" key, so only the field injection of
        // DialogFragment is linked here, not its construction.
        supertype = (Binding<DialogFragment>) linker.requestBinding("members/androidx.fragment.app.DialogFragment", com.evvibex.intel.fragment.EvviBexDialogFragment.class, EvviBexDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> dependencies) {
        dependencies.add(eventBus);
        dependencies.add(connectivityBus);
        dependencies.add(supertype);
    }

    @Override
    public EvviBexDialogFragment get() {
        // The fragment is made with its no-argument constructor, so every value it gets comes from
        // injectMembers.
        EvviBexDialogFragment result = new EvviBexDialogFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(EvviBexDialogFragment object) {
        // Fields are assigned directly, which is why they are protected rather than private in the
        // fragment.
        object.eventBus = eventBus.get();
        object.connectivityBus = connectivityBus.get();
        // Supertype injection runs after this class's own fields are set.
        supertype.injectMembers(object);
    }
}
