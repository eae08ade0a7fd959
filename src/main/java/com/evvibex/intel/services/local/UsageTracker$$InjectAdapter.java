/*
 * Supplies UsageTracker instances to the Dagger 1 object graph. attach looks up the Context and
 * AssetService bindings through the Linker, getDependencies lists both, and get constructs a
 * tracker from their current values.
 */
package com.evvibex.intel.services.local;

import android.content.Context;

import com.evvibex.intel.services.AssetService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UsageTracker$$InjectAdapter extends Binding<UsageTracker> implements Provider<UsageTracker> {
  private Binding<Context> context;
  private Binding<AssetService> assetService;

  public UsageTracker$$InjectAdapter() {
    // The false flag makes this an unscoped binding, so each get call builds a new UsageTracker,
    // and each of them opens the same preferences file.
    super("com.evvibex.intel.services.local.UsageTracker", "members/com.evvibex.intel.services.local.UsageTracker", false, UsageTracker.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", UsageTracker.class, UsageTracker$$InjectAdapter.class.getClassLoader());
    assetService = (Binding<AssetService>) linker.requestBinding("com.evvibex.intel.services.AssetService", UsageTracker.class, UsageTracker$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(assetService);
  }

  @Override
  public UsageTracker get() {
    return new UsageTracker(context.get(), assetService.get());
  }
}
