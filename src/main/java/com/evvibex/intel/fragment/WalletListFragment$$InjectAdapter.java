/*
 * Dagger binding adapter that creates WalletListFragment objects and fills their injected fields.
 * The linker first resolves every dependency by its string key in attach(). getDependencies() then
 * reports those bindings to the object graph. get() and injectMembers() read from them afterwards.
 * attach() must run before get() or injectMembers(), because each binding field stays null until
 * it does.
 */
package com.evvibex.intel.fragment;

import com.evvibex.bus.BusTerminal;
import com.evvibex.core.IDVault;
import com.evvibex.intel.services.DocumentsService;
import com.evvibex.wallet.ViewModelWalletList;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Supplies WalletListFragment instances and fills their injected fields: this class's own fields
 * first, then EvviBexFragment's.
 */
public final class WalletListFragment$$InjectAdapter extends Binding<WalletListFragment>
        implements Provider<WalletListFragment>, MembersInjector<WalletListFragment>
{
    private Binding<DocumentsService> documentsService;
    private Binding<IDVault> idVault;
    private Binding<ViewModelWalletList> viewModelWalletList;
    private Binding<EvviBexFragment> supertype;
    private Binding<Lazy<BusTerminal>> busTerminal;

    public WalletListFragment$$InjectAdapter()
    {
        // The false argument marks this binding as not a singleton, so every get() call builds a
        // new fragment.
        super("com.evvibex.intel.fragment.WalletListFragment", "members/com.evvibex.intel.fragment.WalletListFragment", false, WalletListFragment.class);
    }

    @Override
    public void attach(Linker linker)
    {
        documentsService = (Binding<DocumentsService>)linker.requestBinding("com.evvibex.intel.services.DocumentsService", WalletListFragment.class, getClass().getClassLoader());
        idVault = (Binding<IDVault>)linker.requestBinding("com.evvibex.core.IDVault", WalletListFragment.class, getClass().getClassLoader());
        viewModelWalletList = (Binding<ViewModelWalletList>)linker.requestBinding("com.evvibex.wallet.ViewModelWalletList", WalletListFragment.class, getClass().getClassLoader());
        // The key wraps BusTerminal in Lazy, so the fragment receives a handle and no BusTerminal
        // is created until that handle's get() is called.
        busTerminal = (Binding<Lazy<BusTerminal>>)linker.requestBinding("dagger.Lazy<com.evvibex.bus.BusTerminal>", WalletListFragment.class, getClass().getClassLoader());
        // Requested by the members key so the superclass fields get injected. The final arguments
        // mean EvviBexFragment need not have injections and is treated as a library binding.
        supertype = (Binding<EvviBexFragment>)linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", WalletListFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // All five bindings are members-injection dependencies and none are provision
        // dependencies, because get() uses the no-argument constructor.
        injectMembersBindings.add(documentsService);
        injectMembersBindings.add(idVault);
        injectMembersBindings.add(viewModelWalletList);
        injectMembersBindings.add(busTerminal);
        injectMembersBindings.add(supertype);
    }

    @Override
    public WalletListFragment get()
    {
        WalletListFragment result = new WalletListFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(WalletListFragment object)
    {
        object.documentsService = documentsService.get();
        object.idVault = idVault.get();
        object.viewModelWalletList = viewModelWalletList.get();
        object.busTerminal = busTerminal.get();
        // The superclass binding runs after this class's four fields are set, which gives the
        // order described above.
        supertype.injectMembers(object);
    }
}
