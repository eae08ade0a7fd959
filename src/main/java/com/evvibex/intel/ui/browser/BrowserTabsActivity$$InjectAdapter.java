/*
 * Supplies and fills BrowserTabsActivity instances for a Dagger object graph. attach has to run
 * first, resolving the storage service binding and the parent-class members binding. get builds a
 * new activity and passes it to injectMembers, which sets the service field and then hands the
 * object to the parent binding.
 */
package com.evvibex.intel.ui.browser;

import com.evvibex.intel.EvviBexActivity;
import com.evvibex.intel.services.local.BrowserTabStateStorageService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection adapter to handle injection per the Dagger library.
 *
 */
public final class BrowserTabsActivity$$InjectAdapter extends Binding<BrowserTabsActivity> implements Provider<BrowserTabsActivity>, MembersInjector<BrowserTabsActivity> {
	private Binding<com.evvibex.intel.services.local.BrowserTabStateStorageService> browserTabStateStorageService;
	private Binding<com.evvibex.intel.EvviBexActivity> supertype;

	public BrowserTabsActivity$$InjectAdapter() {
		// The first key is for providing the type, the second for filling its fields; false marks
		// the binding as not a singleton.
		super("com.evvibex.intel.ui.browser.BrowserTabsActivity", "members/com.evvibex.intel.ui.browser.BrowserTabsActivity", false, BrowserTabsActivity.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		browserTabStateStorageService = (Binding<BrowserTabStateStorageService>) linker.requestBinding("com.evvibex.intel.services.local.BrowserTabStateStorageService", BrowserTabsActivity.class, getClass().getClassLoader());
		// Asks for members injection of the parent class so that fields declared in
		// EvviBexActivity are filled too.
		supertype = (Binding<EvviBexActivity>) linker.requestBinding("members/com.evvibex.intel.EvviBexActivity", BrowserTabsActivity.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Both are listed as members-injection dependencies because they are used only when fields
		// are filled, not to construct anything.
		injectMembersBindings.add(browserTabStateStorageService);
		injectMembersBindings.add(supertype);
	}

	@Override
	public BrowserTabsActivity get() {
		BrowserTabsActivity result = new BrowserTabsActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(BrowserTabsActivity object) {
		// Both bindings are null until attach has run, so this must not be called before linking.
		object.browserTabStateStorageService = browserTabStateStorageService.get();
		supertype.injectMembers(object);
	}
}
