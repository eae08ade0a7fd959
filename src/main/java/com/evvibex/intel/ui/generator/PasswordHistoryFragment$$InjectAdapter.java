/*
 * Dagger 1 binding that creates PasswordHistoryFragment and fills its injected fields. attach
 * looks up a binding by string key for each field and for the EvviBexFragment members.
 * getDependencies reports those bindings to Dagger. get builds a fragment with the no-argument
 * constructor and hands it to injectMembers. attach has to run first, because every binding field
 * is null until then.
 */
package com.evvibex.intel.ui.generator;

import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.storage.PmDataSource;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PasswordHistoryFragment$$InjectAdapter extends Binding<PasswordHistoryFragment> implements Provider<PasswordHistoryFragment>, MembersInjector<PasswordHistoryFragment> {
  private Binding<PmDataSource> pmDataSource;
  private Binding<AccountState> accountState;
  private Binding<Lazy<StatHelper>> statHelperLazy;
  private Binding<EvviBexFragment> supertype;

  public PasswordHistoryFragment$$InjectAdapter() {
    // The first key is for providing the fragment and the second for member injection. false
    // leaves it unscoped, so each get() returns a new instance.
    super("com.evvibex.intel.ui.generator.PasswordHistoryFragment", "members/com.evvibex.intel.ui.generator.PasswordHistoryFragment", false, PasswordHistoryFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    pmDataSource = (Binding<PmDataSource>) linker.requestBinding("com.evvibex.storage.PmDataSource", PasswordHistoryFragment.class, PasswordHistoryFragment$$InjectAdapter.class.getClassLoader());
    accountState = (Binding<AccountState>) linker.requestBinding("com.evvibex.api.v0.modules.AccountState", PasswordHistoryFragment.class, PasswordHistoryFragment$$InjectAdapter.class.getClassLoader());
    // The key asks for a Lazy wrapper, so StatHelper itself is only obtained when the fragment
    // calls get() on it.
    statHelperLazy = (Binding<Lazy<StatHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>", PasswordHistoryFragment.class, PasswordHistoryFragment$$InjectAdapter.class.getClassLoader());
    // Binding for the superclass members, so EvviBexFragment's own injected fields are filled as
    // well.
    supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", PasswordHistoryFragment.class, PasswordHistoryFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings go into the members set and none into the first set, because the
    // constructor takes no injected arguments.
    injectMembersBindings.add(pmDataSource);
    injectMembersBindings.add(accountState);
    injectMembersBindings.add(statHelperLazy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PasswordHistoryFragment get() {
    PasswordHistoryFragment result = new PasswordHistoryFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PasswordHistoryFragment object) {
    object.pmDataSource = pmDataSource.get();
    object.accountState = accountState.get();
    object.statHelperLazy = statHelperLazy.get();
    supertype.injectMembers(object);
  }

}
