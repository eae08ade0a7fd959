/*
 * Supplies ManageTrustedDevicesFragment instances to Dagger and fills their injected fields.
 * attach resolves one binding per injected field plus the EvviBexFragment members binding, and
 * getDependencies reports all four to the linker. get builds a fragment with the no-argument
 * constructor and passes it to injectMembers. attach must run before get or injectMembers, because
 * those methods read the binding fields that attach sets.
 */
package com.evvibex.intel.ui.settings;

import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A dependency injection adapter for {@link ManageTrustedDevicesFragment}.
 *
 */
public final class ManageTrustedDevicesFragment$$InjectAdapter extends Binding<ManageTrustedDevicesFragment>
        implements Provider<ManageTrustedDevicesFragment>, MembersInjector<ManageTrustedDevicesFragment> {
  /**
   * These four fields are null until attach runs, and get and injectMembers use them without
   * checks.
   */
  private Binding<IDVault> idVault;
  private Binding<Lazy<StatHelper>> statHelperLazy;
  private Binding<SharedPreferencesHelper> sharedPrefHelper;
  private Binding<EvviBexFragment> supertype;

  /**
   * Registers the plain class name as the provision key and the members/ prefixed name as the
   * members key; false marks the binding as not a singleton, so each get returns a new fragment.
   */
  public ManageTrustedDevicesFragment$$InjectAdapter() {
    super("com.evvibex.intel.ui.settings.ManageTrustedDevicesFragment",
            "members/com.evvibex.intel.ui.settings.ManageTrustedDevicesFragment", false, ManageTrustedDevicesFragment.class);
  }

  @Override
  public void attach(final Linker linker) {
    // Each lookup is keyed by the fully qualified type string, names the fragment as the
    // requester, and passes this adapter's class loader.
    idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault",
            ManageTrustedDevicesFragment.class, ManageTrustedDevicesFragment$$InjectAdapter.class.getClassLoader());
    // The key is the Lazy wrapper itself, so the fragment receives a Lazy handle rather than a
    // StatHelper instance.
    statHelperLazy = (Binding<Lazy<StatHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>", ManageTrustedDevicesFragment.class,
            ManageTrustedDevicesFragment$$InjectAdapter.class.getClassLoader());
    sharedPrefHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper",
            ManageTrustedDevicesFragment.class, ManageTrustedDevicesFragment$$InjectAdapter.class.getClassLoader());

    // required by the members injector
    supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment",
            ManageTrustedDevicesFragment.class, ManageTrustedDevicesFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * The fragment has no constructor dependencies, so the first set stays untouched; all four
   * bindings go into the second set, the members-injection dependencies.
   */
  @Override
  public void getDependencies(final Set<Binding<?>> objects, final Set<Binding<?>> objects1) {
    objects1.add(idVault);
    objects1.add(statHelperLazy);
    objects1.add(sharedPrefHelper);
    objects1.add(supertype);
  }

  @Override
  public ManageTrustedDevicesFragment get() {
    // Fields are assigned only after construction, so they are still null inside the fragment's
    // constructor.
    final ManageTrustedDevicesFragment get = new ManageTrustedDevicesFragment();
    injectMembers(get);
    return get;
  }

  @Override
  public void injectMembers(final ManageTrustedDevicesFragment object) {
    // Own fields are set first, then EvviBexFragment's members through the supertype binding.
    object.idVault = idVault.get();
    object.statHelperLazy = statHelperLazy.get();
    object.sharedPrefHelper = sharedPrefHelper.get();
    // Without this call, fields injected into EvviBexFragment stay unset on this fragment.
    supertype.injectMembers(object);
  }
}
