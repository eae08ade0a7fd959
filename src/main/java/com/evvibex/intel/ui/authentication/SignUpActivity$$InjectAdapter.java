/*
 * Dagger 1 binding that creates SignUpActivity and fills its injected fields. attach must run
 * first: it looks up the bindings for the connectivity bus, the subscription manager, the master
 * password reset manager and the superclass members injector, and until then those fields are
 * null. getDependencies reports those bindings to the graph. get builds a new activity and
 * injectMembers sets the three fields, then lets the SimpleEvviBexActivity injector fill the
 * inherited ones.
 */
package com.evvibex.intel.ui.authentication;

import com.evvibex.bus.ConnectivityBus;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.intel.SimpleEvviBexActivity;
import com.evvibex.reset.mp.MasterPasswordResetManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SignUpActivity$$InjectAdapter extends Binding<SignUpActivity> implements Provider<SignUpActivity>, MembersInjector<SignUpActivity> {
    private Binding<ConnectivityBus> connectivityBus;
    private Binding<MasterPasswordResetManager> masterPasswordResetManager;
    private Binding<SubscriptionManager> subscriptionManager;
    private Binding<SimpleEvviBexActivity> supertype;

    /**
     * Registers both the provide key and the members key for SignUpActivity, and marks the binding
     * as not a singleton, so each get call builds a new instance.
     */
    public SignUpActivity$$InjectAdapter() {
        super("com.evvibex.intel.ui.authentication.SignUpActivity", "members/com.evvibex.intel.ui.authentication.SignUpActivity", false, SignUpActivity.class);
    }

    public void attach(Linker linker) {
        this.connectivityBus = (Binding) linker.requestBinding("com.evvibex.bus.ConnectivityBus", SignUpActivity.class, SignUpActivity$$InjectAdapter.class.getClassLoader());
        this.subscriptionManager = (Binding) linker.requestBinding("com.evvibex.bus.SubscriptionManager", SignUpActivity.class, SignUpActivity$$InjectAdapter.class.getClassLoader());
        this.masterPasswordResetManager = (Binding) linker.requestBinding("com.evvibex.reset.mp.MasterPasswordResetManager", SignUpActivity.class, SignUpActivity$$InjectAdapter.class.getClassLoader());
        // The "members/" key with these flags asks only for the superclass field injector, not for
        // a way to construct SimpleEvviBexActivity.
        this.supertype = (Binding) linker.requestBinding("members/com.evvibex.intel.SimpleEvviBexActivity", SignUpActivity.class, SignUpActivity$$InjectAdapter.class.getClassLoader(), false, true);
    }

    /**
     * Every binding goes into injectMembersBindings and none into getBindings, because the
     * no-argument constructor in get needs no injected values.
     */
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.connectivityBus);
        injectMembersBindings.add(this.subscriptionManager);
        injectMembersBindings.add(this.masterPasswordResetManager);
        injectMembersBindings.add(this.supertype);
    }

    public SignUpActivity get() {
        SignUpActivity result = new SignUpActivity();
        injectMembers(result);
        return result;
    }

    public void injectMembers(SignUpActivity object) {
        object.connectivityBus = this.connectivityBus.get();
        object.subscriptionManager = this.subscriptionManager.get();
        object.masterPasswordResetManager = this.masterPasswordResetManager.get();
        // Runs after the subclass fields are set, so the superclass injector fills only its own
        // inherited fields.
        this.supertype.injectMembers(object);
    }
}
