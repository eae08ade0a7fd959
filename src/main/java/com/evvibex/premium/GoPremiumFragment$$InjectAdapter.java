/*
 * Dagger binding for GoPremiumFragment. attach resolves the AccountState, AssetService and
 * StatHelper bindings plus the EvviBexFragment members injector, and it must run before any other
 * method because it sets every field those methods use. getDependencies hands all four to the
 * graph as members dependencies and leaves the get set empty, since construction needs no
 * arguments. get builds a new fragment with its no-argument constructor and passes it to
 * injectMembers.
 */
package com.evvibex.premium;

import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.services.AssetService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Fills the three injected fields of GoPremiumFragment, then passes the object to the
 * EvviBexFragment members binding so inherited fields are filled too.
 */
public final class GoPremiumFragment$$InjectAdapter extends Binding<GoPremiumFragment> implements MembersInjector<GoPremiumFragment>, Provider<GoPremiumFragment> {
  private Binding<AccountState> accountState;
  private Binding<AssetService> assetService;
  private Binding<StatHelper> statHelper;
  private Binding<EvviBexFragment> supertype;

  public GoPremiumFragment$$InjectAdapter() {
    // Not a singleton; each get call constructs a separate fragment.
    super("com.evvibex.premium.GoPremiumFragment", "members/com.evvibex.premium.GoPremiumFragment", false, GoPremiumFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    accountState = (Binding<AccountState>)linker.requestBinding("com.evvibex.api.v0.modules.AccountState", GoPremiumFragment.class, GoPremiumFragment$$InjectAdapter.class.getClassLoader());
    assetService = (Binding<AssetService>)linker.requestBinding("com.evvibex.intel.services.AssetService", GoPremiumFragment.class, GoPremiumFragment$$InjectAdapter.class.getClassLoader());
    statHelper = (Binding<StatHelper>)linker.requestBinding("com.evvibex.intel.analytics.StatHelper", GoPremiumFragment.class, GoPremiumFragment$$InjectAdapter.class.getClassLoader());
    // The "members/" key asks for the superclass field injector, not for a EvviBexFragment
    // provider.
    supertype = (Binding<EvviBexFragment>)linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", GoPremiumFragment.class, GoPremiumFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(accountState);
    injectMembersBindings.add(assetService);
    injectMembersBindings.add(statHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GoPremiumFragment get() {
    GoPremiumFragment result = new GoPremiumFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Fields are filled in declaration order and the superclass injector runs last, on the same
   * object passed in; nothing is returned, so the caller keeps its own reference.
   */
  @Override
  public void injectMembers(GoPremiumFragment object) {
    object.accountState = accountState.get();
    object.assetService = assetService.get();
    object.statHelper = statHelper.get();
    supertype.injectMembers(object);
  }

}
