/*
 * Supplies and injects a SettingsFragment for a Dagger 1 object graph. During linking, attach
 * looks up one binding per injected field by its key string, plus a members binding for
 * PreferenceFragmentCompat. getDependencies reports these so the linker can resolve them. get
 * builds a fragment, and injectMembers copies each binding's value into the matching field and
 * then runs the parent class's member injection. attach has to run before get or injectMembers,
 * since until then every binding field is null.
 */
package com.evvibex.intel.ui.settings;

import androidx.preference.PreferenceFragmentCompat;

import com.squareup.otto.Bus;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.utils.TimberStorage;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SettingsFragment$$InjectAdapter extends Binding<SettingsFragment> implements Provider<SettingsFragment>, MembersInjector<SettingsFragment> {
  private Binding<IDVault> profileDataProvider;
  private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
  private Binding<Bus> eventBus;
  private Binding<Lazy<StatHelper>> lazyStatHelper;
  private Binding<ConnectivityBus> connectivityBus;
  private Binding<Lazy<TimberStorage>> timberLazyStorage;
  private Binding<PreferenceFragmentCompat> supertype;

  /**
   * Registers the provide key (the plain class name) and the members key (the "members/" prefix).
   * The false marks the binding as not a singleton, so each get call returns a new fragment.
   */
  public SettingsFragment$$InjectAdapter() {
    super("com.evvibex.intel.ui.settings.SettingsFragment", "members/com.evvibex.intel.ui.settings.SettingsFragment", false, SettingsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request uses the fully qualified type name as its key, so the Lazy wrappers below are
    // keyed by their generic form rather than by the wrapped type.
    profileDataProvider = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", SettingsFragment.class, SettingsFragment$$InjectAdapter.class.getClassLoader());
    sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", SettingsFragment.class, SettingsFragment$$InjectAdapter.class.getClassLoader());
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SettingsFragment.class, SettingsFragment$$InjectAdapter.class.getClassLoader());
    lazyStatHelper = (Binding<Lazy<StatHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>", SettingsFragment.class, SettingsFragment$$InjectAdapter.class.getClassLoader());
    connectivityBus = (Binding<ConnectivityBus>) linker.requestBinding("com.evvibex.bus.ConnectivityBus", SettingsFragment.class, SettingsFragment$$InjectAdapter.class.getClassLoader());
    timberLazyStorage = (Binding<Lazy<TimberStorage>>) linker.requestBinding("dagger.Lazy<com.evvibex.utils.TimberStorage>", SettingsFragment.class, SettingsFragment$$InjectAdapter.class.getClassLoader());
    // The "members/" key asks for the parent class's members injector, not for a provider of a new
    // PreferenceFragmentCompat.
    supertype = (Binding<PreferenceFragmentCompat>) linker.requestBinding("members/androidx.preference.PreferenceFragmentCompat", SettingsFragment.class, SettingsFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members-injection set because all of them are used only to fill
    // fields, and none is needed for a constructor.
    injectMembersBindings.add(profileDataProvider);
    injectMembersBindings.add(sharedPreferencesHelper);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(lazyStatHelper);
    injectMembersBindings.add(connectivityBus);
    injectMembersBindings.add(timberLazyStorage);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingsFragment get() {
    // The fragment is built with its no-argument constructor, so every dependency arrives through
    // fields rather than through constructor parameters.
    SettingsFragment result = new SettingsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsFragment object) {
    object.profileDataProvider = profileDataProvider.get();
    object.sharedPreferencesHelper = sharedPreferencesHelper.get();
    object.eventBus = eventBus.get();
    object.lazyStatHelper = lazyStatHelper.get();
    object.connectivityBus = connectivityBus.get();
    object.timberLazyStorage = timberLazyStorage.get();
    // Runs after the subclass fields are set, so any members of the parent class are injected
    // last.
    supertype.injectMembers(object);
  }

}
