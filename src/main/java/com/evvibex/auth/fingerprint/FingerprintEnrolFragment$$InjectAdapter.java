/*
 * Supplies FingerprintEnrolFragment instances with their injected fields and passes the remaining
 * work to the EvviBexFragment members binding. Every Binding field stays null until attach has
 * run, so attach must come before get, injectMembers or getDependencies. get always builds a new
 * fragment with the no-argument constructor and then injects it, so both paths fill the same
 * fields.
 */
package com.evvibex.auth.fingerprint;

import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.manager.storage.UserDataSource;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection adapter class for dagger codegen purposes
 *
 */
public final class FingerprintEnrolFragment$$InjectAdapter extends Binding<FingerprintEnrolFragment>
        implements Provider<FingerprintEnrolFragment>, MembersInjector<FingerprintEnrolFragment> {
    /**
     * Dagger 1 binding for the fragment. attach resolves each injected field's binding by key,
     * injectMembers copies the values in, and the EvviBexFragment members binding then injects the
     * superclass fields.
     */
    private Binding<AccountState> accountState;
    private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
    /**
     * Members-only binding for the superclass; it is only ever asked to injectMembers, never for
     * an instance.
     */
    private Binding<EvviBexFragment> supertype;

    private Binding<UserDataSource> userDataSource;
    private Binding<IDVault> idVault;
    private Binding<SubscriptionManager> subscriptionManager;
    private Binding<StatHelper> statHelper;

    @Override
    public FingerprintEnrolFragment get() {
        FingerprintEnrolFragment result = new FingerprintEnrolFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FingerprintEnrolFragment object) {
        // The fragment's fields have no access modifier, so they are package-private; that is why
        // this adapter sits in the same package and can assign them directly.
        object.accountState = accountState.get();
        object.sharedPreferencesHelper = sharedPreferencesHelper.get();
        object.userDataSource = userDataSource.get();
        object.idVault= idVault.get();
        object.subscriptionManager= subscriptionManager.get();
        object.statHelper = statHelper.get();
        // Runs last, so the superclass fields are filled after this class's own six.
        supertype.injectMembers(object);
    }

    public FingerprintEnrolFragment$$InjectAdapter() {
        // The first key is the provides key and the second the members key; false marks the
        // binding as not a singleton, so each get() yields a new fragment.
        super("com.evvibex.auth.fingerprint.FingerprintEnrolFragment", "members/com.evvibex.auth.fingerprint.FingerprintEnrolFragment",
                false, FingerprintEnrolFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each request names the fragment class as the requester and passes this class's loader;
        // the cast is unchecked because requestBinding returns an untyped binding.
        accountState = (Binding<AccountState>) linker.requestBinding("com.evvibex.api.v0.modules.AccountState", FingerprintEnrolFragment.class, FingerprintEnrolFragment$$InjectAdapter.class.getClassLoader());
        sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", FingerprintEnrolFragment.class, FingerprintEnrolFragment$$InjectAdapter.class.getClassLoader());
        userDataSource = (Binding<UserDataSource>) linker.requestBinding("com.evvibex.intel.manager.storage.UserDataSource", FingerprintEnrolFragment.class, FingerprintEnrolFragment$$InjectAdapter.class.getClassLoader());
        idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", FingerprintEnrolFragment.class, FingerprintEnrolFragment$$InjectAdapter.class.getClassLoader());
        subscriptionManager = (Binding<SubscriptionManager>) linker.requestBinding("com.evvibex.bus.SubscriptionManager", FingerprintEnrolFragment.class, FingerprintEnrolFragment$$InjectAdapter.class.getClassLoader());
        statHelper= (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", FingerprintEnrolFragment.class, FingerprintEnrolFragment$$InjectAdapter.class.getClassLoader());
        // The extra flags let the superclass members binding resolve even if EvviBexFragment
        // declares no injected fields.
        supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", FingerprintEnrolFragment.class, FingerprintEnrolFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All seven bindings go into the members set and none into the get set, because the
        // fragment's constructor takes no injected arguments.
        injectMembersBindings.add(accountState);
        injectMembersBindings.add(sharedPreferencesHelper);
        injectMembersBindings.add(userDataSource);
        injectMembersBindings.add(idVault);
        injectMembersBindings.add(subscriptionManager);
        injectMembersBindings.add(statHelper);
        injectMembersBindings.add(supertype);
    }

}
