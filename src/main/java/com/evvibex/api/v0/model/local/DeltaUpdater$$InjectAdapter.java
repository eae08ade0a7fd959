/*
 * Dagger binding that builds DeltaUpdater by constructor injection: attach resolves the
 * AccountState binding, getDependencies reports it, and get creates a fresh instance on each call.
 */
package com.evvibex.api.v0.model.local;

import com.evvibex.api.v0.modules.AccountState;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DeltaUpdater$$InjectAdapter extends Binding<DeltaUpdater> implements Provider<DeltaUpdater> {
  private Binding<AccountState> accountState;

  public DeltaUpdater$$InjectAdapter() {
    super("com.evvibex.api.v0.model.local.DeltaUpdater", "members/com.evvibex.api.v0.model.local.DeltaUpdater", false, DeltaUpdater.class);
  }
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // attach must run before get; otherwise accountState is still null and get throws.
    accountState = (Binding<AccountState>)linker.requestBinding("com.evvibex.api.v0.modules.AccountState", DeltaUpdater.class, com.evvibex.api.v0.model.local.DeltaUpdater$$InjectAdapter.class.getClassLoader());
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Added to getBindings because it feeds the constructor rather than injected members.
    getBindings.add(accountState);
  }
  @Override public DeltaUpdater get() {
    DeltaUpdater result = new DeltaUpdater(accountState.get());
    return result;
  }
}
