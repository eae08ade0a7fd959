/*
 * Dagger binding that supplies WalletSelectionDialogFragment instances and fills in their injected
 * fields. attach asks the Linker for the two Lazy bindings and the DialogFragment members binding,
 * and stores them in fields. get and injectMembers read those fields, so attach must run before
 * either of them. get builds the fragment with its no-argument constructor; injectMembers then
 * sets both Lazy fields and hands the object on to the superclass binding.
 */
package com.evvibex.wallet;

import androidx.fragment.app.DialogFragment;

import com.evvibex.bus.BusTerminal;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WalletSelectionDialogFragment$$InjectAdapter extends Binding<WalletSelectionDialogFragment> implements Provider<WalletSelectionDialogFragment>, MembersInjector<WalletSelectionDialogFragment> {

    private Binding<Lazy<SharedPreferencesHelper>> sharedPreferencesHelper;

    private Binding<Lazy<BusTerminal>> busTerminal;

    private Binding<DialogFragment> supertype;

    @Override
    public WalletSelectionDialogFragment get() {

        WalletSelectionDialogFragment result = new WalletSelectionDialogFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(WalletSelectionDialogFragment object) {

        object.sharedPreferencesHelper = sharedPreferencesHelper.get();
        object.busTerminal = busTerminal.get();

        supertype.injectMembers(object);
    }


    public WalletSelectionDialogFragment$$InjectAdapter() {
        // The first key is used to provide the fragment and the second to inject its members;
        // false marks the binding as not a singleton, so each get call builds a new fragment.
        super("com.evvibex.wallet.WalletSelectionDialogFragment", "members/com.evvibex.wallet.WalletSelectionDialogFragment", false, WalletSelectionDialogFragment.class);
    }


    @Override
    public void attach(Linker linker) {

        sharedPreferencesHelper = (Binding<Lazy<SharedPreferencesHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.tools.SharedPreferencesHelper>", WalletSelectionDialogFragment.class, getClass().getClassLoader());
        busTerminal = (Binding<Lazy<BusTerminal>>) linker.requestBinding("dagger.Lazy<com.evvibex.bus.BusTerminal>", WalletSelectionDialogFragment.class, getClass().getClassLoader());

        // The members/ key asks only for DialogFragment's field injection, not for a way to
        // construct it.
        supertype = (Binding<DialogFragment>) linker.requestBinding("members/androidx.fragment.app.DialogFragment", WalletSelectionDialogFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectBindings, Set<Binding<?>> getBindings) {

        // All three bindings are reported as get dependencies; injectBindings is left unchanged.
        getBindings.add(sharedPreferencesHelper);
        getBindings.add(busTerminal);

        getBindings.add(supertype);
    }
}
