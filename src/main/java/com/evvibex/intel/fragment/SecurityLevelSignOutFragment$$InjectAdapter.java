/*
 * Supplies and injects SecurityLevelSignOutFragment for the Dagger graph. attach looks up bindings
 * for IDVault, AccountState and the EvviBexFragment members, and getDependencies reports all three
 * as member dependencies. get builds a fragment with the no-argument constructor and passes it to
 * injectMembers. That method fills both fields first and then the superclass members.
 */
package com.evvibex.intel.fragment;

import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.core.IDVault;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Builds SecurityLevelSignOutFragment and fills its IDVault and AccountState fields, then runs
 * EvviBexFragment member injection on the same object.
 */
public final class SecurityLevelSignOutFragment$$InjectAdapter extends Binding<SecurityLevelSignOutFragment> implements Provider<SecurityLevelSignOutFragment>, MembersInjector<SecurityLevelSignOutFragment> {
    private Binding<IDVault> idVault;
    private Binding<AccountState> accountState;
    private Binding<EvviBexFragment> supertype;

    public SecurityLevelSignOutFragment$$InjectAdapter() {
        // The key without the members/ prefix is what other bindings ask for to get a whole
        // fragment, while the prefixed key asks only for field injection of an existing instance;
        // false marks the binding as not a singleton.
        super("com.evvibex.intel.fragment.SecurityLevelSignOutFragment", "members/com.evvibex.intel.fragment.SecurityLevelSignOutFragment", false, SecurityLevelSignOutFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", SecurityLevelSignOutFragment.class, getClass().getClassLoader());
        accountState = (Binding<AccountState>) linker.requestBinding("com.evvibex.api.v0.modules.AccountState", SecurityLevelSignOutFragment.class, getClass().getClassLoader());
        // The members/ key asks for EvviBexFragment's field injection rather than a new
        // EvviBexFragment, and the false argument lets the superclass have no injected fields of
        // its own.
        supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", SecurityLevelSignOutFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(idVault);
        injectMembersBindings.add(accountState);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SecurityLevelSignOutFragment get() {
        SecurityLevelSignOutFragment result = new SecurityLevelSignOutFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SecurityLevelSignOutFragment object) {
        object.idVault = idVault.get();
        object.accountState = accountState.get();
        supertype.injectMembers(object);
    }
}
