/*
 * Lets Dagger build SessionStateProvider by constructor injection. attach resolves the bindings of
 * the three managers, getDependencies lists them as needed for get, and get passes the current
 * instance of each to the constructor. There is no members injector because every dependency
 * arrives through the constructor. attach has to run before get, or the binding fields are still
 * null.
 */
package com.evvibex.core;

import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.session.AccountRestorationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SessionStateProvider$$InjectAdapter extends Binding<SessionStateProvider> implements Provider<SessionStateProvider> {
  /**
   * Resolved by attach; each get call reads an instance from these.
   */
  private Binding<SessionPreferencesManager> sessionPreferencesManager;
  private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
  private Binding<AccountRestorationManager> accountRestorationManager;

  public SessionStateProvider$$InjectAdapter() {
    // True: the class is @Singleton, so the whole graph shares one session state.
    super("com.evvibex.core.SessionStateProvider", "members/com.evvibex.core.SessionStateProvider", true, SessionStateProvider.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keys are the fully qualified type names, and SessionStateProvider is named as the class that
    // needs them.
    sessionPreferencesManager = (Binding<SessionPreferencesManager>) linker.requestBinding("com.evvibex.intel.services.managers.SessionPreferencesManager", SessionStateProvider.class, SessionStateProvider$$InjectAdapter.class.getClassLoader());
    sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", SessionStateProvider.class, SessionStateProvider$$InjectAdapter.class.getClassLoader());
    accountRestorationManager = (Binding<AccountRestorationManager>) linker.requestBinding("com.evvibex.session.AccountRestorationManager", SessionStateProvider.class, SessionStateProvider$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments, so they are get bindings.
    getBindings.add(sessionPreferencesManager);
    getBindings.add(sharedPreferencesHelper);
    getBindings.add(accountRestorationManager);
  }

  @Override
  public SessionStateProvider get() {
    // Builds a new provider on each call, with all three arguments read at that moment; whether
    // one instance is reused depends on the graph honouring the singleton flag.
    SessionStateProvider result = new SessionStateProvider(sessionPreferencesManager.get(), sharedPreferencesHelper.get(), accountRestorationManager.get());
    return result;
  }
}
