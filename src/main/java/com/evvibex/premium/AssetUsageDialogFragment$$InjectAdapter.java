/*
 * Dagger binding that creates AssetUsageDialogFragment instances and fills their injected fields.
 * The linker must call attach first to resolve the AssetService, StatHelper and superclass-members
 * bindings; until then the three fields are null, so get or injectMembers would fail.
 * getDependencies then reports those bindings to the graph. Each get builds a new fragment and
 * sends it through injectMembers.
 */
package com.evvibex.premium;

import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.services.AssetService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Fills the two injected fields of AssetUsageDialogFragment, then hands the same object to the
 * EvviBexDialogFragment members binding so inherited fields are filled too.
 */
public final class AssetUsageDialogFragment$$InjectAdapter extends Binding<AssetUsageDialogFragment> implements MembersInjector<AssetUsageDialogFragment>, Provider<AssetUsageDialogFragment> {
  private Binding<AssetService> assetService;
  private Binding<StatHelper> statHelper;
  private Binding<EvviBexDialogFragment> supertype;

  public AssetUsageDialogFragment$$InjectAdapter() {
    // Registers both the provider key and the members key for the fragment; the false flag marks
    // this binding as not a singleton.
    super("com.evvibex.premium.AssetUsageDialogFragment", "members/com.evvibex.premium.AssetUsageDialogFragment", false, AssetUsageDialogFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    assetService = (Binding<AssetService>)linker.requestBinding("com.evvibex.intel.services.AssetService", AssetUsageDialogFragment.class, AssetUsageDialogFragment$$InjectAdapter.class.getClassLoader());
    statHelper = (Binding<StatHelper>)linker.requestBinding("com.evvibex.intel.analytics.StatHelper", AssetUsageDialogFragment.class, AssetUsageDialogFragment$$InjectAdapter.class.getClassLoader());
    // The "members/" key requests the superclass field injector, not a provider of
    // EvviBexDialogFragment.
    supertype = (Binding<EvviBexDialogFragment>)linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexDialogFragment", AssetUsageDialogFragment.class, AssetUsageDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * All three bindings go to the members set and none to the get set, because the fragment is
   * built with its no-argument constructor and needs nothing at construction time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(assetService);
    injectMembersBindings.add(statHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AssetUsageDialogFragment get() {
    AssetUsageDialogFragment result = new AssetUsageDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AssetUsageDialogFragment object) {
    // Each value comes from the matching binding's get, so whether the same instance is shared
    // depends on how that binding is scoped.
    object.assetService = assetService.get();
    object.statHelper = statHelper.get();
    supertype.injectMembers(object);
  }

}
