/*
 * Dagger binding that builds and injects TKAuthFallbackSelectionFragment. attach resolves one
 * binding for the selection bus and one for TKAuthDialogFragment's members, getDependencies
 * reports both, and get creates a fragment and runs injectMembers, which sets the bus field and
 * then hands the object to the superclass binding. attach must run before get or injectMembers,
 * since both bindings start unset.
 */
package com.evvibex.auth.oob.ui;

import com.evvibex.auth.oob.TKOOBSelectionUIBus;
import com.evvibex.intel.fragment.TKAuthDialogFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TKAuthFallbackSelectionFragment$$InjectAdapter extends Binding<TKAuthFallbackSelectionFragment> implements Provider<TKAuthFallbackSelectionFragment>, MembersInjector<TKAuthFallbackSelectionFragment> {
    private Binding<TKOOBSelectionUIBus> selectionUIBus;
    private Binding<TKAuthDialogFragment> supertype;

    public TKAuthFallbackSelectionFragment$$InjectAdapter() {
        // The false flag makes the binding non-singleton, so each get returns a new fragment.
        super("com.evvibex.auth.oob.ui.TKAuthFallbackSelectionFragment", "members/com.evvibex.auth.oob.ui.TKAuthFallbackSelectionFragment", false, TKAuthFallbackSelectionFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        selectionUIBus = (Binding<TKOOBSelectionUIBus>) linker.requestBinding("com.evvibex.auth.oob.TKOOBSelectionUIBus", TKAuthFallbackSelectionFragment.class, TKAuthFallbackSelectionFragment$$InjectAdapter.class.getClassLoader());
        // The members/ key asks only for field injection of the superclass, not for a way to
        // construct one.
        supertype = (Binding<TKAuthDialogFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.TKAuthDialogFragment", TKAuthFallbackSelectionFragment.class, TKAuthFallbackSelectionFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(selectionUIBus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public TKAuthFallbackSelectionFragment get() {
        TKAuthFallbackSelectionFragment result = new TKAuthFallbackSelectionFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(TKAuthFallbackSelectionFragment object) {
        object.selectionUIBus = selectionUIBus.get();
        supertype.injectMembers(object);
    }
}
