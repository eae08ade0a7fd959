package com.evvibex.intel.ui.authentication;

import com.evvibex.bus.ConnectivityBus;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.core.ExtraInfoProvider;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.session.EvviBexManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding is a collection of information about how the injector can inject an object.
 */
public final class SignUpConfirmationFragment$$InjectAdapter extends Binding<SignUpConfirmationFragment> implements Provider<SignUpConfirmationFragment>, MembersInjector<SignUpConfirmationFragment> {
    private Binding<EvviBexManager> evvibexManager;
    private Binding<Lazy<StatHelper>> statHelperLazy;
    private Binding<ConnectivityBus> connectivityBus;
    private Binding<ExtraInfoProvider> extraInfoProvider;
    private Binding<SubscriptionManager> subscriptionManager;
    private Binding<EvviBexFragment> supertype;

    /**
     * Creates a binding of {@code SignUpConfirmationFragment}.
     */
    public SignUpConfirmationFragment$$InjectAdapter() {
        // Both keys use the fully qualified class name. The members key carries the "members/"
        // prefix, the same form used for the supertype key in attach.
        super("com.evvibex.intel.ui.authentication.SignUpConfirmationFragment", "members/com.evvibex.intel.ui.authentication.SignUpConfirmationFragment", false, SignUpConfirmationFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     *
     * @param linker used to link related bindings/providers together.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        evvibexManager = (Binding<EvviBexManager>)linker.requestBinding("com.evvibex.session.EvviBexManager", SignUpConfirmationFragment.class, SignUpConfirmationFragment$$InjectAdapter.class.getClassLoader());
        statHelperLazy = (Binding<Lazy<StatHelper>>)linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>", SignUpConfirmationFragment.class, SignUpConfirmationFragment$$InjectAdapter.class.getClassLoader());
        connectivityBus = (Binding<ConnectivityBus>)linker.requestBinding("com.evvibex.bus.ConnectivityBus", SignUpConfirmationFragment.class, SignUpConfirmationFragment$$InjectAdapter.class.getClassLoader());
        extraInfoProvider = (Binding<ExtraInfoProvider>)linker.requestBinding("com.evvibex.core.ExtraInfoProvider", SignUpConfirmationFragment.class, SignUpConfirmationFragment$$InjectAdapter.class.getClassLoader());
        subscriptionManager = (Binding<SubscriptionManager>)linker.requestBinding("com.evvibex.bus.SubscriptionManager", SignUpConfirmationFragment.class, SignUpConfirmationFragment$$InjectAdapter.class.getClassLoader());
        // The supertype is bound by its members key, so EvviBexFragment's own fields are filled
        // through that binding.
        supertype = (Binding<EvviBexFragment>)linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", SignUpConfirmationFragment.class, SignUpConfirmationFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     *
     * @param getBindings a set of dependencies
     * @param injectMembersBindings a set of injected members dependencies
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(evvibexManager);
        injectMembersBindings.add(statHelperLazy);
        injectMembersBindings.add(connectivityBus);
        injectMembersBindings.add(extraInfoProvider);
        injectMembersBindings.add(subscriptionManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully provisioned instance satisfying this binding.
     *
     * @return SignUpConfirmationFragment The fully injected instance.
     */
    @Override
    public SignUpConfirmationFragment get() {
        // Uses the no-argument constructor, so there is no arguments bundle. Name and email are
        // supplied only through newInstance.
        SignUpConfirmationFragment result = new SignUpConfirmationFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance in
     * accordance with this binding's key.
     *
     * @param object object to inject.
     */
    @Override
    public void injectMembers(SignUpConfirmationFragment object) {
        // Fields are assigned directly, so they must stay visible to this package. statHelperLazy
        // receives a Lazy, and the StatHelper is obtained only on its first get().
        object.evvibexManager = evvibexManager.get();
        object.statHelperLazy = statHelperLazy.get();
        object.connectivityBus = connectivityBus.get();
        object.extraInfoProvider = extraInfoProvider.get();
        object.subscriptionManager = subscriptionManager.get();
        // Superclass members are injected after the fragment's own fields.
        supertype.injectMembers(object);
    }
}
