package com.evvibex.intel.ui.settings;

import com.evvibex.core.IDVault;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.manager.storage.YapSettingsManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.evvibex.intel.ui.settings.FaceSettingsFragment}
 */
public final class FaceSettingsFragment$$InjectAdapter 
  extends Binding<FaceSettingsFragment> 
  implements Provider<FaceSettingsFragment>, MembersInjector<FaceSettingsFragment> {
  private Binding<YapSettingsManager> yapSettingsManager;
  private Binding<IDVault> profileDataProvider;
  private Binding<EvviBexFragment> supertype;

  /**
   * Creates a new binding to {@link com.evvibex.intel.ui.settings.FaceSettingsFragment}
   */
  public FaceSettingsFragment$$InjectAdapter() {
    // The first key provides instances and the second injects members; NOT_SINGLETON means each
    // get() builds a new fragment.
    super("com.evvibex.intel.ui.settings.FaceSettingsFragment",
      "members/com.evvibex.intel.ui.settings.FaceSettingsFragment", NOT_SINGLETON,
      FaceSettingsFragment.class);
  }

  /**
   * Links to other bindings
   */
  @Override 
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    yapSettingsManager = (Binding<YapSettingsManager>)linker.requestBinding(
      "com.evvibex.intel.manager.storage.YapSettingsManager", FaceSettingsFragment.class, FaceSettingsFragment$$InjectAdapter.class.getClassLoader());
    profileDataProvider = (Binding<IDVault>)linker.requestBinding(
      "com.evvibex.core.IDVault", FaceSettingsFragment.class, FaceSettingsFragment$$InjectAdapter.class.getClassLoader());
    // The parent class is linked through its members-only key, so fields declared in
    // EvviBexFragment are injected too.
    supertype = (Binding<EvviBexFragment>)linker.requestBinding(
      "members/com.evvibex.intel.fragment.EvviBexFragment", 
      FaceSettingsFragment.class, FaceSettingsFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Appends all dependencies
   */
  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All are members-injection dependencies only, since the fragment is built with its
    // no-argument constructor.
    injectMembersBindings.add(yapSettingsManager);
    injectMembersBindings.add(profileDataProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance
   */
  @Override 
  public FaceSettingsFragment get() {
    FaceSettingsFragment result = new FaceSettingsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the fields and methods in {@code object}
   */
  @Override
  public void injectMembers(FaceSettingsFragment object) {
    // Both fields are set before the parent's members, so the parent's injection does not see them
    // null.
    object.yapSettingsManager = yapSettingsManager.get();
    object.profileDataProvider = profileDataProvider.get();
    // Injects the fields declared in EvviBexFragment after this class's own fields.
    supertype.injectMembers(object);
  }
}
