/*
 * Dagger binding for AddCreditCardInstructionDialogFragment, used both as a provider and as a
 * members injector. attach must run first, because it resolves the three bindings that get and
 * injectMembers read. get builds the fragment with its no-argument constructor and passes it to
 * injectMembers. injectMembers sets the two Lazy fields and then runs the parent fragment's own
 * injection.
 */
package com.evvibex.wallet.cc;

import com.evvibex.bus.BusTerminal;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates the dialog fragment and fills its two Lazy fields. It then hands the
 * inherited fields to the EvviBexDialogFragment members binding.
 */
public final class AddCreditCardInstructionDialogFragment$$InjectAdapter
    extends Binding<AddCreditCardInstructionDialogFragment>
        implements Provider<AddCreditCardInstructionDialogFragment>, MembersInjector<AddCreditCardInstructionDialogFragment> {
    private Binding<Lazy<BusTerminal>> busTerminal;
    private Binding<Lazy<SharedPreferencesHelper>> sharedPreferencesHelper;
    private Binding<EvviBexDialogFragment> supertype;

    public AddCreditCardInstructionDialogFragment$$InjectAdapter()
    {
        // The first key is the provider key and the second is the members key. false marks the
        // binding as not a singleton, so each get() builds a new fragment.
        super("com.evvibex.wallet.cc.AddCreditCardInstructionDialogFragment",
                "members/com.evvibex.wallet.cc.AddCreditCardInstructionDialogFragment",
                false, AddCreditCardInstructionDialogFragment.class);
    }

    @Override
    public void attach(Linker linker)
    {
        // Each request is keyed by a type string, so these strings must match the declared field
        // types exactly or the linker cannot resolve them.
        busTerminal = (Binding<Lazy<BusTerminal>>) linker.requestBinding(
                "dagger.Lazy<com.evvibex.bus.BusTerminal>",
                AddCreditCardInstructionDialogFragment.class,
                AddCreditCardInstructionDialogFragment$$InjectAdapter.class.getClassLoader());
        sharedPreferencesHelper = (Binding<Lazy<SharedPreferencesHelper>>) linker.requestBinding(
                "dagger.Lazy<com.evvibex.intel.tools.SharedPreferencesHelper>",
                AddCreditCardInstructionDialogFragment.class,
                AddCreditCardInstructionDialogFragment$$InjectAdapter.class.getClassLoader());
        // The parent is requested by its members key, so it only fills inherited fields and does
        // not create an instance.
        supertype = (Binding<EvviBexDialogFragment>) linker.requestBinding(
                "members/com.evvibex.intel.fragment.EvviBexDialogFragment",
                AddCreditCardInstructionDialogFragment.class,
                AddCreditCardInstructionDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);

    }

    /**
     * All three bindings go into the members set and none into the provider set, because get()
     * calls a no-argument constructor and needs no injected constructor arguments.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(busTerminal);
        injectMembersBindings.add(sharedPreferencesHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AddCreditCardInstructionDialogFragment get()
    {
        AddCreditCardInstructionDialogFragment result = new AddCreditCardInstructionDialogFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AddCreditCardInstructionDialogFragment object)
    {
        // Each binding's get() returns the Lazy wrapper itself, so the bus and the preferences
        // helper are not created until the fragment calls get() on its field.
        object.busTerminal =  busTerminal.get();
        object.sharedPreferencesHelper =  sharedPreferencesHelper.get();
        // The inherited fields are filled after this class's own fields.
        supertype.injectMembers(object);
    }
}
