/*
 * Lets Dagger create and fill a ProfileFragment. attach looks up the bindings for the four
 * injected fields and for the EvviBexFragment members by their string keys, and getDependencies
 * reports all five as member-injection dependencies. get builds a fragment with the no-argument
 * constructor, and injectMembers copies each binding's value into the fragment's fields before
 * handing the object to the supertype binding. attach must run before get or injectMembers, since
 * the binding fields are null until then.
 */
package com.evvibex.intel.fragment;

import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.services.AssetService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ProfileFragment$$InjectAdapter extends Binding<ProfileFragment> implements Provider<ProfileFragment>, MembersInjector<ProfileFragment> {
  private Binding<AccountState> accountState;
  private Binding<IDVault> idVault;
  private Binding<AssetService> assetService;
  private Binding<StatHelper> statHelper;
  private Binding<EvviBexFragment> supertype;

  public ProfileFragment$$InjectAdapter() {
    // The first key names the fragment itself for providing and the second names its members for
    // injection; false marks it as not a singleton, so every get builds a new instance.
    super("com.evvibex.intel.fragment.ProfileFragment", "members/com.evvibex.intel.fragment.ProfileFragment", false, ProfileFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    accountState = (Binding<AccountState>) linker.requestBinding("com.evvibex.api.v0.modules.AccountState", ProfileFragment.class, ProfileFragment$$InjectAdapter.class.getClassLoader());
    idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", ProfileFragment.class, ProfileFragment$$InjectAdapter.class.getClassLoader());
    assetService = (Binding<AssetService>) linker.requestBinding("com.evvibex.intel.services.AssetService", ProfileFragment.class, ProfileFragment$$InjectAdapter.class.getClassLoader());
    statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", ProfileFragment.class, ProfileFragment$$InjectAdapter.class.getClassLoader());
    supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", ProfileFragment.class, ProfileFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(accountState);
    injectMembersBindings.add(idVault);
    injectMembersBindings.add(assetService);
    injectMembersBindings.add(statHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProfileFragment get() {
    ProfileFragment result = new ProfileFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProfileFragment object) {
    object.accountState = accountState.get();
    object.idVault = idVault.get();
    object.assetService = assetService.get();
    object.statHelper = statHelper.get();
    // This class's own fields are set first, then the superclass fields are filled through the
    // EvviBexFragment members binding.
    supertype.injectMembers(object);
  }
}
