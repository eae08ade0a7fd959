/*
 * Dagger binding that creates and fills an EvviBexAccessibilityService. In attach, the linker
 * resolves one binding for each of the service's four injected fields. getDependencies reports
 * those bindings as members-injection dependencies. get builds the service with its no-argument
 * constructor and then calls injectMembers, which copies each bound value into the matching
 * protected field. attach must have run before get or injectMembers, because until then every
 * binding field is null.
 */
package com.evvibex.autofiller;

import com.evvibex.autofiller.model.DeviceIliStatus;
import com.evvibex.autofiller.model.InstantLogInState;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import rx.subjects.PublishSubject;

/**
 * A binding of {@link EvviBexAccessibilityService}'s constructor and its injectable members.
 */
public final class EvviBexAccessibilityService$$InjectAdapter extends Binding<EvviBexAccessibilityService> implements Provider<EvviBexAccessibilityService>, MembersInjector<EvviBexAccessibilityService> {
    private Binding<PublishSubject<Pair<TkNodeInfo, DeviceIliStatus>>> emitterDelegate;
    private Binding<Lazy<SharedPreferencesHelper>> sharedPref;
    private Binding<InstantLogInState> instantLoginState;
    private Binding<EvviBexNotificationManager> evviBexNotificationManager;

    public EvviBexAccessibilityService$$InjectAdapter() {
        // The first key is used when the service itself is requested and the second when only its
        // members are injected; the boolean is the singleton flag, so it is not treated as one.
        super("com.evvibex.autofiller.EvviBexAccessibilityService", "members/com.evvibex.autofiller.EvviBexAccessibilityService", false, EvviBexAccessibilityService.class);
    }

    @Override public void attach(Linker linker) {
        // Each key string must match, generic arguments included, the key under which a module
        // provides the value; otherwise linking fails for this service.
        emitterDelegate = (Binding<PublishSubject<Pair<TkNodeInfo, DeviceIliStatus>>>) linker.requestBinding("rx.subjects.PublishSubject<com.evvibex.autofiller.Pair<com.evvibex.autofiller.TkNodeInfo, com.evvibex.autofiller.model.DeviceIliStatus>>", EvviBexAccessibilityService.class, getClass().getClassLoader());
        // Bound as Lazy, so the helper is only obtained on the first call to the Lazy's get().
        sharedPref = (Binding<Lazy<SharedPreferencesHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.tools.SharedPreferencesHelper>", EvviBexAccessibilityService.class, getClass().getClassLoader());
        instantLoginState = (Binding<InstantLogInState>) linker.requestBinding("com.evvibex.autofiller.model.InstantLogInState", EvviBexAccessibilityService.class, getClass().getClassLoader());
        evviBexNotificationManager = (Binding<EvviBexNotificationManager>) linker.requestBinding("com.evvibex.autofiller.EvviBexNotificationManager", EvviBexAccessibilityService.class, getClass().getClassLoader());
    }

    /**
     * All four bindings go to the members set and none to the get set, because the constructor
     * takes no arguments.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(emitterDelegate);
        injectMembersBindings.add(sharedPref);
        injectMembersBindings.add(instantLoginState);
        injectMembersBindings.add(evviBexNotificationManager);
    }

    @Override public EvviBexAccessibilityService get() {
        EvviBexAccessibilityService result = new EvviBexAccessibilityService();
        injectMembers(result);
        return result;
    }

    /**
     * Each field is assigned from its binding's get(), so the service receives whatever scope the
     * module gives each value.
     */
    @Override public void injectMembers(EvviBexAccessibilityService object) {
        object.emitterDelegate = emitterDelegate.get();
        object.sharedPref = sharedPref.get();
        object.instantLoginState = instantLoginState.get();
        object.evviBexNotificationManager = evviBexNotificationManager.get();
    }
}
