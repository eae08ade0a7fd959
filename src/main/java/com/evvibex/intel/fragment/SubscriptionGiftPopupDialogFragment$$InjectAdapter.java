/*
 * Builds and field-injects SubscriptionGiftPopupDialogFragment for the Dagger 1 object graph.
 * attach resolves one binding per injected field, plus the supertype's members binding, from the
 * Linker by string key. getDependencies reports those bindings to the graph. get constructs a
 * fragment with its no-argument constructor and hands it to injectMembers, which copies each
 * binding's value into the matching package-visible field. attach must run before get or
 * injectMembers, because the binding fields stay null until then.
 */
package com.evvibex.intel.fragment;

import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link dagger.internal.Binding Binding} for {@link com.evvibex.intel.fragment.SubscriptionGiftPopupDialogFragment SubscriptionGiftPopupDialogFragment}.
 *
 */
public final class SubscriptionGiftPopupDialogFragment$$InjectAdapter extends Binding<SubscriptionGiftPopupDialogFragment>
    implements Provider<SubscriptionGiftPopupDialogFragment>, MembersInjector<SubscriptionGiftPopupDialogFragment> {
  /**
   * These bindings are filled in by attach and read on every injectMembers call. Each get() on
   * them returns the value that the graph currently provides for that type.
   */
  private Binding<SharedPreferencesHelper> sharedPrefHelper;
  private Binding<StatHelper> statHelper;
  private Binding<AccountState> accountState;
  private Binding<EvviBexDialogFragment> supertype;

  public SubscriptionGiftPopupDialogFragment$$InjectAdapter() {
    // The first key lets the graph provide a whole fragment, and the second lets it only inject
    // fields into an existing one. The false flag asks for no singleton, so each get builds a new
    // fragment. The class is recorded as the one that required this binding.
    super("com.evvibex.intel.fragment.SubscriptionGiftPopupDialogFragment", "members/com.evvibex.intel.fragment.SubscriptionGiftPopupDialogFragment", false, SubscriptionGiftPopupDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified type names, and each request names the fragment class as the one
    // requiring it. Lookup uses this adapter's class loader.
    sharedPrefHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", SubscriptionGiftPopupDialogFragment.class, SubscriptionGiftPopupDialogFragment$$InjectAdapter.class.getClassLoader());
    statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", SubscriptionGiftPopupDialogFragment.class, SubscriptionGiftPopupDialogFragment$$InjectAdapter.class.getClassLoader());
    accountState = (Binding<AccountState>) linker.requestBinding("com.evvibex.api.v0.modules.AccountState", SubscriptionGiftPopupDialogFragment.class, SubscriptionGiftPopupDialogFragment$$InjectAdapter.class.getClassLoader());
    // The "members/" key links only EvviBexDialogFragment's field injection, not a way to
    // construct it.
    supertype = (Binding<EvviBexDialogFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexDialogFragment", SubscriptionGiftPopupDialogFragment.class, SubscriptionGiftPopupDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the member-injection set and none into the get set, because the
    // constructor used by get takes no injected arguments.
    injectMembersBindings.add(sharedPrefHelper);
    injectMembersBindings.add(statHelper);
    injectMembersBindings.add(accountState);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SubscriptionGiftPopupDialogFragment get() {
    // Construction and injection are separate steps, so code that creates the fragment itself can
    // still be injected later through injectMembers alone.
    SubscriptionGiftPopupDialogFragment result = new SubscriptionGiftPopupDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SubscriptionGiftPopupDialogFragment object) {
    // This class's own fields are set first, then the supertype injects the fields declared in
    // EvviBexDialogFragment.
    object.sharedPrefHelper = sharedPrefHelper.get();
    object.statHelper = statHelper.get();
    object.accountState = accountState.get();
    supertype.injectMembers(object);
  }

}
