package com.evvibex.intel.tools;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import com.securepreferences.SecurePreferences;

/**
 * Dagger binding that creates and injects {@link SharedPreferencesHelper} instances.
 */
public final class SharedPreferencesHelper$$InjectAdapter extends Binding<SharedPreferencesHelper> implements Provider<SharedPreferencesHelper>, MembersInjector<SharedPreferencesHelper> {
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<SecurePreferences> securePreferences;

  public SharedPreferencesHelper$$InjectAdapter() {
    // In Dagger's Binding, the arguments are the provide key, the members key, the singleton flag
    // and the requiring class. False means each get() builds a new helper.
    super("com.evvibex.intel.tools.SharedPreferencesHelper", "members/com.evvibex.intel.tools.SharedPreferencesHelper", false, SharedPreferencesHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", SharedPreferencesHelper.class, SharedPreferencesHelper$$InjectAdapter.class.getClassLoader());
    // The key string must match the key under which the module provides SecurePreferences, or
    // linking fails.
    securePreferences = (Binding<SecurePreferences>) linker.requestBinding("com.securepreferences.SecurePreferences", SharedPreferencesHelper.class, SharedPreferencesHelper$$InjectAdapter.class.getClassLoader());
  }

  /**
   * Used internally obtain dependencies for an injectable
   * constructor.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members-injection dependencies, since the constructor takes no arguments.
    injectMembersBindings.add(sharedPreferences);
    injectMembersBindings.add(securePreferences);
  }

  /**
   * Returns a fully-injected instance of {@link SharedPreferencesHelper}.
   */
  @Override
  public SharedPreferencesHelper get() {
    // The no-arg constructor leaves both fields null, and field injection then fills them. This is
    // why the fields in SharedPreferencesHelper are not private.
    SharedPreferencesHelper result = new SharedPreferencesHelper();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(SharedPreferencesHelper object) {
    object.sharedPreferences = sharedPreferences.get();
    object.securePreferences = securePreferences.get();
  }

}
