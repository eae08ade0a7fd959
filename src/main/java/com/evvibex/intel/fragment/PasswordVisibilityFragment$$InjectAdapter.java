/*
 * Dagger binding for PasswordVisibilityFragment that is linked by attach and then used by get and
 * injectMembers, which read the bindings attach stores. The StatHelper dependency is requested
 * under its Lazy key, so the fragment receives a wrapper and fetches the StatHelper itself only
 * when it calls get on it.
 */
package com.evvibex.intel.fragment;

import com.evvibex.intel.analytics.StatHelper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates the fragment and injects its Lazy StatHelper, then the fields of
 * EvviBexFragment.
 */
public final class PasswordVisibilityFragment$$InjectAdapter extends Binding<PasswordVisibilityFragment> implements Provider<PasswordVisibilityFragment>, MembersInjector<PasswordVisibilityFragment> {
  /**
   * Stays null until attach runs, so injecting members before linking fails.
   */
  private Binding<Lazy<StatHelper>> lazyStatHelper;
  private Binding<EvviBexFragment> supertype;

  public PasswordVisibilityFragment$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so every get builds a new fragment.
    super("com.evvibex.intel.fragment.PasswordVisibilityFragment", "members/com.evvibex.intel.fragment.PasswordVisibilityFragment", false, PasswordVisibilityFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    lazyStatHelper = (Binding<Lazy<StatHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>", PasswordVisibilityFragment.class, getClass().getClassLoader());
    // Requested as a library binding that need not have injections of its own, so a superclass
    // without injected fields still links.
    supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", PasswordVisibilityFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are member-injection dependencies, and the constructor takes no arguments, so
    // getBindings is left empty.
    injectMembersBindings.add(lazyStatHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PasswordVisibilityFragment get() {
    PasswordVisibilityFragment result = new PasswordVisibilityFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PasswordVisibilityFragment object) {
    // Stores the Lazy wrapper rather than a StatHelper, so the analytics object is resolved later.
    object.lazyStatHelper = lazyStatHelper.get();
    supertype.injectMembers(object);
  }

}
