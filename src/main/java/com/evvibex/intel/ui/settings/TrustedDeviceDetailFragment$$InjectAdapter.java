/*
 * Builds and injects TrustedDeviceDetailFragment for the Dagger 1 object graph. The Linker calls
 * attach first to resolve one binding per injected field plus the members binding of
 * EvviBexFragment. getDependencies then reports all four as members-injection dependencies, so the
 * graph links them before use. get creates a fragment and passes it to injectMembers, which sets
 * the subclass fields and then delegates to the supertype binding. The binding fields stay null
 * until attach has run, so get and injectMembers depend on that order.
 */
package com.evvibex.intel.ui.settings;

import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.manager.IDAPIManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code members/com.evvibex.intel.ui.settings.TrustedDeviceDetailFragment}
 */
public final class TrustedDeviceDetailFragment$$InjectAdapter extends Binding<TrustedDeviceDetailFragment>
        implements Provider<TrustedDeviceDetailFragment>, MembersInjector<TrustedDeviceDetailFragment> {
    /**
     * Dagger binding that fills the three injected fields of TrustedDeviceDetailFragment, then
     * hands over to EvviBexFragment's own members binding.
     */
    private Binding<IDVault> idVault;
    private Binding<dagger.Lazy<StatHelper>> statHelperLazy;
    private Binding<dagger.Lazy<IDAPIManager>> idAPILazy;
    private Binding<EvviBexFragment> supertype;

    public TrustedDeviceDetailFragment$$InjectAdapter() {
        // The first key serves get and the "members/" key serves injectMembers; false marks the
        // binding as not a singleton, so each get returns a new fragment.
        super("com.evvibex.intel.ui.settings.TrustedDeviceDetailFragment", "members/com.evvibex.intel.ui.settings.TrustedDeviceDetailFragment", false, TrustedDeviceDetailFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each request is keyed by the fully qualified type string, with the fragment class named
        // as the requester in link errors.
        idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", TrustedDeviceDetailFragment.class, TrustedDeviceDetailFragment$$InjectAdapter.class.getClassLoader());
        statHelperLazy = (Binding<dagger.Lazy<StatHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>", TrustedDeviceDetailFragment.class, TrustedDeviceDetailFragment$$InjectAdapter.class.getClassLoader());
        idAPILazy = (Binding<dagger.Lazy<IDAPIManager>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.manager.IDAPIManager>", TrustedDeviceDetailFragment.class, TrustedDeviceDetailFragment$$InjectAdapter.class.getClassLoader());
        supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", TrustedDeviceDetailFragment.class, TrustedDeviceDetailFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four go into the members set and none into the get set, because the constructor
        // takes no injected arguments.
        injectMembersBindings.add(idVault);
        injectMembersBindings.add(statHelperLazy);
        injectMembersBindings.add(idAPILazy);
        injectMembersBindings.add(supertype);
    }

    @Override
    public TrustedDeviceDetailFragment get() {
        TrustedDeviceDetailFragment result = new TrustedDeviceDetailFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(TrustedDeviceDetailFragment object) {
        // The two Lazy bindings hand over Lazy wrappers rather than instances, so StatHelper and
        // IDAPIManager are only created when the fragment first calls get on them.
        object.idVault = idVault.get();
        object.statHelperLazy = statHelperLazy.get();
        object.idAPILazy = idAPILazy.get();
        // Superclass fields are injected last, after this class's own fields.
        supertype.injectMembers(object);
    }

}
