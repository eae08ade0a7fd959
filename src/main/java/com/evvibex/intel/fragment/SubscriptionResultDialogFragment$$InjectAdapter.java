/*
 * Builds and field-injects SubscriptionResultDialogFragment for the Dagger 1 object graph. attach
 * asks the Linker for the bindings of SharedPreferencesHelper, IDVault and StatHelper, plus the
 * members binding of EvviBexDialogFragment. getDependencies lists them as member-injection
 * dependencies. get constructs the fragment and passes it to injectMembers, which fills the three
 * fields and then lets the supertype binding fill its own. Calls to get or injectMembers made
 * before attach would meet null bindings.
 */
package com.evvibex.intel.fragment;

import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link dagger.internal.Binding Binding} for {@link com.evvibex.intel.fragment.SubscriptionResultDialogFragment SubscriptionResultDialogFragment}.
 *
 */
public final class SubscriptionResultDialogFragment$$InjectAdapter extends Binding<SubscriptionResultDialogFragment>
    implements Provider<SubscriptionResultDialogFragment>, MembersInjector<SubscriptionResultDialogFragment> {
  private Binding<SharedPreferencesHelper> sharedPrefHelper;
  /**
   * The IDVault binding feeds the fragment field named profileDataProvider, which is where the
   * fragment reads its dashboard information.
   */
  private Binding<IDVault> profileDataProvider;
  private Binding<StatHelper> statHelper;
  private Binding<EvviBexDialogFragment> supertype;

  public SubscriptionResultDialogFragment$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so each get returns a new fragment.
    // The members key lets an existing instance be injected without constructing one.
    super("com.evvibex.intel.fragment.SubscriptionResultDialogFragment", "members/com.evvibex.intel.fragment.SubscriptionResultDialogFragment", false, SubscriptionResultDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    sharedPrefHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", SubscriptionResultDialogFragment.class, SubscriptionResultDialogFragment$$InjectAdapter.class.getClassLoader());
    profileDataProvider = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", SubscriptionResultDialogFragment.class, SubscriptionResultDialogFragment$$InjectAdapter.class.getClassLoader());
    statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", SubscriptionResultDialogFragment.class, SubscriptionResultDialogFragment$$InjectAdapter.class.getClassLoader());
    // The trailing arguments request the supertype's members binding, which only injects fields
    // and is never used to build an EvviBexDialogFragment.
    supertype = (Binding<EvviBexDialogFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexDialogFragment", SubscriptionResultDialogFragment.class, SubscriptionResultDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // None of these bindings are construction dependencies, because get uses the fragment's
    // no-argument constructor.
    injectMembersBindings.add(sharedPrefHelper);
    injectMembersBindings.add(profileDataProvider);
    injectMembersBindings.add(statHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SubscriptionResultDialogFragment get() {
    // Unlike the factory method on the fragment, this path sets no arguments bundle, so the
    // fragment falls back to its default success value of false.
    SubscriptionResultDialogFragment result = new SubscriptionResultDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SubscriptionResultDialogFragment object) {
    // This class's fields are set first, then the supertype fills EvviBexDialogFragment's own
    // fields.
    object.sharedPrefHelper = sharedPrefHelper.get();
    object.profileDataProvider = profileDataProvider.get();
    object.statHelper = statHelper.get();
    supertype.injectMembers(object);
  }

}
