package com.evvibex.autofiller.window;

import com.evvibex.autofiller.EvviBexNotificationManager;
import com.evvibex.autofiller.model.InstantLogInState;
import com.evvibex.core.SessionStateProvider;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<FloatingWindowManager>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Looking up dependencies and providing them to the constructor.
 * <li>Injecting fields and invoking methods annotated for injection
 * <li>Linking dependencies.
 * </ul>
 */
public final class FloatingWindowManager$$InjectAdapter extends Binding<FloatingWindowManager>
		implements Provider<FloatingWindowManager>, MembersInjector<FloatingWindowManager> {
	/**
	 * Filled in attach(). injectMembers only reads them, so attach must run first.
	 */
	private Binding<Lazy<InstantLogInState>> instantLogInState;
	private Binding<Lazy<SessionStateProvider>> sessionStateProvider;
	private Binding<EvviBexNotificationManager> evviBexNotificationManager;

	public FloatingWindowManager$$InjectAdapter() {
		// false means not a singleton: get() builds a new instance on every call.
		super("com.evvibex.autofiller.window.FloatingWindowManager", "members/com.evvibex.autofiller.window.FloatingWindowManager", false, FloatingWindowManager.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		// Keys are the string forms of the field types. The Lazy keys give Lazy wrappers, so the
		// objects are created on their first get().
		instantLogInState = (Binding<Lazy<InstantLogInState>>)linker.requestBinding("dagger.Lazy<com.evvibex.autofiller.model.InstantLogInState>", FloatingWindowManager.class, getClass().getClassLoader());
		sessionStateProvider = (Binding<Lazy<SessionStateProvider>>)linker.requestBinding("dagger.Lazy<com.evvibex.core.SessionStateProvider>", FloatingWindowManager.class, getClass().getClassLoader());
		evviBexNotificationManager = (Binding<EvviBexNotificationManager>)linker.requestBinding("com.evvibex.autofiller.EvviBexNotificationManager", FloatingWindowManager.class, getClass().getClassLoader());
	}

	/**
	 * Used internally obtain dependency information, such as for cyclical
	 * graph detection.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All three dependencies are field-injected, so they go into the members set and the
		// constructor set stays empty.
		injectMembersBindings.add(instantLogInState);
		injectMembersBindings.add(sessionStateProvider);
		injectMembersBindings.add(evviBexNotificationManager);
	}

	/**
	 * Returns the fully provisioned instance satisfying this binding.
	 */
	@Override
	public FloatingWindowManager get() {
		// Uses the no-argument constructor and then fills the fields.
		FloatingWindowManager result = new FloatingWindowManager();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the given instance,
	 * satisfying the contract specified by {@link Binding#injectMembers(Object)}.
	 */
	@Override
	public void injectMembers(FloatingWindowManager object) {
		object.instantLogInState = instantLogInState.get();
		object.sessionStateProvider = sessionStateProvider.get();
		object.evviBexNotificationManager = evviBexNotificationManager.get();
	}

}
