/*
 * Builds PrivacyNoticeFragment instances for Dagger and injects the fragment's Lazy StatHelper
 * field. It then passes the same object to EvviBexFragment's members binding. attach must run
 * before get or injectMembers, because it resolves the two binding fields those methods read.
 */
package com.evvibex.intel.ui.settings;

import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A dependency injection adapter for {@link PrivacyNoticeFragment}.
 *
 */
public final class PrivacyNoticeFragment$$InjectAdapter extends Binding<PrivacyNoticeFragment>
    implements Provider<PrivacyNoticeFragment>, MembersInjector<PrivacyNoticeFragment> {

  /**
   * Null until attach runs.
   */
  private Binding<Lazy<StatHelper>> statHelperLazy;

  private Binding<EvviBexFragment> supertype;

  /**
   * Registers a provision key and a members/ prefixed members key; false marks the binding as not
   * a singleton, so each get returns a fresh fragment.
   */
  public PrivacyNoticeFragment$$InjectAdapter() {
    super("com.evvibex.intel.ui.settings.PrivacyNoticeFragment", "members/com.evvibex.intel.ui.settings.PrivacyNoticeFragment", false,
        PrivacyNoticeFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    statHelperLazy = (Binding<Lazy<StatHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>",
        PrivacyNoticeFragment.class, PrivacyNoticeFragment$$InjectAdapter.class.getClassLoader());
    // The superclass members binding lets EvviBexFragment's own injected fields be filled.
    supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", PrivacyNoticeFragment.class,
        PrivacyNoticeFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * There are no constructor dependencies, so getBindings is left empty; both bindings are
   * members-injection dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(statHelperLazy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PrivacyNoticeFragment get() {
    // Fields are set only after construction, so statHelperLazy is still null inside the
    // constructor.
    PrivacyNoticeFragment result = new PrivacyNoticeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PrivacyNoticeFragment object) {
    // Own field first, then the EvviBexFragment members; StatHelper is created only when the Lazy
    // is first read.
    object.statHelperLazy = statHelperLazy.get();
    supertype.injectMembers(object);
  }
}
