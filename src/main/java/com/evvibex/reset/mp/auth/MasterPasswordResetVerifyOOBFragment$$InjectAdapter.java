/*
 * Dagger 1 binding that builds MasterPasswordResetVerifyOOBFragment and fills its injected fields.
 * attach must run first: it asks the Linker for bindings of the UI bus, the view model and the
 * members of MasterPasswordResetBaseAuthFragment, and get and injectMembers then read those
 * bindings. get creates the fragment with its no-argument constructor and injects it.
 * injectMembers sets uiBus and viewModel, then lets the supertype binding inject the inherited
 * fields. getDependencies reports all three as members-injection dependencies so the graph can
 * check them.
 */
package com.evvibex.reset.mp.auth;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This class is responsible for information on what dependencies MasterPasswordResetVerifyOOBFragment
 * is bringing in for Application creation. You shouldn't need to
 * modify anything here.
 */
public final class MasterPasswordResetVerifyOOBFragment$$InjectAdapter extends Binding<MasterPasswordResetVerifyOOBFragment> implements Provider<MasterPasswordResetVerifyOOBFragment>, MembersInjector<MasterPasswordResetVerifyOOBFragment> {
    private Binding<MasterPasswordResetOOBUiBus> uiBus;
    private Binding<ViewModelMasterPasswordResetVerifyOOB> viewModel;
    private Binding<MasterPasswordResetBaseAuthFragment> supertype;

    public MasterPasswordResetVerifyOOBFragment$$InjectAdapter() {
        // The first key is the provider key and the second the members key; false marks the
        // binding as not a singleton.
        super("com.evvibex.reset.mp.auth.MasterPasswordResetVerifyOOBFragment", "members/com.evvibex.reset.mp.auth.MasterPasswordResetVerifyOOBFragment", false, MasterPasswordResetVerifyOOBFragment.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        uiBus = (Binding<MasterPasswordResetOOBUiBus>) linker.requestBinding("com.evvibex.reset.mp.auth.MasterPasswordResetOOBUiBus", MasterPasswordResetVerifyOOBFragment.class, MasterPasswordResetVerifyOOBFragment$$InjectAdapter.class.getClassLoader());
        viewModel = (Binding<ViewModelMasterPasswordResetVerifyOOB>) linker.requestBinding("com.evvibex.reset.mp.auth.ViewModelMasterPasswordResetVerifyOOB", MasterPasswordResetVerifyOOBFragment.class, MasterPasswordResetVerifyOOBFragment$$InjectAdapter.class.getClassLoader());
        // The supertype is requested by its members key with mustHaveInjections false and library
        // true, so a base class with no injectable fields still links.
        supertype = (Binding<MasterPasswordResetBaseAuthFragment>) linker.requestBinding("members/com.evvibex.reset.mp.auth.MasterPasswordResetBaseAuthFragment", MasterPasswordResetVerifyOOBFragment.class, MasterPasswordResetVerifyOOBFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }


    @Override
    public MasterPasswordResetVerifyOOBFragment get() {
        MasterPasswordResetVerifyOOBFragment result = new MasterPasswordResetVerifyOOBFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MasterPasswordResetVerifyOOBFragment object) {
        object.uiBus = uiBus.get();
        object.viewModel = viewModel.get();
        supertype.injectMembers(object);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(uiBus);
        injectMembersBindings.add(viewModel);
        injectMembersBindings.add(supertype);
    }

}
