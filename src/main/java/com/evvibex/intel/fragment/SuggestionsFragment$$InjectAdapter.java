/*
 * Connects SuggestionsFragment to Dagger's object graph. attach asks the linker for bindings of
 * the three injected field types and of the parent class's members. getDependencies reports all
 * four as members-injection dependencies. injectMembers copies each binding's value into the
 * fragment's fields and then lets the parent binding fill the inherited fields. get builds a fresh
 * fragment with the no-argument constructor and runs injectMembers on it, so attach must have run
 * before get or injectMembers is called.
 */
package com.evvibex.intel.fragment;

import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.preference.DefaultUsernameService;
import com.evvibex.intel.services.AssetService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SuggestionsFragment$$InjectAdapter extends Binding<SuggestionsFragment> implements Provider<SuggestionsFragment>, MembersInjector<SuggestionsFragment> {
  private Binding<AssetService> assetService;
  private Binding<Lazy<StatHelper>> statHelperLazy;
  private Binding<DefaultUsernameService> defaultUsernameService;
  private Binding<AbstractSearchActionBarFragment> supertype;

  public SuggestionsFragment$$InjectAdapter() {
    // The first key names the fragment as a provided type and the second as a members-injection
    // target, and false marks the binding as not a singleton.
    super("com.evvibex.intel.fragment.SuggestionsFragment", "members/com.evvibex.intel.fragment.SuggestionsFragment", false, SuggestionsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    assetService = (Binding<AssetService>) linker.requestBinding("com.evvibex.intel.services.AssetService", SuggestionsFragment.class, SuggestionsFragment$$InjectAdapter.class.getClassLoader());
    statHelperLazy = (Binding<Lazy<StatHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>", SuggestionsFragment.class, SuggestionsFragment$$InjectAdapter.class.getClassLoader());
    defaultUsernameService = (Binding<DefaultUsernameService>) linker.requestBinding("com.evvibex.intel.preference.DefaultUsernameService", SuggestionsFragment.class, SuggestionsFragment$$InjectAdapter.class.getClassLoader());
    // With the extra flags, the parent's members binding can be linked even when the parent
    // declares no injected fields of its own.
    supertype = (Binding<AbstractSearchActionBarFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.AbstractSearchActionBarFragment", SuggestionsFragment.class, SuggestionsFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(assetService);
    injectMembersBindings.add(statHelperLazy);
    injectMembersBindings.add(defaultUsernameService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SuggestionsFragment get() {
    SuggestionsFragment result = new SuggestionsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SuggestionsFragment object) {
    object.assetService = assetService.get();
    object.statHelperLazy = statHelperLazy.get();
    object.defaultUsernameService = defaultUsernameService.get();
    // This class's own three fields are set first, then the inherited fields.
    supertype.injectMembers(object);
  }

}
