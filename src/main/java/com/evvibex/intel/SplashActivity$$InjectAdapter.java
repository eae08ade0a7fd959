/*
 * Lets the dagger 1 runtime build and inject SplashActivity. attach asks the Linker for one
 * binding per injected field, keyed by the field's type string, plus a members-only binding for
 * SimpleEvviBexActivity. getDependencies reports all of them. injectMembers copies each binding's
 * value into the matching activity field, then lets the superclass binding fill the inherited
 * fields. attach has to run before get or injectMembers, because the binding fields stay null
 * until it does.
 */
package com.evvibex.intel;

import com.evvibex.bus.ConnectivityBus;
import com.evvibex.core.ExtraInfoProvider;
import com.evvibex.core.IDVault;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.intel.analytics.MetricComposer;
import com.evvibex.intel.manager.DeviceOTPManager;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.reset.mp.MasterPasswordResetManager;
import com.evvibex.session.EvviBexManager;
import com.evvibex.storage.PmDataSource;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SplashActivity$$InjectAdapter extends Binding<SplashActivity> implements Provider<SplashActivity>, MembersInjector<SplashActivity> {
  private Binding<Lazy<MetricComposer>> metricComposer;
  private Binding<Lazy<EvviBexManager>> evviBexManager;
  private Binding<Lazy<ExtraInfoProvider>> extraInfoProvider;
  private Binding<SessionStateProvider> sessionStateProvider;
  private Binding<Lazy<ConnectivityBus>> connectivityBus;
  private Binding<Lazy<DeviceOTPManager>> deviceOTPManager;
  private Binding<Lazy<MasterPasswordResetManager>> masterPasswordResetManager;
  private Binding<Lazy<PmDataSource>> pmDataSource;
  private Binding<IDVault> idVault;
  private Binding<SessionPreferencesManager> sessionPreferencesManager;
  private Binding<SimpleEvviBexActivity> supertype;

  public SplashActivity$$InjectAdapter() {
    // Passes the provide key, the members key with its members/ prefix, a false singleton flag and
    // the class this binding serves. Because it is not a singleton, each get call yields a fresh
    // activity.
    super("com.evvibex.intel.SplashActivity", "members/com.evvibex.intel.SplashActivity", false, SplashActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keys of the form dagger.Lazy<T> make the linker hand back Lazy wrappers, so the objects
    // behind them are built only when the activity first calls get on them. SessionStateProvider,
    // IDVault and SessionPreferencesManager are requested directly, so they are resolved at
    // injection time.
    metricComposer = (Binding<Lazy<MetricComposer>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.MetricComposer>", SplashActivity.class, SplashActivity$$InjectAdapter.class.getClassLoader());
    evviBexManager = (Binding<Lazy<EvviBexManager>>) linker.requestBinding("dagger.Lazy<com.evvibex.session.EvviBexManager>", SplashActivity.class, SplashActivity$$InjectAdapter.class.getClassLoader());
    extraInfoProvider = (Binding<Lazy<ExtraInfoProvider>>) linker.requestBinding("dagger.Lazy<com.evvibex.core.ExtraInfoProvider>", SplashActivity.class, SplashActivity$$InjectAdapter.class.getClassLoader());
    sessionStateProvider = (Binding<SessionStateProvider>) linker.requestBinding("com.evvibex.core.SessionStateProvider", SplashActivity.class, SplashActivity$$InjectAdapter.class.getClassLoader());
    connectivityBus = (Binding<Lazy<ConnectivityBus>>) linker.requestBinding("dagger.Lazy<com.evvibex.bus.ConnectivityBus>", SplashActivity.class, SplashActivity$$InjectAdapter.class.getClassLoader());
    deviceOTPManager = (Binding<Lazy<DeviceOTPManager>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.manager.DeviceOTPManager>", SplashActivity.class, SplashActivity$$InjectAdapter.class.getClassLoader());
    masterPasswordResetManager = (Binding<Lazy<MasterPasswordResetManager>>) linker.requestBinding("dagger.Lazy<com.evvibex.reset.mp.MasterPasswordResetManager>", SplashActivity.class, SplashActivity$$InjectAdapter.class.getClassLoader());
    pmDataSource = (Binding<Lazy<PmDataSource>>) linker.requestBinding("dagger.Lazy<com.evvibex.storage.PmDataSource>", SplashActivity.class, SplashActivity$$InjectAdapter.class.getClassLoader());
    idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", SplashActivity.class, SplashActivity$$InjectAdapter.class.getClassLoader());
    sessionPreferencesManager = (Binding<SessionPreferencesManager>) linker.requestBinding("com.evvibex.intel.services.managers.SessionPreferencesManager", SplashActivity.class, SplashActivity$$InjectAdapter.class.getClassLoader());
    // The members/ key asks only for field injection of SimpleEvviBexActivity, not for a way to
    // construct it.
    supertype = (Binding<SimpleEvviBexActivity>) linker.requestBinding("members/com.evvibex.intel.SimpleEvviBexActivity", SplashActivity.class, SplashActivity$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and none into getBindings, since get only
    // calls the no-argument constructor and all dependencies arrive through fields.
    injectMembersBindings.add(metricComposer);
    injectMembersBindings.add(evviBexManager);
    injectMembersBindings.add(extraInfoProvider);
    injectMembersBindings.add(sessionStateProvider);
    injectMembersBindings.add(connectivityBus);
    injectMembersBindings.add(deviceOTPManager);
    injectMembersBindings.add(masterPasswordResetManager);
    injectMembersBindings.add(pmDataSource);
    injectMembersBindings.add(idVault);
    injectMembersBindings.add(sessionPreferencesManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SplashActivity get() {
    // Plain construction; all dependencies come from injectMembers below.
    SplashActivity result = new SplashActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SplashActivity object) {
    // For the Lazy fields this stores the wrapper, not the manager itself.
    object.metricComposer = metricComposer.get();
    object.evviBexManager = evviBexManager.get();
    object.extraInfoProvider = extraInfoProvider.get();
    object.sessionStateProvider = sessionStateProvider.get();
    object.connectivityBus = connectivityBus.get();
    object.deviceOTPManager = deviceOTPManager.get();
    object.masterPasswordResetManager = masterPasswordResetManager.get();
    object.pmDataSource = pmDataSource.get();
    object.idVault = idVault.get();
    object.sessionPreferencesManager = sessionPreferencesManager.get();
    // Superclass fields are filled last; the assignments above don't depend on them.
    supertype.injectMembers(object);
  }
}
