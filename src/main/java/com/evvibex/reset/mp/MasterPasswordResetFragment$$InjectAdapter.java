/*
 * A Dagger 1 binding for MasterPasswordResetFragment. attach links a ViewModelMasterPasswordReset
 * binding and the EvviBexFragment members binding. injectMembers copies the view model into the
 * fragment's vm field, then lets the supertype binding fill the inherited fields. Both bindings
 * stay null until attach runs, so get and injectMembers depend on it running first.
 */
package com.evvibex.reset.mp;

import com.evvibex.intel.fragment.EvviBexFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Members injector binding for {@code MasterPasswordResetFragment}
 */
public final class MasterPasswordResetFragment$$InjectAdapter extends Binding<MasterPasswordResetFragment> implements Provider<MasterPasswordResetFragment>, MembersInjector<MasterPasswordResetFragment> {

    private Binding<ViewModelMasterPasswordReset> vm;
    private Binding<EvviBexFragment> supertype;

    public MasterPasswordResetFragment$$InjectAdapter() {
        // The binding is not a singleton: each get call builds a new fragment with the no-arg
        // constructor and injects it.
        super("com.evvibex.reset.mp.MasterPasswordResetFragment", "members/com.evvibex.reset.mp.MasterPasswordResetFragment", false, com.evvibex.reset.mp.MasterPasswordResetFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        vm = (Binding<ViewModelMasterPasswordReset>) linker.requestBinding("com.evvibex.reset.mp.ViewModelMasterPasswordReset", com.evvibex.reset.mp.MasterPasswordResetFragment.class, com.evvibex.reset.mp.MasterPasswordResetFragment$$InjectAdapter.class.getClassLoader());
        supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", com.evvibex.reset.mp.MasterPasswordResetFragment.class, com.evvibex.reset.mp.MasterPasswordResetFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings go into the members-injection set, and getBindings stays empty because
        // nothing is passed to the constructor.
        injectMembersBindings.add(vm);
        injectMembersBindings.add(supertype);
    }

    @Override
    public com.evvibex.reset.mp.MasterPasswordResetFragment get() {
        com.evvibex.reset.mp.MasterPasswordResetFragment result = new com.evvibex.reset.mp.MasterPasswordResetFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(com.evvibex.reset.mp.MasterPasswordResetFragment object) {
        // The fragment calls vm from onViewCreated onward, so this has to run before its view is
        // created.
        object.vm = vm.get();
        supertype.injectMembers(object);
    }

}
