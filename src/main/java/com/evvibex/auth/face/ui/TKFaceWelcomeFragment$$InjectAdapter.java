/*
 * Creates and fills TKFaceWelcomeFragment instances for a Dagger 1 object graph. attach resolves
 * bindings for the three injected fields plus the members-only binding of TKAuthFragment, and
 * getDependencies reports all four as members-injection dependencies. get builds a fragment with
 * the no-arg constructor and passes it to injectMembers, which sets the three fields and then
 * hands the object to the parent's binding. attach must have run before get or injectMembers,
 * because the binding fields stay null until then.
 */
package com.evvibex.auth.face.ui;

import com.evvibex.auth.TKAuthFragment;
import com.evvibex.auth.face.TKFaceWelcomeUIBus;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.tools.DialogEventPublisher;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection adapter for TKFaceWelcomeFragment.
 */
public final class TKFaceWelcomeFragment$$InjectAdapter extends Binding<TKFaceWelcomeFragment> implements Provider<TKFaceWelcomeFragment>, MembersInjector<TKFaceWelcomeFragment> {
    private Binding<DialogEventPublisher> dialogEventPublisher;
    private Binding<TKFaceWelcomeUIBus> faceUIController;
    private Binding<SubscriptionManager> subscriptionManager;
    private Binding<TKAuthFragment> supertype;


    /**
     * The first key serves provisioning, the "members/" key serves injection into an existing
     * instance, and false marks it non-singleton, so each get call yields a new fragment.
     */
    public TKFaceWelcomeFragment$$InjectAdapter() {
        super("com.evvibex.auth.face.ui.TKFaceWelcomeFragment", "members/com.evvibex.auth.face.ui.TKFaceWelcomeFragment", false, TKFaceWelcomeFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        dialogEventPublisher = (Binding<DialogEventPublisher>) linker.requestBinding(
            "com.evvibex.tools.DialogEventPublisher", TKFaceWelcomeFragment.class,
                TKFaceWelcomeFragment$$InjectAdapter.class.getClassLoader());
        faceUIController = (Binding<TKFaceWelcomeUIBus>) linker.requestBinding(
            "com.evvibex.auth.face.TKFaceWelcomeUIBus", TKFaceWelcomeFragment.class,
                TKFaceWelcomeFragment$$InjectAdapter.class.getClassLoader());
        subscriptionManager = (Binding<SubscriptionManager>) linker.requestBinding(
            "com.evvibex.bus.SubscriptionManager", TKFaceWelcomeFragment.class,
                TKFaceWelcomeFragment$$InjectAdapter.class.getClassLoader());
        // Requesting the "members/" key of TKAuthFragment gives a binding that only fills the
        // parent's injected fields, so injectMembers can chain to it without constructing
        // anything.
        supertype = (Binding<TKAuthFragment>) linker.requestBinding(
            "members/com.evvibex.auth.TKAuthFragment", TKFaceWelcomeFragment.class,
                TKFaceWelcomeFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(dialogEventPublisher);
        injectMembersBindings.add(faceUIController);
        injectMembersBindings.add(subscriptionManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public TKFaceWelcomeFragment get() {
        TKFaceWelcomeFragment result = new TKFaceWelcomeFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(TKFaceWelcomeFragment object) {
        object.dialogEventPublisher = dialogEventPublisher.get();
        object.faceUIController = faceUIController.get();
        object.subscriptionManager = subscriptionManager.get();
        // The parent is filled after this class's own fields, so every injected field in the
        // hierarchy is set before the fragment is used.
        supertype.injectMembers(object);
    }

}
