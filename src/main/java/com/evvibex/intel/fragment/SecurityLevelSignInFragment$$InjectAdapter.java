/*
 * Supplies SecurityLevelSignInFragment instances to the Dagger object graph and injects existing
 * ones. attach resolves the IDVault binding and the EvviBexFragment members binding through the
 * Linker, getDependencies reports both, and get or injectMembers then uses them. attach must run
 * before either of those, since both binding fields start out null.
 */
package com.evvibex.intel.fragment;

import com.evvibex.core.IDVault;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Builds SecurityLevelSignInFragment and fills its IDVault field. It then hands the object to the
 * EvviBexFragment members binding.
 */
public final class SecurityLevelSignInFragment$$InjectAdapter extends Binding<SecurityLevelSignInFragment> implements Provider<SecurityLevelSignInFragment>, MembersInjector<SecurityLevelSignInFragment> {
    private Binding<IDVault> idVault;
    private Binding<EvviBexFragment> supertype;

    public SecurityLevelSignInFragment$$InjectAdapter() {
        // The false argument makes this binding non-singleton, so every get() call constructs a
        // new fragment rather than reusing one.
        super("com.evvibex.intel.fragment.SecurityLevelSignInFragment", "members/com.evvibex.intel.fragment.SecurityLevelSignInFragment", false, SecurityLevelSignInFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", SecurityLevelSignInFragment.class, getClass().getClassLoader());
        // The "members/" prefix requests the superclass's member injection, not a provider of
        // EvviBexFragment.
        supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", SecurityLevelSignInFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(idVault);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SecurityLevelSignInFragment get() {
        SecurityLevelSignInFragment result = new SecurityLevelSignInFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SecurityLevelSignInFragment object) {
        object.idVault = idVault.get();
        // The subclass field is set before the superclass injection runs, and both steps act on
        // the same object passed in.
        supertype.injectMembers(object);
    }
}
