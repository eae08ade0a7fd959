/*
 * Supplies Dagger 1 with a way to build `AssetOptionsDialogFragment` and to fill its `@Inject`
 * fields. The linker must call `attach` first, so that each field binding is resolved by its key.
 * After that, `get` or `injectMembers` can run; calling either one earlier would dereference null
 * bindings. `get` creates the fragment with its no-argument constructor and then injects it.
 * `injectMembers` assigns the six fields of this class. It then passes the object to the
 * superclass members binding, so `EvviBexDialogFragment` also receives its own injections.
 */
package com.evvibex.intel.ui.assets;

import com.evvibex.core.IDVault;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.services.local.UsageTracker;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.storage.InstantLoginDataSource;
import com.evvibex.tracker.BehaviourTracker;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects Fragment objects.
 *
 */
public final class AssetOptionsDialogFragment$$InjectAdapter
    extends Binding<AssetOptionsDialogFragment>
    implements Provider<AssetOptionsDialogFragment>,
    MembersInjector<AssetOptionsDialogFragment> {
  /**
   * Field bindings start out null and are filled by `attach`. `getDependencies` reports them to
   * the graph.
   */
  private Binding<AssetService> assetService;
  private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
  private Binding<BehaviourTracker> behaviourTracker;
  private Binding<InstantLoginDataSource> instantLoginDataSource;
  private Binding<UsageTracker> usageTracker;
  /**
   * The binding is keyed on `dagger.Lazy<IDVault>`, so the fragment receives a wrapper. The vault
   * itself is only obtained when the fragment calls `get()` on that wrapper.
   */
  private Binding<Lazy<IDVault>> idVault;
  /**
   * Resolves to the members binding of the parent fragment class. It only injects fields and never
   * constructs anything.
   */
  private Binding<EvviBexDialogFragment> supertype;

  @Override
  public AssetOptionsDialogFragment get() {
    AssetOptionsDialogFragment result = new AssetOptionsDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AssetOptionsDialogFragment object) {
    // Each assignment pulls a value from its resolved binding at injection time. Which instance
    // comes back depends on how that binding is scoped.
    object.assetService = assetService.get();
    object.sharedPreferencesHelper = sharedPreferencesHelper.get();
    object.behaviourTracker = behaviourTracker.get();
    object.instantLoginDataSource = instantLoginDataSource.get();
    object.usageTracker = usageTracker.get();
    object.idVault = idVault.get();
    // The superclass fields are injected after this class's fields.
    supertype.injectMembers(object);
  }

  public AssetOptionsDialogFragment$$InjectAdapter() {
    // The arguments are the provide key, the members key (`members/` prefix), a non-singleton flag
    // and the class that requires the binding. With the flag false, every `get` builds a new
    // fragment.
    super(
        "com.evvibex.intel.ui.assets.AssetOptionsDialogFragment",
        "members/com.evvibex.intel.ui.assets.AssetOptionsDialogFragment",
        false,
        AssetOptionsDialogFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    assetService =
        (Binding<AssetService>)
            linker.requestBinding("com.evvibex.intel.services.AssetService", AssetOptionsDialogFragment.class,
                AssetOptionsDialogFragment$$InjectAdapter.class.getClassLoader());
    sharedPreferencesHelper =
        (Binding<SharedPreferencesHelper>)
            linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", AssetOptionsDialogFragment.class,
                AssetOptionsDialogFragment$$InjectAdapter.class.getClassLoader());
    behaviourTracker =
        (Binding<BehaviourTracker>)
            linker.requestBinding("com.evvibex.tracker.BehaviourTracker", AssetOptionsDialogFragment.class,
                AssetOptionsDialogFragment$$InjectAdapter.class.getClassLoader());
    instantLoginDataSource =
        (Binding<InstantLoginDataSource>)
            linker.requestBinding("com.evvibex.storage.InstantLoginDataSource", AssetOptionsDialogFragment.class,
                AssetOptionsDialogFragment$$InjectAdapter.class.getClassLoader());
    usageTracker =
        (Binding<UsageTracker>)
            linker.requestBinding("com.evvibex.intel.services.local.UsageTracker", AssetOptionsDialogFragment.class,
                AssetOptionsDialogFragment$$InjectAdapter.class.getClassLoader());
    idVault =
        (Binding<Lazy<IDVault>>)
            linker.requestBinding("dagger.Lazy<com.evvibex.core.IDVault>", AssetOptionsDialogFragment.class,
                AssetOptionsDialogFragment$$InjectAdapter.class.getClassLoader());
    // The `members/` key asks for field injection of the parent class rather than a provider. The
    // extra boolean arguments are passed through to the linker's lookup.
    supertype =
        (Binding<EvviBexDialogFragment>)
            linker.requestBinding(
                "members/com.evvibex.intel.fragment.EvviBexDialogFragment", AssetOptionsDialogFragment.class,
                AssetOptionsDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(
      Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members-injection set and none into the get set. This matches
    // construction needing no arguments, because all values arrive through fields.
    injectMembersBindings.add(assetService);
    injectMembersBindings.add(sharedPreferencesHelper);
    injectMembersBindings.add(behaviourTracker);
    injectMembersBindings.add(instantLoginDataSource);
    injectMembersBindings.add(usageTracker);
    injectMembersBindings.add(idVault);
    injectMembersBindings.add(supertype);
  }

}
