/*
 * Wires IDVault into the Dagger 1 object graph. When the linker attaches this adapter, it resolves
 * one binding per dependency. It then reports which bindings the constructor needs and which the
 * field injection needs. It builds instances by calling the constructor with the BusTerminal and
 * then assigning the seventeen injected fields. The linker must call attach before
 * getDependencies, get or injectMembers, because every binding field is null until attach runs.
 * The constructor marks the binding as a singleton.
 */
package com.evvibex.core;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.otto.Bus;
import com.evvibex.api.v0.PmManager;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.bus.BusTerminal;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.intel.LifecycleHandler;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.manager.IDAPIManager;
import com.evvibex.intel.manager.storage.UserDataSource;
import com.evvibex.intel.manager.storage.YapSettingsManager;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.tools.AutoLockManager;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.session.AccountRestorationManager;
import com.evvibex.tracker.BehaviourTracker;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dependency injection adapter for {@link IDVault}.
 */
public final class IDVault$$InjectAdapter extends Binding<IDVault> 
    implements Provider<IDVault>, MembersInjector<IDVault> {
  /**
   * These hold one binding per dependency. All of them except busTerminalBinding feed a field of
   * IDVault, and each one stays null until attach has run.
   */
  private Binding<AccountRestorationManager> accountRestorationManagerBinding;
  private Binding<AccountState> accountStateBinding;
  private Binding<AutoLockManager> autoLockManagerBinding;
  private Binding<BehaviourTracker> behaviourTrackerBinding;
  private Binding<Bus> busBinding;
  private Binding<ConnectivityBus> connectivityBusBinding;
  private Binding<Context> contextBinding;
  private Binding<IDAPIManager> idApiBinding;
  private Binding<Lazy<LifecycleHandler>> lifecycleHandlerLazyBinding;
  private Binding<MixpanelAPI> mixpanelApiBinding;
  private Binding<PmManager> pmApiBinding;
  private Binding<SessionPreferencesManager> sessionPreferencesManagerBinding;
  private Binding<SessionStateProvider> sessionStateProviderBinding;
  private Binding<SharedPreferencesHelper> sharedPreferencesHelperBinding;
  private Binding<StatHelper> statHelperBinding;
  private Binding<UserDataSource> userDataSourceBinding;
  private Binding<YapSettingsManager> yapSettingsManagerBinding;
  private Binding<BusTerminal> busTerminalBinding;

  public IDVault$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, the singleton flag set to
    // true, and IDVault as the class that requires the bindings. Both keys are the fully qualified
    // class name; the members key carries the "members/" prefix that marks field injection.
    super("com.evvibex.core.IDVault", "members/com.evvibex.core.IDVault", true, IDVault.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each dependency is looked up by its string key, using this adapter's class loader and naming
    // IDVault as the requester. A missing binding is therefore reported against IDVault. A key
    // must match the declared type exactly, including any generic wrapper.
    busTerminalBinding = (Binding<BusTerminal>) linker.requestBinding("com.evvibex.bus.BusTerminal", IDVault.class, IDVault$$InjectAdapter.class.getClassLoader());
    pmApiBinding = (Binding<PmManager>) linker.requestBinding("com.evvibex.api.v0.PmManager", IDVault.class, IDVault$$InjectAdapter.class.getClassLoader());
    idApiBinding = (Binding<IDAPIManager>) linker.requestBinding("com.evvibex.intel.manager.IDAPIManager", IDVault.class, IDVault$$InjectAdapter.class.getClassLoader());
    accountStateBinding = (Binding<AccountState>) linker.requestBinding("com.evvibex.api.v0.modules.AccountState", IDVault.class, IDVault$$InjectAdapter.class.getClassLoader());
    sharedPreferencesHelperBinding = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", IDVault.class, IDVault$$InjectAdapter.class.getClassLoader());
    userDataSourceBinding = (Binding<UserDataSource>) linker.requestBinding("com.evvibex.intel.manager.storage.UserDataSource", IDVault.class, IDVault$$InjectAdapter.class.getClassLoader());
    statHelperBinding = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", IDVault.class, IDVault$$InjectAdapter.class.getClassLoader());
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", IDVault.class, IDVault$$InjectAdapter.class.getClassLoader());
    sessionPreferencesManagerBinding = (Binding<SessionPreferencesManager>) linker.requestBinding("com.evvibex.intel.services.managers.SessionPreferencesManager", IDVault.class, IDVault$$InjectAdapter.class.getClassLoader());
    autoLockManagerBinding = (Binding<AutoLockManager>) linker.requestBinding("com.evvibex.intel.tools.AutoLockManager", IDVault.class, IDVault$$InjectAdapter.class.getClassLoader());
    yapSettingsManagerBinding = (Binding<YapSettingsManager>) linker.requestBinding("com.evvibex.intel.manager.storage.YapSettingsManager", IDVault.class, IDVault$$InjectAdapter.class.getClassLoader());
    behaviourTrackerBinding = (Binding<BehaviourTracker>) linker.requestBinding("com.evvibex.tracker.BehaviourTracker", IDVault.class, IDVault$$InjectAdapter.class.getClassLoader());
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", IDVault.class, IDVault$$InjectAdapter.class.getClassLoader());
    sessionStateProviderBinding = (Binding<SessionStateProvider>) linker.requestBinding("com.evvibex.core.SessionStateProvider", IDVault.class, IDVault$$InjectAdapter.class.getClassLoader());
    accountRestorationManagerBinding = (Binding<AccountRestorationManager>) linker.requestBinding("com.evvibex.session.AccountRestorationManager", IDVault.class, IDVault$$InjectAdapter.class.getClassLoader());
    connectivityBusBinding = (Binding<ConnectivityBus>) linker.requestBinding("com.evvibex.bus.ConnectivityBus", IDVault.class, IDVault$$InjectAdapter.class.getClassLoader());
    mixpanelApiBinding = (Binding<MixpanelAPI>) linker.requestBinding("com.mixpanel.android.mpmetrics.MixpanelAPI", IDVault.class, IDVault$$InjectAdapter.class.getClassLoader());
    // The key names the Lazy wrapper rather than LifecycleHandler itself, so IDVault receives a
    // Lazy and the handler is only obtained when its get() is called.
    lifecycleHandlerLazyBinding = (Binding<Lazy<LifecycleHandler>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.LifecycleHandler>", IDVault.class, IDVault$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // BusTerminal is the only constructor dependency, so it goes into the get set; everything else
    // is needed only for field injection. Moving a dependency between the constructor and the
    // fields means moving it between these two sets as well.
    getBindings.add(busTerminalBinding);
    injectMembersBindings.add(pmApiBinding);
    injectMembersBindings.add(idApiBinding);
    injectMembersBindings.add(accountStateBinding);
    injectMembersBindings.add(sharedPreferencesHelperBinding);
    injectMembersBindings.add(userDataSourceBinding);
    injectMembersBindings.add(statHelperBinding);
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(sessionPreferencesManagerBinding);
    injectMembersBindings.add(autoLockManagerBinding);
    injectMembersBindings.add(yapSettingsManagerBinding);
    injectMembersBindings.add(behaviourTrackerBinding);
    injectMembersBindings.add(contextBinding);
    injectMembersBindings.add(sessionStateProviderBinding);
    injectMembersBindings.add(accountRestorationManagerBinding);
    injectMembersBindings.add(connectivityBusBinding);
    injectMembersBindings.add(mixpanelApiBinding);
    injectMembersBindings.add(lifecycleHandlerLazyBinding);
  }

  @Override
  public IDVault get() {
    // The constructor runs before any field is assigned, so inside IDVault's constructor only
    // busTerminal can be used. injectMembers fills the remaining fields immediately afterwards,
    // before the instance is returned.
    IDVault result = new IDVault(busTerminalBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IDVault object) {
    // The fields are assigned directly. This works because they are protected or package-private
    // and this adapter sits in the same package. Each value is whatever the linked binding's get()
    // supplies at this moment.
    object.pmAPI = pmApiBinding.get();
    object.idAPI = idApiBinding.get();
    object.accountState = accountStateBinding.get();
    object.sharedPreferencesHelper = sharedPreferencesHelperBinding.get();
    object.userDataSource = userDataSourceBinding.get();
    object.statHelper = statHelperBinding.get();
    object.bus = busBinding.get();
    object.sessionPreferencesManager = sessionPreferencesManagerBinding.get();
    object.autoLockManager = autoLockManagerBinding.get();
    object.yapSettingsManager = yapSettingsManagerBinding.get();
    object.behaviourTracker = behaviourTrackerBinding.get();
    object.context = contextBinding.get();
    object.sessionStateProvider = sessionStateProviderBinding.get();
    object.accountRestorationManager = accountRestorationManagerBinding.get();
    object.connectivityBus = connectivityBusBinding.get();
    object.mixpanelAPI = mixpanelApiBinding.get();
    object.lifecycleHandlerLazy = lifecycleHandlerLazyBinding.get();
  }

}
