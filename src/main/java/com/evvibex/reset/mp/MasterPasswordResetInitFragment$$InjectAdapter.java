/*
 * Supplies and injects MasterPasswordResetInitFragment through Dagger's runtime Linker. attach
 * resolves bindings for the view model, the preferences helper and the members of the
 * EvviBexFragment supertype. getDependencies reports all three as members-injection dependencies.
 * get builds a fragment with the no-argument constructor, and injectMembers fills its two fields
 * and then hands the fragment to the supertype binding. attach must run before get or
 * injectMembers, because the binding fields stay null until then.
 */
package com.evvibex.reset.mp;

import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MasterPasswordResetInitFragment$$InjectAdapter
        extends Binding<MasterPasswordResetInitFragment>
        implements Provider<MasterPasswordResetInitFragment>, MembersInjector<MasterPasswordResetInitFragment> {
    private Binding<ViewModelMasterPasswordResetInit> vm;
    private Binding<SharedPreferencesHelper> sharedPrefHelper;
    private Binding<EvviBexFragment> supertype;

    public MasterPasswordResetInitFragment$$InjectAdapter() {
        // The first key is the provide key for the fragment type and the second is its members
        // key; false marks the binding as not a singleton.
        super("com.evvibex.reset.mp.MasterPasswordResetInitFragment", "members/com.evvibex.reset.mp.MasterPasswordResetInitFragment", false, MasterPasswordResetInitFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        vm = (Binding<ViewModelMasterPasswordResetInit>) linker.requestBinding("com.evvibex.reset.mp.ViewModelMasterPasswordResetInit", MasterPasswordResetInitFragment.class, MasterPasswordResetInitFragment$$InjectAdapter.class.getClassLoader());
        sharedPrefHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", MasterPasswordResetInitFragment.class, MasterPasswordResetInitFragment$$InjectAdapter.class.getClassLoader());
        // The supertype's members binding is requested with mustHaveInjections false and library
        // true, so a supertype without injectable members still links.
        supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", MasterPasswordResetInitFragment.class, MasterPasswordResetInitFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three dependencies go into the members set and none into getBindings, because the
        // constructor takes no arguments.
        injectMembersBindings.add(vm);
        injectMembersBindings.add(sharedPrefHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public MasterPasswordResetInitFragment get() {
        MasterPasswordResetInitFragment result = new MasterPasswordResetInitFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MasterPasswordResetInitFragment object) {
        object.vm = vm.get();
        object.sharedPrefHelper = sharedPrefHelper.get();
        // Supertype injection runs after this class's own fields are set, so EvviBexFragment's
        // fields are filled on the same object.
        supertype.injectMembers(object);
    }
}
