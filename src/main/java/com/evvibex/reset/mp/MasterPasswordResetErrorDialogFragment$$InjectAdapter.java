/*
 * A Dagger 1 binding that builds and fills a MasterPasswordResetErrorDialogFragment. attach asks
 * the Linker for the manager binding, the StatHelper binding and the supertype members binding,
 * and getDependencies reports all three as members-injection dependencies. get and injectMembers
 * then read from those bindings. attach has to run before get or injectMembers, because the three
 * binding fields stay null until then.
 */
package com.evvibex.reset.mp;

import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Members injector binding for {@code MasterPasswordResetErrorDialogFragment}
 */
public final class MasterPasswordResetErrorDialogFragment$$InjectAdapter extends Binding<MasterPasswordResetErrorDialogFragment> implements Provider<MasterPasswordResetErrorDialogFragment>, MembersInjector<MasterPasswordResetErrorDialogFragment> {

    /**
     * Each of these is filled by attach and supplies a value for the fragment field of the same
     * name.
     */
    private Binding<MasterPasswordResetManager> masterPasswordResetManager;
    private Binding<StatHelper> statHelper;
    private Binding<EvviBexFragment> supertype;

    public MasterPasswordResetErrorDialogFragment$$InjectAdapter() {
        // The provide key is the class name, and the members key is the class name with the
        // "members/" prefix. false marks the binding as not a singleton, so each get builds a new
        // fragment.
        super("com.evvibex.reset.mp.MasterPasswordResetErrorDialogFragment", "members/com.evvibex.reset.mp.MasterPasswordResetErrorDialogFragment", false, com.evvibex.reset.mp.MasterPasswordResetErrorDialogFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        masterPasswordResetManager = (Binding<MasterPasswordResetManager>) linker.requestBinding("com.evvibex.reset.mp.MasterPasswordResetManager", com.evvibex.reset.mp.MasterPasswordResetErrorDialogFragment.class, com.evvibex.reset.mp.MasterPasswordResetErrorDialogFragment$$InjectAdapter.class.getClassLoader());
        statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", com.evvibex.reset.mp.MasterPasswordResetErrorDialogFragment.class, com.evvibex.reset.mp.MasterPasswordResetErrorDialogFragment$$InjectAdapter.class.getClassLoader());
        // The supertype is requested by its members key only, as a library binding that need not
        // have injections. It fills the fields declared in EvviBexFragment.
        supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", com.evvibex.reset.mp.MasterPasswordResetErrorDialogFragment.class, com.evvibex.reset.mp.MasterPasswordResetErrorDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into the members-injection set and none into getBindings, because the
        // fragment is built with its no-arg constructor and takes no constructor arguments.
        injectMembersBindings.add(masterPasswordResetManager);
        injectMembersBindings.add(statHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public com.evvibex.reset.mp.MasterPasswordResetErrorDialogFragment get() {
        com.evvibex.reset.mp.MasterPasswordResetErrorDialogFragment result = new com.evvibex.reset.mp.MasterPasswordResetErrorDialogFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(com.evvibex.reset.mp.MasterPasswordResetErrorDialogFragment object) {
        // The fragment's own fields are set first, and then the supertype binding fills the fields
        // that EvviBexFragment declares.
        object.masterPasswordResetManager = masterPasswordResetManager.get();
        object.statHelper = statHelper.get();
        supertype.injectMembers(object);
    }

}
