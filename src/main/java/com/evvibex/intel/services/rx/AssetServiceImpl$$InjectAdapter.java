/*
 * Wires AssetServiceImpl into a Dagger object graph. attach resolves each dependency from the
 * Linker by its key string, getDependencies reports which bindings are needed for construction and
 * which for field injection, and get builds an instance and then fills its fields. attach must run
 * before get or injectMembers, because every binding field stays null until then. The PmManager
 * and Bus bindings feed the constructor. The other six fill protected @Inject fields, four of them
 * as Lazy wrappers, so their targets are only obtained when the service first calls get() on them.
 */
package com.evvibex.intel.services.rx;

import com.squareup.otto.Bus;
import com.evvibex.api.v0.PmManager;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.services.local.UsageTracker;
import com.evvibex.intel.tools.DomainValidator;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link AssetServiceImpl} that supports field and constructor injection.
 */
public final class AssetServiceImpl$$InjectAdapter
  extends Binding<AssetServiceImpl>
  implements Provider<AssetServiceImpl>, MembersInjector<AssetServiceImpl>
{
  /**
   * Each of these stays null until attach assigns it. The PmManager and Bus bindings serve the
   * constructor, and the rest serve field injection.
   */
  private Binding<PmManager> pmManagerBinding;
  private Binding<Bus> eventBusBinding;
  private Binding<AccountState> accountStateBinding;
  private Binding<IDVault> idVaultBinding;
  private Binding<Lazy<SharedPreferencesHelper>> sharedPreferencesHelperLazyBinding;
  private Binding<Lazy<StatHelper>> statHelperBinding;
  private Binding<Lazy<DomainValidator>> urlHelperBinding;
  private Binding<Lazy<UsageTracker>> usageTrackerLazyBinding;

  public AssetServiceImpl$$InjectAdapter() {
    // The first key is the one other bindings use to request an instance, and the "members/" key
    // is for field-only injection. true marks the binding as a singleton, matching the @Singleton
    // annotation on the class.
    super("com.evvibex.intel.services.rx.AssetServiceImpl", "members/com.evvibex.intel.services.rx.AssetServiceImpl", true, AssetServiceImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified type names. Lazy dependencies are requested under a
    // dagger.Lazy<...> key, so the Linker supplies a wrapper rather than the object itself.
    // Request order does not matter, since each result goes to its own field.
    pmManagerBinding = (Binding<PmManager>) linker.requestBinding("com.evvibex.api.v0.PmManager", AssetServiceImpl.class, AssetServiceImpl$$InjectAdapter.class.getClassLoader());
    eventBusBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AssetServiceImpl.class, AssetServiceImpl$$InjectAdapter.class.getClassLoader());
    statHelperBinding = (Binding<Lazy<StatHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>", AssetServiceImpl.class, AssetServiceImpl$$InjectAdapter.class.getClassLoader());
    idVaultBinding = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", AssetServiceImpl.class, AssetServiceImpl$$InjectAdapter.class.getClassLoader());
    usageTrackerLazyBinding = (Binding<Lazy<UsageTracker>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.services.local.UsageTracker>", AssetServiceImpl.class, AssetServiceImpl$$InjectAdapter.class.getClassLoader());
    urlHelperBinding = (Binding<Lazy<DomainValidator>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.tools.DomainValidator>", AssetServiceImpl.class, AssetServiceImpl$$InjectAdapter.class.getClassLoader());
    accountStateBinding = (Binding<AccountState>) linker.requestBinding("com.evvibex.api.v0.modules.AccountState", AssetServiceImpl.class, AssetServiceImpl$$InjectAdapter.class.getClassLoader());
    sharedPreferencesHelperLazyBinding = (Binding<Lazy<SharedPreferencesHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.tools.SharedPreferencesHelper>", AssetServiceImpl.class, AssetServiceImpl$$InjectAdapter.class.getClassLoader());
  }

  /**
   * Adds the constructor bindings to the first set and the field bindings to the second.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only these two go into the first set because get passes them to the constructor.
    getBindings.add(pmManagerBinding);
    getBindings.add(eventBusBinding);
    // These six are exactly the bindings that injectMembers reads.
    injectMembersBindings.add(statHelperBinding);
    injectMembersBindings.add(idVaultBinding);
    injectMembersBindings.add(usageTrackerLazyBinding);
    injectMembersBindings.add(urlHelperBinding);
    injectMembersBindings.add(accountStateBinding);
    injectMembersBindings.add(sharedPreferencesHelperLazyBinding);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(AssetServiceImpl object) {
    object.statHelper = statHelperBinding.get();
    object.idVault = idVaultBinding.get();
    object.usageTrackerLazy = usageTrackerLazyBinding.get();
    object.urlHelper = urlHelperBinding.get();
    object.accountState = accountStateBinding.get();
    object.sharedPreferencesHelperLazy = sharedPreferencesHelperLazyBinding.get();
  }

  /**
   * Returns the binding for {@code AssetServiceImpl}.
   */
  @Override
  public AssetServiceImpl get() {
    // Construction happens before field injection, so the @Inject fields are still null while the
    // constructor runs, including when it registers the instance on the bus.
    AssetServiceImpl result = new AssetServiceImpl(pmManagerBinding.get(), eventBusBinding.get());
    injectMembers(result);
    return result;
  }
}
