package com.evvibex.intel.manager.storage;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides YapSettingsManager instances.
 */
public final class YapSettingsManager$$InjectAdapter extends Binding<YapSettingsManager> implements Provider<YapSettingsManager> {
  private Binding<ProfileSettingDataSource> profileSettingDataSource;

  public YapSettingsManager$$InjectAdapter() {
    // The true argument marks this binding as a singleton, matching the @Singleton annotation on
    // the class.
    super("com.evvibex.intel.manager.storage.YapSettingsManager", "members/com.evvibex.intel.manager.storage.YapSettingsManager", true, YapSettingsManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The dependency is looked up by its fully qualified name, so renaming
    // ProfileSettingDataSource requires changing this string.
    profileSettingDataSource = (Binding<ProfileSettingDataSource>) linker.requestBinding("com.evvibex.intel.manager.storage.ProfileSettingDataSource", YapSettingsManager.class, YapSettingsManager$$InjectAdapter.class.getClassLoader());
  }

  /**
   * Used internally obtain dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(profileSettingDataSource);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public YapSettingsManager get() {
    // Constructs a new manager on every call, using the linked data source.
    return new YapSettingsManager(profileSettingDataSource.get());
  }

}
