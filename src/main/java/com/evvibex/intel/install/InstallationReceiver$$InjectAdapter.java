/*
 * Builds InstallationReceiver instances and fills their two Lazy fields for Dagger's linker-based
 * object graph. attach must run before get or injectMembers, because it looks up both Lazy
 * bindings by their string keys and stores them in the two fields that those methods dereference.
 * getDependencies reports both only as member-injection dependencies, since the receiver is
 * created with its no-argument constructor and needs nothing for construction.
 */
package com.evvibex.intel.install;

import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link InstallationReceiver}'s members.
 *
 * Note: This class was generated using Dagger's ahead-of-time compiler.
 * Do not modify.
 */
public final class InstallationReceiver$$InjectAdapter extends Binding<InstallationReceiver>
    implements Provider<InstallationReceiver>, MembersInjector<InstallationReceiver> {
  private Binding<Lazy<SharedPreferencesHelper>> sharedPreferencesHelper;
  private Binding<Lazy<StatHelper>> statHelperLazy;

  public InstallationReceiver$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so every get call constructs and
    // injects a fresh receiver.
    super("com.evvibex.intel.install.InstallationReceiver", "members/com.evvibex.intel.install.InstallationReceiver", false, InstallationReceiver.class);
  }

  @Override
  public void attach(Linker linker) {
    statHelperLazy = (Binding<Lazy<StatHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>", InstallationReceiver.class, getClass().getClassLoader());
    sharedPreferencesHelper = (Binding<Lazy<SharedPreferencesHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.tools.SharedPreferencesHelper>", InstallationReceiver.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(statHelperLazy);
    injectMembersBindings.add(sharedPreferencesHelper);
  }

  @Override
  public InstallationReceiver get() {
    InstallationReceiver result = new InstallationReceiver();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(InstallationReceiver object) {
    // Writes straight into the receiver's package-private fields, which is why this class has to
    // live in the same package as InstallationReceiver.
    object.statHelperLazy = statHelperLazy.get();
    object.sharedPreferencesHelper = sharedPreferencesHelper.get();
  }

}
