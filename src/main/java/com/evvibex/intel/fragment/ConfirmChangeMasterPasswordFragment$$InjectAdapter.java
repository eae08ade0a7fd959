/*
 * Supplies ConfirmChangeMasterPasswordFragment instances to the object graph and fills their
 * injected members. attach must run first, because it looks up the members binding of
 * EvviBexFragment that get and injectMembers both rely on. The fragment adds no injected fields of
 * its own, so injecting it means injecting its superclass's fields.
 */
package com.evvibex.intel.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link dagger.internal.Binding Binding} for {@link com.evvibex.intel.fragment.ConfirmChangeMasterPasswordFragment ConfirmChangeMasterPasswordFragment}.
 *
 */
public final class ConfirmChangeMasterPasswordFragment$$InjectAdapter extends Binding<ConfirmChangeMasterPasswordFragment>
    implements Provider<ConfirmChangeMasterPasswordFragment>, MembersInjector<ConfirmChangeMasterPasswordFragment> {
  private Binding<EvviBexFragment> supertype;

  public ConfirmChangeMasterPasswordFragment$$InjectAdapter() {
    // The false argument marks the binding as not singleton, so every get builds a new fragment.
    super("com.evvibex.intel.fragment.ConfirmChangeMasterPasswordFragment", "members/com.evvibex.intel.fragment.ConfirmChangeMasterPasswordFragment", false, ConfirmChangeMasterPasswordFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The members/ key asks for the binding that injects EvviBexFragment's fields, not for one
    // that constructs an EvviBexFragment.
    supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", ConfirmChangeMasterPasswordFragment.class, ConfirmChangeMasterPasswordFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public ConfirmChangeMasterPasswordFragment get() {
    // Uses the no-argument constructor, then injects the fragment before the caller sees it.
    ConfirmChangeMasterPasswordFragment result = new ConfirmChangeMasterPasswordFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConfirmChangeMasterPasswordFragment object) {
    supertype.injectMembers(object);
  }

}
