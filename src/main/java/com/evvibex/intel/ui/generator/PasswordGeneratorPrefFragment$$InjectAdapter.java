/*
 * Builds and injects the password generator fragment through the Dagger 1 runtime. attach asks the
 * Linker for one binding per injected field, plus a members-only binding for
 * PreferenceFragmentCompat. getDependencies reports all of these as members-injection
 * dependencies. injectMembers copies each binding's value into the fragment's fields and then
 * hands the fragment to the superclass binding. get makes a fragment with the no-arg constructor
 * and injects it, so attach must have run first.
 */
package com.evvibex.intel.ui.generator;

import androidx.preference.PreferenceFragmentCompat;

import com.squareup.otto.Bus;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.storage.PmDataSource;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that provides {@link PasswordGeneratorPrefFragment} instances and injects
 * their dependencies.
 */
public final class PasswordGeneratorPrefFragment$$InjectAdapter
        extends Binding<PasswordGeneratorPrefFragment>
        implements Provider<PasswordGeneratorPrefFragment>, MembersInjector<PasswordGeneratorPrefFragment> {

    /**
     * Each binding field stays null until attach runs, and injectMembers dereferences all of them.
     */
    private Binding<PmDataSource> pmDataSource;
    private Binding<AccountState> accountState;
    private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
    private Binding<IDVault> idVault;
    private Binding<Bus> eventBus;
    /**
     * The key is the Lazy wrapper, so the fragment receives a Lazy and the StatHelper itself is
     * obtained only when get is called on it.
     */
    private Binding<Lazy<StatHelper>> statHelperLazy;

    /**
     * Members-only binding for the superclass, so fields declared higher in the fragment's
     * hierarchy are injected too.
     */
    private Binding<PreferenceFragmentCompat> supertype;

    public PasswordGeneratorPrefFragment$$InjectAdapter() {
        // Arguments are the provide key, the members key, false for not singleton (each get builds
        // a fresh fragment) and the class that requires the binding.
        super(
                "com.evvibex.intel.ui.generator.PasswordGeneratorPrefFragment",
                "members/com.evvibex.intel.ui.generator.PasswordGeneratorPrefFragment",
                false,
                PasswordGeneratorPrefFragment.class);
    }

    // Link the binding data with our annotation which represents the dependency.
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {

        // Each key string must equal the fully qualified type name under which a module provides
        // it; the fragment class is passed as the requester and this adapter's class loader is
        // used for the lookup.
        pmDataSource = (Binding<PmDataSource>)
                linker.requestBinding(
                    "com.evvibex.storage.PmDataSource",
                    PasswordGeneratorPrefFragment.class,
                    PasswordGeneratorPrefFragment$$InjectAdapter.class.getClassLoader());

        accountState = (Binding<AccountState>)
                linker.requestBinding(
                        "com.evvibex.api.v0.modules.AccountState",
                        PasswordGeneratorPrefFragment.class,
                        PasswordGeneratorPrefFragment$$InjectAdapter.class.getClassLoader());

        sharedPreferencesHelper = (Binding<SharedPreferencesHelper>)
                linker.requestBinding(
                        "com.evvibex.intel.tools.SharedPreferencesHelper",
                        PasswordGeneratorPrefFragment.class,
                        PasswordGeneratorPrefFragment$$InjectAdapter.class.getClassLoader());

        idVault = (Binding<IDVault>)
                linker.requestBinding(
                        "com.evvibex.core.IDVault",
                        PasswordGeneratorPrefFragment.class,
                        PasswordGeneratorPrefFragment$$InjectAdapter.class.getClassLoader());

        eventBus = (Binding<Bus>)
                linker.requestBinding(
                        "com.squareup.otto.Bus",
                        PasswordGeneratorPrefFragment.class,
                        PasswordGeneratorPrefFragment$$InjectAdapter.class.getClassLoader());

        // The Lazy is requested under its generic key, written with the full type argument.
        statHelperLazy = (Binding<Lazy<StatHelper>>)
                linker.requestBinding(
                        "dagger.Lazy<com.evvibex.intel.analytics.StatHelper>",
                        PasswordGeneratorPrefFragment.class,
                        PasswordGeneratorPrefFragment$$InjectAdapter.class.getClassLoader());

        // The two extra flags allow the superclass to have no injectable members and mark it as a
        // library type.
        supertype = (Binding<PreferenceFragmentCompat>)
                linker.requestBinding("members/androidx.preference.PreferenceFragmentCompat",
                        PasswordGeneratorPrefFragment.class,
                        PasswordGeneratorPrefFragment$$InjectAdapter.class.getClassLoader(),
                        false, true);
    }

    // Only the members injection dependencies are reported
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // getBindings is left untouched because construction uses the no-arg constructor, so every
        // dependency is a field dependency.
        injectMembersBindings.add(pmDataSource);
        injectMembersBindings.add(accountState);
        injectMembersBindings.add(sharedPreferencesHelper);
        injectMembersBindings.add(idVault);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(statHelperLazy);
        injectMembersBindings.add(supertype);
    }

    // Return a newly created object, constructed with the dependencies.
    @Override
    public PasswordGeneratorPrefFragment get() {
        PasswordGeneratorPrefFragment fragment = new PasswordGeneratorPrefFragment();
        // The fragment exists with null injected fields between these two lines.
        injectMembers(fragment);
        return fragment;
    }

    // Inject the dependencies into the fields of the given object.
    @Override
    public void injectMembers(PasswordGeneratorPrefFragment fragment) {
        // The fragment's protected fields are assigned directly, which works because this adapter
        // lives in the same package.
        fragment.pmDataSource = pmDataSource.get();
        fragment.accountState = accountState.get();
        fragment.sharedPreferencesHelper = sharedPreferencesHelper.get();
        fragment.idVault = idVault.get();
        fragment.eventBus = eventBus.get();
        fragment.statHelperLazy = statHelperLazy.get();

        // The superclass members are injected after the fragment's own fields.
        supertype.injectMembers(fragment);
    }
}
