/*
 * Lets Dagger create and fill a SafeNoteVisibilityFragment. attach resolves a Lazy<StatHelper>
 * binding and the EvviBexFragment members binding, getDependencies lists both for member
 * injection, and get builds the fragment and injects it. attach must run before get or
 * injectMembers.
 */
package com.evvibex.intel.fragment;

import com.evvibex.intel.analytics.StatHelper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SafeNoteVisibilityFragment$$InjectAdapter extends Binding<SafeNoteVisibilityFragment> implements Provider<SafeNoteVisibilityFragment>, MembersInjector<SafeNoteVisibilityFragment> {
  private Binding<Lazy<StatHelper>> lazyStatHelper;
  private Binding<EvviBexFragment> supertype;

  public SafeNoteVisibilityFragment$$InjectAdapter() {
    super("com.evvibex.intel.fragment.SafeNoteVisibilityFragment", "members/com.evvibex.intel.fragment.SafeNoteVisibilityFragment", false, SafeNoteVisibilityFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    lazyStatHelper = (Binding<Lazy<StatHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>", SafeNoteVisibilityFragment.class, SafeNoteVisibilityFragment$$InjectAdapter.class.getClassLoader());
    supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", SafeNoteVisibilityFragment.class, SafeNoteVisibilityFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(lazyStatHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SafeNoteVisibilityFragment get() {
    SafeNoteVisibilityFragment result = new SafeNoteVisibilityFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SafeNoteVisibilityFragment object) {
    // The field receives a Lazy wrapper, so the StatHelper itself is obtained only when the
    // fragment calls get on it.
    object.lazyStatHelper = lazyStatHelper.get();
    // Superclass fields are filled after this class's own field, through the EvviBexFragment
    // members binding.
    supertype.injectMembers(object);
  }
}
