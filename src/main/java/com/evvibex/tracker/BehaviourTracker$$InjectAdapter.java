/*
 * Dagger binding that builds BehaviourTracker objects and fills their two injected fields. The
 * linker calls attach first, which resolves the SharedPreferencesHelper and ActiveUserCondition
 * bindings by key. get and injectMembers only work after that; before it, both binding fields are
 * null. get creates the object with its no-argument constructor and then calls injectMembers,
 * which copies each dependency's current value into the package-visible fields.
 */
package com.evvibex.tracker;

import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.review.ActiveUserCondition;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BehaviourTracker$$InjectAdapter extends Binding<BehaviourTracker> implements Provider<BehaviourTracker>, MembersInjector<BehaviourTracker> {
    private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
    private Binding<ActiveUserCondition> activeUserCondition;

    @Override
    public BehaviourTracker get() {
        BehaviourTracker result = new BehaviourTracker();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(BehaviourTracker instance) {
        instance.sharedPreferencesHelper = sharedPreferencesHelper.get();
        instance.activeUserCondition = activeUserCondition.get();
    }

    /**
     * The arguments are the provide key, the members-injection key, the singleton flag (true, so
     * one instance is shared) and the class that requires the binding.
     */
    public BehaviourTracker$$InjectAdapter() {
        super("com.evvibex.tracker.BehaviourTracker", "members/com.evvibex.tracker.BehaviourTracker", true, BehaviourTracker.class);
    }

    @Override
    public void attach(Linker linker) {
        sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", BehaviourTracker.class, BehaviourTracker$$InjectAdapter.class.getClassLoader());
        activeUserCondition = (Binding<ActiveUserCondition>) linker.requestBinding("com.evvibex.review.ActiveUserCondition", BehaviourTracker.class, BehaviourTracker$$InjectAdapter.class.getClassLoader());
    }

    /**
     * Both dependencies go into injectBindings because they are field injections; nothing goes
     * into getBindings because construction needs no arguments.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
        injectBindings.add(sharedPreferencesHelper);
        injectBindings.add(activeUserCondition);
    }
}
