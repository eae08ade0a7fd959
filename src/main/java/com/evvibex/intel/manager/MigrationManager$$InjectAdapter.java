/*
 * Supplies MigrationManager instances to the Dagger 1 object graph by constructor injection. The
 * linker calls attach first, which looks up a binding for each of the five constructor
 * dependencies by its type-name key. getDependencies then reports those same bindings so the graph
 * can check and link them. get asks each binding for its value and passes the values to a new
 * MigrationManager. The false flag in the constructor marks the binding as not a singleton, so
 * each get builds a new instance.
 */
package com.evvibex.intel.manager;

import com.evvibex.api.v0.PmManager;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.session.AccountRestorationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that constructs {@code MigrationManager}.
 */
public final class MigrationManager$$InjectAdapter extends Binding<MigrationManager> implements Provider<MigrationManager> {
  /**
   * Filled in by attach and read by get, so get relies on attach having run first.
   */
  private Binding<PmManager> pmManager;
  private Binding<AccountRestorationManager> accountRestorationManager;
  private Binding<SharedPreferencesHelper> sharedPrefHelper;
  private Binding<IDVault> idVault;
  private Binding<StatHelper> statHelper;

  public MigrationManager$$InjectAdapter() {
    super("com.evvibex.intel.manager.MigrationManager", "members/com.evvibex.intel.manager.MigrationManager", false, MigrationManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type name, requested on behalf of MigrationManager with this
    // adapter's class loader; the unchecked casts rely on the linker returning a binding of that
    // type.
    pmManager = (Binding<PmManager>) linker.requestBinding("com.evvibex.api.v0.PmManager", MigrationManager.class, MigrationManager$$InjectAdapter.class.getClassLoader());
    accountRestorationManager = (Binding<AccountRestorationManager>) linker.requestBinding("com.evvibex.session.AccountRestorationManager", MigrationManager.class, MigrationManager$$InjectAdapter.class.getClassLoader());
    sharedPrefHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", MigrationManager.class, MigrationManager$$InjectAdapter.class.getClassLoader());
    idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", MigrationManager.class, MigrationManager$$InjectAdapter.class.getClassLoader());
    statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", MigrationManager.class, MigrationManager$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only getBindings is filled, because MigrationManager is built through its constructor and
    // has no injected members.
    getBindings.add(pmManager);
    getBindings.add(accountRestorationManager);
    getBindings.add(sharedPrefHelper);
    getBindings.add(idVault);
    getBindings.add(statHelper);
  }

  @Override
  public MigrationManager get() {
    // The argument order must match the MigrationManager constructor: PmManager,
    // AccountRestorationManager, SharedPreferencesHelper, IDVault, StatHelper.
    MigrationManager result = new MigrationManager(pmManager.get(), accountRestorationManager.get(), sharedPrefHelper.get(), idVault.get(), statHelper.get());
    return result;
  }
}
