/*
 * Builds InstallationReferrerReceiver instances and fills their Lazy StatHelper and
 * SharedPreferencesHelper fields through Dagger's linker. attach has to run first, because it
 * resolves both Lazy bindings by their string keys into the two fields that injectMembers later
 * dereferences. getDependencies lists them only as member-injection dependencies, because
 * construction uses the no-argument constructor. setup on the receiver calls inject on the graph
 * itself, and that call is what leads to injectMembers.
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
 * A binding for {@link InstallationReferrerReceiver}'s members.
 *
 * Note: This class was generated using Dagger's ahead-of-time compiler.
 * Do not modify.
 */
public final class InstallationReferrerReceiver$$InjectAdapter extends Binding<InstallationReferrerReceiver>
    implements Provider<InstallationReferrerReceiver>, MembersInjector<InstallationReferrerReceiver> {
  private Binding<Lazy<SharedPreferencesHelper>> sharedPreferencesHelper;
  private Binding<Lazy<StatHelper>> statHelperLazy;

  public InstallationReferrerReceiver$$InjectAdapter() {
    // Passing false makes the binding non-singleton, so each get returns a newly built and
    // injected object.
    super("com.evvibex.intel.install.InstallationReferrerReceiver", "members/com.evvibex.intel.install.InstallationReferrerReceiver", false, InstallationReferrerReceiver.class);
  }

  @Override
  public void attach(Linker linker) {
    statHelperLazy = (Binding<Lazy<StatHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>", InstallationReferrerReceiver.class, getClass().getClassLoader());
    sharedPreferencesHelper = (Binding<Lazy<SharedPreferencesHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.tools.SharedPreferencesHelper>", InstallationReferrerReceiver.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(statHelperLazy);
    injectMembersBindings.add(sharedPreferencesHelper);
  }

  @Override
  public InstallationReferrerReceiver get() {
    InstallationReferrerReceiver result = new InstallationReferrerReceiver();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(InstallationReferrerReceiver object) {
    // Assigns the package-private fields directly, so this class must stay in the receiver's
    // package.
    object.statHelperLazy = statHelperLazy.get();
    object.sharedPreferencesHelper = sharedPreferencesHelper.get();
  }

}
