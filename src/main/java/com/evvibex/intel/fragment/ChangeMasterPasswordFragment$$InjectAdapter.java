/*
 * Dagger binding that creates ChangeMasterPasswordFragment instances and fills their injected
 * fields. attach() must run first: it looks up the bindings for IDVault, AccountState and the
 * EvviBexFragment members, and get() or injectMembers() would dereference null fields without it.
 * getDependencies() reports those three bindings to the linker. get() builds a new fragment and
 * hands it to injectMembers(), which sets this class's two fields and then delegates the
 * superclass fields to the supertype binding.
 */
package com.evvibex.intel.fragment;

import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.core.IDVault;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ChangeMasterPasswordFragment$$InjectAdapter extends Binding<ChangeMasterPasswordFragment> implements Provider<ChangeMasterPasswordFragment>, MembersInjector<ChangeMasterPasswordFragment>
{
    private Binding<IDVault> idVault;
    private Binding<AccountState> accountState;
    private Binding<EvviBexFragment> supertype;

    public ChangeMasterPasswordFragment$$InjectAdapter()
    {
        // Registers both the provide key and the members key for the fragment class; the false
        // flag marks the binding as non-singleton, so each get() call returns a fresh fragment.
        super("com.evvibex.intel.fragment.ChangeMasterPasswordFragment", "members/com.evvibex.intel.fragment.ChangeMasterPasswordFragment", false, ChangeMasterPasswordFragment.class);
    }

    @Override
    public void attach(Linker linker)
    {
        idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", ChangeMasterPasswordFragment.class, ChangeMasterPasswordFragment$$InjectAdapter.class.getClassLoader());
        accountState = (Binding<AccountState>) linker.requestBinding("com.evvibex.api.v0.modules.AccountState", ChangeMasterPasswordFragment.class, ChangeMasterPasswordFragment$$InjectAdapter.class.getClassLoader());
        // Binding for the superclass members so the fields injected in EvviBexFragment are filled
        // as well.
        supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", ChangeMasterPasswordFragment.class, ChangeMasterPasswordFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectAdapters)
    {
        // All three bindings go into the second set; the first set is left untouched.
        injectAdapters.add(idVault);
        injectAdapters.add(accountState);
        injectAdapters.add(supertype);
    }

    @Override
    public ChangeMasterPasswordFragment get()
    {
        ChangeMasterPasswordFragment result = new ChangeMasterPasswordFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ChangeMasterPasswordFragment object)
    {
        // Own fields are assigned before the superclass binding fills the inherited fields.
        object.idVault = idVault.get();
        object.accountState = accountState.get();
        supertype.injectMembers(object);
    }
}
