/*
 * Dagger binding that builds SessionPreferencesManager through its constructor: attach resolves
 * the SecurePreferences binding, getDependencies reports it, and get passes its value to the
 * constructor.
 */
package com.evvibex.intel.services.managers;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import com.securepreferences.SecurePreferences;

public final class SessionPreferencesManager$$InjectAdapter extends Binding<SessionPreferencesManager> implements Provider<SessionPreferencesManager> {
  private Binding<SecurePreferences> securePreferences;

  public SessionPreferencesManager$$InjectAdapter() {
    // The true flag marks this binding as a singleton, matching the class's @Singleton annotation.
    super("com.evvibex.intel.services.managers.SessionPreferencesManager", "members/com.evvibex.intel.services.managers.SessionPreferencesManager", true, SessionPreferencesManager.class);
  }

  @Override
  public void attach(Linker linker) {
    securePreferences = (Binding<SecurePreferences>) linker.requestBinding("com.securepreferences.SecurePreferences", SessionPreferencesManager.class, SessionPreferencesManager$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a get binding, not a members binding, because it is supplied through the
    // constructor.
    getBindings.add(securePreferences);
  }

  @Override
  public SessionPreferencesManager get() {
    SessionPreferencesManager result = new SessionPreferencesManager(securePreferences.get());
    return result;
  }
}
