/*
 * Builds and fills UpgradeFingerprintFactorFragment through Dagger's runtime linker. attach
 * resolves bindings for the shared-preferences helper, the vault and the superclass's members, and
 * getDependencies reports them to the graph. get and injectMembers then read from those bindings,
 * so attach must run before either of them, because the three binding fields stay null until then.
 */
package com.evvibex.auth.fingerprint;

import com.evvibex.core.IDVault;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger Adapter for {@link UpgradeFingerprintFactorFragment}.
 */
public final class UpgradeFingerprintFactorFragment$$InjectAdapter extends Binding<UpgradeFingerprintFactorFragment> implements Provider<UpgradeFingerprintFactorFragment>, MembersInjector<UpgradeFingerprintFactorFragment> {
    private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
    private Binding<IDVault> idVault;
    private Binding<EvviBexDialogFragment> supertype;

    public UpgradeFingerprintFactorFragment$$InjectAdapter() {
        // The first key provides the fragment itself and the second, with the "members/" prefix,
        // injects into an existing instance. The false marks the binding as not a singleton, so
        // every get() builds a new fragment.
        super("com.evvibex.auth.fingerprint.UpgradeFingerprintFactorFragment", "members/com.evvibex.auth.fingerprint.UpgradeFingerprintFactorFragment", false, UpgradeFingerprintFactorFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", UpgradeFingerprintFactorFragment.class, UpgradeFingerprintFactorFragment$$InjectAdapter.class.getClassLoader());
        idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", UpgradeFingerprintFactorFragment.class, UpgradeFingerprintFactorFragment$$InjectAdapter.class.getClassLoader());
        // The superclass is requested by its members key, so only its injected fields are filled
        // and no EvviBexDialogFragment instance is ever created.
        supertype = (Binding<EvviBexDialogFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexDialogFragment", UpgradeFingerprintFactorFragment.class, UpgradeFingerprintFactorFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three bindings count as member-injection dependencies and getBindings stays empty,
        // because the constructor takes no arguments.
        injectMembersBindings.add(sharedPreferencesHelper);
        injectMembersBindings.add(idVault);
        injectMembersBindings.add(supertype);
    }

    @Override
    public UpgradeFingerprintFactorFragment get() {
        // Uses the public no-argument constructor, then fills the fields the same way as for a
        // fragment the framework created.
        UpgradeFingerprintFactorFragment result = new UpgradeFingerprintFactorFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(UpgradeFingerprintFactorFragment object) {
        object.sharedPreferencesHelper = sharedPreferencesHelper.get();
        object.idVault = idVault.get();
        // The superclass's fields are filled after this class's two fields.
        supertype.injectMembers(object);
    }

}
