/*
 * Supplies BrowserTabStateStorageService instances to the Dagger 1 object graph. attach asks the
 * Linker for the SharedPreferences and SessionStateProvider bindings. getDependencies reports both
 * so the graph can check and link them. get passes their current values to the service
 * constructor, so attach must have run before get, since get reads the fields that attach fills.
 */
package com.evvibex.intel.services.local;

import android.content.SharedPreferences;

import com.evvibex.core.SessionStateProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BrowserTabStateStorageService$$InjectAdapter extends Binding<BrowserTabStateStorageService> implements Provider<BrowserTabStateStorageService> {
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<SessionStateProvider> sessionStateProvider;

  public BrowserTabStateStorageService$$InjectAdapter() {
    // The third argument marks the binding as a singleton, matching the service's @Singleton
    // annotation, so the graph keeps one shared instance.
    super("com.evvibex.intel.services.local.BrowserTabStateStorageService", "members/com.evvibex.intel.services.local.BrowserTabStateStorageService", true, BrowserTabStateStorageService.class);
  }

  @Override
  public void attach(Linker linker) {
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", BrowserTabStateStorageService.class, BrowserTabStateStorageService$$InjectAdapter.class.getClassLoader());
    sessionStateProvider = (Binding<SessionStateProvider>) linker.requestBinding("com.evvibex.core.SessionStateProvider", BrowserTabStateStorageService.class, BrowserTabStateStorageService$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(sharedPreferences);
    getBindings.add(sessionStateProvider);
  }

  @Override
  public BrowserTabStateStorageService get() {
    return new BrowserTabStateStorageService(sharedPreferences.get(), sessionStateProvider.get());
  }
}
