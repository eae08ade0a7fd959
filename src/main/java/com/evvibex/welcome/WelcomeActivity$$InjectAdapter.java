/*
 * Builds and fills WelcomeActivity instances for Dagger's runtime linker. attach resolves two
 * bindings by key: one for the SharedTestPreferences field and one for the members of
 * SimpleEvviBexActivity. get and injectMembers read those bindings, so attach must run before
 * either of them.
 */
package com.evvibex.welcome;

import com.evvibex.intel.SharedTestPreferences;
import com.evvibex.intel.SimpleEvviBexActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class to add dependency injection functionality to the WelcomeActivity.
 */
public final class WelcomeActivity$$InjectAdapter extends Binding<WelcomeActivity> implements Provider<WelcomeActivity>, MembersInjector<WelcomeActivity> {

    /**
     * Null until attach runs; it supplies the value for the activity's testPreferences field.
     */
    private Binding<SharedTestPreferences> testPreferences;
    private Binding<SimpleEvviBexActivity> supertype;

    @Override
    public WelcomeActivity get() {
        WelcomeActivity result = new WelcomeActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(WelcomeActivity object) {
        object.testPreferences = testPreferences.get();
        // Delegating to the supertype's members binding fills the fields declared on
        // SimpleEvviBexActivity, after this class's own field is set.
        supertype.injectMembers(object);
    }

    public WelcomeActivity$$InjectAdapter() {
        super("com.evvibex.welcome.WelcomeActivity", "members/com.evvibex.welcome.WelcomeActivity", false, WelcomeActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        testPreferences = (Binding<SharedTestPreferences>) linker.requestBinding("com.evvibex.intel.SharedTestPreferences", WelcomeActivity.class, WelcomeActivity$$InjectAdapter.class.getClassLoader());
        supertype = (Binding<SimpleEvviBexActivity>) linker.requestBinding("members/com.evvibex.intel.SimpleEvviBexActivity", WelcomeActivity.class, WelcomeActivity$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings go into the members set; the provision set stays empty because the
        // no-argument constructor needs nothing.
        injectMembersBindings.add(testPreferences);
        injectMembersBindings.add(supertype);
    }

}
