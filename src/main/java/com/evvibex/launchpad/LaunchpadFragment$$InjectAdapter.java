/*
 * Dagger 1 binding that builds LaunchpadFragment instances and fills their injected fields. attach
 * asks the Linker for one binding per injected field and one for the superclass's members.
 * getDependencies reports every one of those bindings as a members-injection dependency. get
 * constructs the fragment and hands it to injectMembers. injectMembers copies each binding's value
 * into the matching field and then lets the superclass binding inject the inherited fields. attach
 * must run before get or injectMembers, because every binding field stays null until it does.
 */
package com.evvibex.launchpad;

import com.evvibex.bus.SubscriptionManager;
import com.evvibex.core.IDVault;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.preference.DefaultUsernameService;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.services.local.UsageTracker;
import com.evvibex.review.PromptReviewCondition;
import com.evvibex.tracker.BehaviourTracker;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a field injection.
 *
 */
public final class LaunchpadFragment$$InjectAdapter extends Binding<LaunchpadFragment> implements Provider<LaunchpadFragment>, MembersInjector<LaunchpadFragment> {
    /**
     * Each field holds the linked binding for the fragment field of the same name, and is assigned
     * only in attach.
     */
    private Binding<AssetService> assetService;
    /**
     * This binding yields a Lazy wrapper rather than a UsageTracker, so the tracker itself is
     * created only when the fragment calls get on it.
     */
    private Binding<Lazy<UsageTracker>> lazyUsageTracker;
    private Binding<DefaultUsernameService> defaultUsernameService;
    private Binding<PromptReviewCondition> promptReviewCondition;
    private Binding<BehaviourTracker> behaviourTracker;
    /**
     * The name matches the fragment field it fills, even though the bound type is IDVault.
     */
    private Binding<IDVault> profileDataProvider;
    private Binding<SubscriptionManager> subscriptionManager;
    /**
     * Members-only binding for the superclass, used to inject the fields that LaunchpadFragment
     * inherits from EvviBexFragment.
     */
    private Binding<EvviBexFragment> supertype;

    public LaunchpadFragment$$InjectAdapter() {
        // The arguments are the provide key (the fully qualified class name), the members key (the
        // same name with a "members/" prefix), singleton false and the required-by class, so each
        // call to get yields a new fragment.
        super("com.evvibex.launchpad.LaunchpadFragment", "members/com.evvibex.launchpad.LaunchpadFragment", false, LaunchpadFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each request passes the key string, LaunchpadFragment.class as the class requiring it
        // (for error reporting) and this adapter's class loader for resolving the key.
        assetService = (Binding<AssetService>) linker.requestBinding("com.evvibex.intel.services.AssetService", LaunchpadFragment.class, getClass().getClassLoader());
        lazyUsageTracker = (Binding<Lazy<UsageTracker>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.services.local.UsageTracker>", LaunchpadFragment.class, getClass().getClassLoader());
        defaultUsernameService = (Binding<DefaultUsernameService>) linker.requestBinding("com.evvibex.intel.preference.DefaultUsernameService", LaunchpadFragment.class, getClass().getClassLoader());
        promptReviewCondition = (Binding<PromptReviewCondition>) linker.requestBinding("com.evvibex.review.PromptReviewCondition", LaunchpadFragment.class, getClass().getClassLoader());
        behaviourTracker = (Binding<BehaviourTracker>) linker.requestBinding("com.evvibex.tracker.BehaviourTracker", LaunchpadFragment.class, getClass().getClassLoader());
        profileDataProvider = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", LaunchpadFragment.class, getClass().getClassLoader());
        subscriptionManager = (Binding<SubscriptionManager>) linker.requestBinding("com.evvibex.bus.SubscriptionManager", LaunchpadFragment.class, getClass().getClassLoader());
        // The superclass is requested by its members key only, with mustHaveInjections false and
        // library true, so linking does not require EvviBexFragment to have injected fields.
        supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", LaunchpadFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All eight bindings go into injectMembersBindings and none into getBindings, because
        // construction uses a no-argument constructor and every dependency arrives through field
        // injection.
        injectMembersBindings.add(assetService);
        injectMembersBindings.add(lazyUsageTracker);
        injectMembersBindings.add(defaultUsernameService);
        injectMembersBindings.add(promptReviewCondition);
        injectMembersBindings.add(behaviourTracker);
        injectMembersBindings.add(profileDataProvider);
        injectMembersBindings.add(subscriptionManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public LaunchpadFragment get() {
        // The no-argument constructor takes no dependencies, so injection happens only afterwards,
        // through injectMembers.
        LaunchpadFragment result = new LaunchpadFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LaunchpadFragment object) {
        // The fragment's own fields are assigned first, in the same order in which attach
        // requested them.
        object.assetService = assetService.get();
        object.lazyUsageTracker = lazyUsageTracker.get();
        object.defaultUsernameService = defaultUsernameService.get();
        object.promptReviewCondition = promptReviewCondition.get();
        object.behaviourTracker = behaviourTracker.get();
        object.profileDataProvider = profileDataProvider.get();
        object.subscriptionManager = subscriptionManager.get();
        // Inherited fields are injected last, by the superclass's members binding.
        supertype.injectMembers(object);
    }

}
