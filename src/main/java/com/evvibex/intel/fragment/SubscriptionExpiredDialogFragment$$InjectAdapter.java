/*
 * Supplies and injects SubscriptionExpiredDialogFragment for the Dagger graph. attach looks up
 * five bindings: IDVault, SharedPreferencesHelper, StatHelper, AssetService and the
 * EvviBexDialogFragment members. get builds the dialog with its no-argument constructor and hands
 * it to injectMembers, which sets the four fields and then runs superclass injection. attach has
 * to run first because the binding fields start out null.
 */
package com.evvibex.intel.fragment;

import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Builds SubscriptionExpiredDialogFragment and fills its four injected fields, then runs
 * EvviBexDialogFragment member injection on the same object.
 */
public final class SubscriptionExpiredDialogFragment$$InjectAdapter extends Binding<SubscriptionExpiredDialogFragment> implements Provider<SubscriptionExpiredDialogFragment>, MembersInjector<SubscriptionExpiredDialogFragment> {
    /**
     * This is bound under the IDVault key, and its name matches the fragment field it fills.
     */
    private Binding<IDVault> profileDataProvider;
    private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
    private Binding<StatHelper> statHelper;
    private Binding<AssetService> assetService;
    private Binding<EvviBexDialogFragment> supertype;

    public SubscriptionExpiredDialogFragment$$InjectAdapter() {
        // The binding is not a singleton, so each get() call makes a new dialog fragment.
        super("com.evvibex.intel.fragment.SubscriptionExpiredDialogFragment", "members/com.evvibex.intel.fragment.SubscriptionExpiredDialogFragment", false, SubscriptionExpiredDialogFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        profileDataProvider = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", SubscriptionExpiredDialogFragment.class, getClass().getClassLoader());
        sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", SubscriptionExpiredDialogFragment.class, getClass().getClassLoader());
        statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", SubscriptionExpiredDialogFragment.class, getClass().getClassLoader());
        assetService = (Binding<AssetService>) linker.requestBinding("com.evvibex.intel.services.AssetService", SubscriptionExpiredDialogFragment.class, getClass().getClassLoader());
        // The superclass here is EvviBexDialogFragment, so its members binding is requested rather
        // than EvviBexFragment's.
        supertype = (Binding<EvviBexDialogFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexDialogFragment", SubscriptionExpiredDialogFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five bindings go into the member set because each is used only by injectMembers.
        injectMembersBindings.add(profileDataProvider);
        injectMembersBindings.add(sharedPreferencesHelper);
        injectMembersBindings.add(statHelper);
        injectMembersBindings.add(assetService);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SubscriptionExpiredDialogFragment get() {
        // This relies on the fragment's no-argument constructor; the class declares none, so the
        // Java default constructor is used.
        SubscriptionExpiredDialogFragment result = new SubscriptionExpiredDialogFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SubscriptionExpiredDialogFragment object) {
        // Each binding's get() returns whatever instance that binding supplies, and the superclass
        // step runs after the four own fields are set.
        object.profileDataProvider = profileDataProvider.get();
        object.sharedPreferencesHelper = sharedPreferencesHelper.get();
        object.statHelper = statHelper.get();
        object.assetService = assetService.get();
        supertype.injectMembers(object);
    }
}
