/*
 * Registers IdleModule's single provider, the ExtraInfoProvider binding, with the object graph;
 * because IdleModule has a no-argument constructor, newModule lets the graph create the module
 * itself.
 */
package com.evvibex.intel.dagger;

import com.evvibex.core.ExtraInfoProvider;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for IdleModule.
 */
public final class IdleModule$$ModuleAdapter extends ModuleAdapter<IdleModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public IdleModule$$ModuleAdapter() {
    super(IdleModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * Unlike the support module, this module can be built by the graph without an instance being
   * passed in.
   */
  @Override public IdleModule newModule() {
    return new IdleModule();
  }

  @Override public void getBindings(BindingsGroup map, IdleModule module) {
    map.contributeProvidesBinding("com.evvibex.core.ExtraInfoProvider", new ProvideExtraInfoProviderProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@link IdleModule#provideExtraInfoProvider()}.
   */
  public static final class ProvideExtraInfoProviderProvidesAdapter extends ProvidesBinding<ExtraInfoProvider>
      implements Provider<ExtraInfoProvider> {
    private final IdleModule module;

    public ProvideExtraInfoProviderProvidesAdapter(IdleModule module) {
      // Singleton binding: every injection of ExtraInfoProvider gets the same object, so a value
      // stored by one screen can be read by another.
      super("com.evvibex.core.ExtraInfoProvider", true, "com.evvibex.intel.dagger.IdleModule", "provideExtraInfoProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override public ExtraInfoProvider get() {
      return module.provideExtraInfoProvider();
    }
  }
}
