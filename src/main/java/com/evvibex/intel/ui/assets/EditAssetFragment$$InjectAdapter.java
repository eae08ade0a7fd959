/*
 * Injects the dependencies of EditAssetFragment through the Dagger 1 object graph. attach resolves
 * one binding per injected field by its string key, and getDependencies reports those bindings so
 * the linker can check them. injectMembers copies each binding's value into the fragment's fields
 * and then delegates to the EvviBexFragment members binding. get creates a fragment with the
 * no-argument constructor and injects it. attach must run before get or injectMembers, because
 * until then every binding field is null.
 */
package com.evvibex.intel.ui.assets;

import com.evvibex.core.IDVault;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.services.local.UsageTracker;
import com.evvibex.intel.tools.DomainValidator;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.tracker.BehaviourTracker;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Serves as the binding, the provider and the members injector for EditAssetFragment, so the
 * linker can both create instances and fill existing ones.
 */
public final class EditAssetFragment$$InjectAdapter extends Binding<EditAssetFragment> implements Provider<EditAssetFragment>, MembersInjector<EditAssetFragment> {
  private Binding<AssetService> assetService;
  private Binding<SharedPreferencesHelper> sharedPrefHelper;
  private Binding<BehaviourTracker> behaviourTracker;
  private Binding<IDVault> idVault;
  private Binding<DomainValidator> urlHelper;
  private Binding<Lazy<UsageTracker>> usageTrackerLazy;
  private Binding<EvviBexFragment> supertype;

  public EditAssetFragment$$InjectAdapter() {
    // The first key is the provider key used by get, and the second is the members key used for
    // field injection. The false flag marks the binding as not a singleton, so each call to get
    // builds a new fragment.
    super("com.evvibex.intel.ui.assets.EditAssetFragment", "members/com.evvibex.intel.ui.assets.EditAssetFragment", false, EditAssetFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    assetService = (Binding<AssetService>) linker.requestBinding("com.evvibex.intel.services.AssetService", EditAssetFragment.class, EditAssetFragment$$InjectAdapter.class.getClassLoader());
    sharedPrefHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", EditAssetFragment.class, EditAssetFragment$$InjectAdapter.class.getClassLoader());
    behaviourTracker = (Binding<BehaviourTracker>) linker.requestBinding("com.evvibex.tracker.BehaviourTracker", EditAssetFragment.class, EditAssetFragment$$InjectAdapter.class.getClassLoader());
    idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", EditAssetFragment.class, EditAssetFragment$$InjectAdapter.class.getClassLoader());
    urlHelper = (Binding<DomainValidator>) linker.requestBinding("com.evvibex.intel.tools.DomainValidator", EditAssetFragment.class, EditAssetFragment$$InjectAdapter.class.getClassLoader());
    // The key names Lazy of UsageTracker, so the fragment receives the Lazy wrapper, and
    // UsageTracker itself is built only when the fragment calls get on it.
    usageTrackerLazy = (Binding<Lazy<UsageTracker>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.services.local.UsageTracker>", EditAssetFragment.class, EditAssetFragment$$InjectAdapter.class.getClassLoader());
    // The members key injects only the superclass fields. The extra flags let EvviBexFragment
    // resolve even without injections of its own.
    supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", EditAssetFragment.class, EditAssetFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(assetService);
    injectMembersBindings.add(sharedPrefHelper);
    injectMembersBindings.add(behaviourTracker);
    injectMembersBindings.add(idVault);
    injectMembersBindings.add(urlHelper);
    injectMembersBindings.add(usageTrackerLazy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EditAssetFragment get() {
    EditAssetFragment result = new EditAssetFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EditAssetFragment object) {
    // Assigns straight to the fields, which works because they are protected and this adapter is
    // in the same package.
    object.assetService = assetService.get();
    object.sharedPrefHelper = sharedPrefHelper.get();
    object.behaviourTracker = behaviourTracker.get();
    object.idVault = idVault.get();
    object.urlHelper = urlHelper.get();
    object.usageTrackerLazy = usageTrackerLazy.get();
    // Superclass fields are filled last, after this class's own fields.
    supertype.injectMembers(object);
  }

}
