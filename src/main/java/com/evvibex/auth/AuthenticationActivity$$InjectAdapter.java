/*
 * Builds and fills AuthenticationActivity for the injection graph. attach must run first: it
 * resolves each dependency by its key string and keeps the resulting bindings in the fields.
 * Without that step, get and injectMembers would dereference null. Every dependency is a field
 * dependency, so all of them are reported as members bindings.
 */
package com.evvibex.auth;

import com.evvibex.bus.ConnectivityBus;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.core.ExtraInfoProvider;
import com.evvibex.core.IDVault;
import com.evvibex.intel.SimpleEvviBexActivity;
import com.evvibex.session.EvviBexManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects the fields of AuthenticationActivity, then the fields declared by SimpleEvviBexActivity.
 */
public final class AuthenticationActivity$$InjectAdapter extends Binding<AuthenticationActivity> implements Provider<AuthenticationActivity>, MembersInjector<AuthenticationActivity> {
    private Binding<EvviBexManager> evviBexManager;
    private Binding<ConnectivityBus> connectivityBus;
    private Binding<SubscriptionManager> subscriptionManager;
    private Binding<IDVault> idVault;
    private Binding<ExtraInfoProvider> extraInfoProvider;
    /**
     * A members-only binding of the superclass. It is used only to fill the superclass's fields on
     * an existing object, never to create one.
     */
    private Binding<SimpleEvviBexActivity> supertype;

    public AuthenticationActivity$$InjectAdapter() {
        // The false flag marks the binding as not a singleton, so get builds a new activity on
        // every call.
        super("com.evvibex.auth.AuthenticationActivity", "members/com.evvibex.auth.AuthenticationActivity", false, AuthenticationActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each key is the dependency's fully qualified class name. Renaming or moving one of these
        // classes without changing its key string breaks linking.
        evviBexManager = (Binding<EvviBexManager>) linker.requestBinding("com.evvibex.session.EvviBexManager", AuthenticationActivity.class, AuthenticationActivity$$InjectAdapter.class.getClassLoader());
        connectivityBus = (Binding<ConnectivityBus>) linker.requestBinding("com.evvibex.bus.ConnectivityBus", AuthenticationActivity.class, AuthenticationActivity$$InjectAdapter.class.getClassLoader());
        subscriptionManager = (Binding<SubscriptionManager>) linker.requestBinding("com.evvibex.bus.SubscriptionManager", AuthenticationActivity.class, AuthenticationActivity$$InjectAdapter.class.getClassLoader());
        idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", AuthenticationActivity.class, AuthenticationActivity$$InjectAdapter.class.getClassLoader());
        extraInfoProvider = (Binding<ExtraInfoProvider>) linker.requestBinding("com.evvibex.core.ExtraInfoProvider", AuthenticationActivity.class, AuthenticationActivity$$InjectAdapter.class.getClassLoader());
        // The members/ prefix asks for the superclass's field injector rather than a provider of
        // the superclass.
        supertype = (Binding<SimpleEvviBexActivity>) linker.requestBinding("members/com.evvibex.intel.SimpleEvviBexActivity", AuthenticationActivity.class, AuthenticationActivity$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Nothing is added to getBindings, because construction uses the no-argument constructor
        // and needs no bindings.
        injectMembersBindings.add(evviBexManager);
        injectMembersBindings.add(connectivityBus);
        injectMembersBindings.add(subscriptionManager);
        injectMembersBindings.add(idVault);
        injectMembersBindings.add(extraInfoProvider);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AuthenticationActivity get() {
        AuthenticationActivity result = new AuthenticationActivity();
        // The instance is built with its no-argument constructor and only then filled, so no
        // injected field is set during construction.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AuthenticationActivity object) {
        // This class's own fields are set first; the superclass's fields follow in the last step.
        object.evviBexManager = evviBexManager.get();
        object.connectivityBus = connectivityBus.get();
        object.subscriptionManager = subscriptionManager.get();
        object.idVault = idVault.get();
        object.extraInfoProvider = extraInfoProvider.get();
        supertype.injectMembers(object);
    }
}
