/*
 * Dagger binding that builds AutoLockFragment instances and fills their @Inject fields. attach
 * looks up bindings by key string for the three field types and for the parent class's members.
 * getDependencies reports all of them as member-injection dependencies. get constructs a fragment
 * and runs injectMembers, which copies each binding's value into its field and then hands off to
 * the parent's binding. attach must run before get or injectMembers, because the binding fields
 * stay null until then.
 */
package com.evvibex.intel.fragment;

import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.tools.AutoLockManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class that provides a factory for AutoLockFragment objects that the
 * object graph can use to create instances.
 *
 */
public final class AutoLockFragment$$InjectAdapter extends Binding<AutoLockFragment> implements Provider<AutoLockFragment>,
        MembersInjector<AutoLockFragment> {
    private Binding<IDVault> profileSettingManager;
    private Binding<Lazy<StatHelper>> statHelperLazy;
    private Binding<AutoLockManager> autoLockManager;
    private Binding<EvviBexDialogFragment> supertype;

    public AutoLockFragment$$InjectAdapter() {
        // The false argument marks the binding as not a singleton, so each get() builds a new
        // fragment.
        super("com.evvibex.intel.fragment.AutoLockFragment", "members/com.evvibex.intel.fragment.AutoLockFragment", false,
                AutoLockFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Keys are fully qualified type names; the Lazy key means StatHelper is only created when
        // the fragment first calls get() on it.
        statHelperLazy = (Binding<Lazy<StatHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>", AutoLockFragment.class,
                AutoLockFragment$$InjectAdapter.class.getClassLoader());
        autoLockManager = (Binding<AutoLockManager>) linker.requestBinding("com.evvibex.intel.tools.AutoLockManager", AutoLockFragment.class,
                AutoLockFragment$$InjectAdapter.class.getClassLoader());
        profileSettingManager = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", AutoLockFragment.class,
                AutoLockFragment$$InjectAdapter.class.getClassLoader());
        // A members-only request for the parent dialog class, so the fields it declares are
        // injected as well.
        supertype = (Binding<EvviBexDialogFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexDialogFragment", AutoLockFragment.class,
                AutoLockFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // getBindings stays empty because the fragment is built through its no-arg constructor,
        // with no constructor parameters to resolve.
        injectMembersBindings.add(statHelperLazy);
        injectMembersBindings.add(autoLockManager);
        injectMembersBindings.add(profileSettingManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AutoLockFragment get() {
        AutoLockFragment result = new AutoLockFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AutoLockFragment object) {
        object.statHelperLazy = statHelperLazy.get();
        object.autoLockManager = autoLockManager.get();
        object.profileSettingManager = profileSettingManager.get();
        // Fields declared in EvviBexDialogFragment are filled by its own adapter, chained here
        // after this class's fields.
        supertype.injectMembers(object);
    }
}
