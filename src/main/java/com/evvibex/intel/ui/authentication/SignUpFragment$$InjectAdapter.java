/*
 * Dagger 1 binding for SignUpFragment. attach resolves a Lazy StatHelper, the connectivity bus and
 * the EvviBexFragment members injector. get builds a new fragment, and injectMembers sets the two
 * fields before calling the superclass injector. attach must come before get or injectMembers.
 */
package com.evvibex.intel.ui.authentication;

import com.evvibex.bus.ConnectivityBus;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SignUpFragment$$InjectAdapter extends Binding<SignUpFragment> implements Provider<SignUpFragment>, MembersInjector<SignUpFragment> {
    private Binding<ConnectivityBus> connectivityBus;
    private Binding<Lazy<StatHelper>> statHelperLazy;
    private Binding<EvviBexFragment> supertype;

    public SignUpFragment$$InjectAdapter() {
        super("com.evvibex.intel.ui.authentication.SignUpFragment", "members/com.evvibex.intel.ui.authentication.SignUpFragment", false, SignUpFragment.class);
    }

    public void attach(Linker linker) {
        // Asks for a dagger.Lazy wrapper, not StatHelper itself, so the fragment gets a handle
        // that only supplies the StatHelper when get is called on it.
        this.statHelperLazy = (Binding) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>", SignUpFragment.class, SignUpFragment$$InjectAdapter.class.getClassLoader());
        this.connectivityBus = (Binding) linker.requestBinding("com.evvibex.bus.ConnectivityBus", SignUpFragment.class, SignUpFragment$$InjectAdapter.class.getClassLoader());
        this.supertype = (Binding) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", SignUpFragment.class, SignUpFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    /**
     * Every dependency is a member injection. The no-argument constructor needs nothing from
     * getBindings.
     */
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.statHelperLazy);
        injectMembersBindings.add(this.connectivityBus);
        injectMembersBindings.add(this.supertype);
    }

    public SignUpFragment get() {
        SignUpFragment result = new SignUpFragment();
        injectMembers(result);
        return result;
    }

    public void injectMembers(SignUpFragment object) {
        object.statHelperLazy = this.statHelperLazy.get();
        object.connectivityBus = this.connectivityBus.get();
        this.supertype.injectMembers(object);
    }
}
