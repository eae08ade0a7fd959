/*
 * Dagger binding for TKOOBErrorFragment: attach resolves the GeneralOOBUIBus binding and the
 * TKAuthDialogFragment members binding, and injectMembers fills uiBus before letting the
 * superclass binding inject its own fields. get constructs a new fragment on each call, since the
 * binding is declared non-singleton. attach has to be called before get or injectMembers, as both
 * bindings start unset.
 */
package com.evvibex.auth.oob.ui;

import com.evvibex.auth.oob.GeneralOOBUIBus;
import com.evvibex.intel.fragment.TKAuthDialogFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TKOOBErrorFragment$$InjectAdapter extends Binding<TKOOBErrorFragment> implements Provider<TKOOBErrorFragment>, MembersInjector<TKOOBErrorFragment> {
    private Binding<GeneralOOBUIBus> uiBus;
    private Binding<TKAuthDialogFragment> supertype;

    public TKOOBErrorFragment$$InjectAdapter() {
        super("com.evvibex.auth.oob.ui.TKOOBErrorFragment", "members/com.evvibex.auth.oob.ui.TKOOBErrorFragment", false, TKOOBErrorFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        uiBus = (Binding<GeneralOOBUIBus>) linker.requestBinding("com.evvibex.auth.oob.GeneralOOBUIBus", TKOOBErrorFragment.class, TKOOBErrorFragment$$InjectAdapter.class.getClassLoader());
        supertype = (Binding<TKAuthDialogFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.TKAuthDialogFragment", TKOOBErrorFragment.class, TKOOBErrorFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are member-injection dependencies only; get needs nothing else because the fragment
        // is built with its no-argument constructor.
        injectMembersBindings.add(uiBus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public TKOOBErrorFragment get() {
        TKOOBErrorFragment result = new TKOOBErrorFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(TKOOBErrorFragment object) {
        // The field is package-private, which lets this adapter in the same package assign it
        // directly.
        object.uiBus = uiBus.get();
        supertype.injectMembers(object);
    }
}
