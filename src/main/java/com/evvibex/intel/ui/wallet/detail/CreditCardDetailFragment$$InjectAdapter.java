/*
 * Implements Dagger dependency injection for CreditCardDetailFragment. attach asks the linker for
 * bindings of the two Lazy fields and of the base class's members. getDependencies reports all
 * three as member-injection dependencies. get builds a fragment and passes it to injectMembers,
 * which fills the subclass fields and then delegates to the base binding. attach must run before
 * get or injectMembers, because until then the binding fields are null.
 */
package com.evvibex.intel.ui.wallet.detail;

import com.evvibex.bus.BusTerminal;
import com.evvibex.documents.BoundDocumentDetailFragment;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger adapter class for dependency injection.
 */
public final class CreditCardDetailFragment$$InjectAdapter extends Binding<CreditCardDetailFragment> implements Provider<CreditCardDetailFragment>, MembersInjector<CreditCardDetailFragment> {
    private Binding<Lazy<SharedPreferencesHelper>> sharedPreferencesHelper;
    private Binding<Lazy<BusTerminal>> busTerminal;
    private Binding<BoundDocumentDetailFragment> supertype;

    public CreditCardDetailFragment$$InjectAdapter() {
        // The arguments are the provider key, the members-injection key, false for not a
        // singleton, and the injected class.
        super("com.evvibex.intel.ui.wallet.detail.CreditCardDetailFragment", "members/com.evvibex.intel.ui.wallet.detail.CreditCardDetailFragment", false, CreditCardDetailFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        sharedPreferencesHelper = (Binding<Lazy<SharedPreferencesHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.tools.SharedPreferencesHelper>", CreditCardDetailFragment.class, CreditCardDetailFragment$$InjectAdapter.class.getClassLoader());
        busTerminal = (Binding<Lazy<BusTerminal>>) linker.requestBinding("dagger.Lazy<com.evvibex.bus.BusTerminal>", CreditCardDetailFragment.class, CreditCardDetailFragment$$InjectAdapter.class.getClassLoader());
        // The base class is requested under its "members/" key, so only its field injection is
        // used and it is never constructed separately.
        supertype = (Binding<BoundDocumentDetailFragment>) linker.requestBinding("members/com.evvibex.documents.BoundDocumentDetailFragment", CreditCardDetailFragment.class, CreditCardDetailFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(sharedPreferencesHelper);
        injectMembersBindings.add(busTerminal);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CreditCardDetailFragment get() {
        // The fragment is created through its no-argument constructor, so it carries no arguments
        // until newInstance-style setup adds them.
        CreditCardDetailFragment result = new CreditCardDetailFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CreditCardDetailFragment object) {
        // These fields hold Lazy wrappers, so the helper and bus instances are not created until
        // the fragment calls get on them.
        object.sharedPreferencesHelper = sharedPreferencesHelper.get();
        object.busTerminal = busTerminal.get();
        // Subclass fields are filled first, then the inherited fields through the base binding.
        supertype.injectMembers(object);
    }
}
