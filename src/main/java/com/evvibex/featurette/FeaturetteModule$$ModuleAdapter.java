/*
 * Registers FeaturetteModule's two provider methods with a dagger 1 object graph. getBindings
 * contributes one binding per provided type, each holding the module instance. At link time,
 * attach asks the Linker for the dependency binding, getDependencies reports it, and get calls the
 * module method with the resolved value. The constructor marks the module as an incomplete library
 * with no injects or includes, matching the annotation on FeaturetteModule.
 */
package com.evvibex.featurette;

import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.ModuleAdapter;
import dagger.internal.BindingsGroup;

/**
 * A manifest of {@link FeaturetteModule}.
 */
public final class FeaturetteModule$$ModuleAdapter extends ModuleAdapter<FeaturetteModule> {
  private static final String[] INJECTS = { };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public FeaturetteModule$$ModuleAdapter() {
    // Arguments in order: the module class, injectable types, static injections, overrides off,
    // includes, complete off and library on.
    super(com.evvibex.featurette.FeaturetteModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES,
        false, true);
  }

  @Override public void getBindings(BindingsGroup registry, FeaturetteModule module) {
    // The keys are fully qualified type names, so a lookup for FeaturetteManager or
    // FeaturetteExposer resolves to these adapters.
    registry.contributeProvidesBinding("com.evvibex.featurette.FeaturetteManager", new ProvideFeaturetteManagerProvidesAdapter(module));
    registry.contributeProvidesBinding("com.evvibex.featurette.FeaturetteExposer", new ProvideFeaturetteExposerProvidesAdapter(module));
  }

  @Override public FeaturetteModule newModule() {
    return new FeaturetteModule();
  }

  /**
   * Provides method bindings.
   */
  public static final class ProvideFeaturetteManagerProvidesAdapter extends ProvidesBinding<FeaturetteManager> implements Provider<FeaturetteManager> {
    private final FeaturetteModule module;

    private Binding<SharedPreferencesHelper> sharedPreferencesHelper;

    public ProvideFeaturetteManagerProvidesAdapter(FeaturetteModule module) {
      super("com.evvibex.featurette.FeaturetteManager", false, "com.evvibex.featurette.FeaturetteModule", "provideFeaturetteManager");
      this.module = module;
      // Library mode stops the graph from reporting this binding as unused.
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // This must run before get, which dereferences the binding obtained here.
      sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", FeaturetteModule.class, com.evvibex.featurette.FeaturetteModule$$ModuleAdapter.ProvideFeaturetteManagerProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(sharedPreferencesHelper);
    }

    @Override public FeaturetteManager get() {
      // No singleton is declared (the false in the constructor), so each get builds a new
      // FeaturetteManager with its own web service.
      return module.provideFeaturetteManager(sharedPreferencesHelper.get());
    }
  }

  /**
   * Provides method bindings.
   */
  public static final class ProvideFeaturetteExposerProvidesAdapter extends ProvidesBinding<FeaturetteExposer> implements Provider<FeaturetteExposer> {
    private final FeaturetteModule module;

    private Binding<MixpanelExposer> exposer;

    public ProvideFeaturetteExposerProvidesAdapter(FeaturetteModule module) {
      super("com.evvibex.featurette.FeaturetteExposer", false, "com.evvibex.featurette.FeaturetteModule", "provideFeaturetteExposer");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requested under the concrete MixpanelExposer key, so the interface binding always hands
      // out that implementation.
      exposer = (Binding<MixpanelExposer>) linker.requestBinding("com.evvibex.featurette.MixpanelExposer", FeaturetteModule.class, com.evvibex.featurette.FeaturetteModule$$ModuleAdapter.ProvideFeaturetteExposerProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(exposer);
    }

    /**
     * Returns a new, injected MixpanelExposer on every call.
     */
    @Override public FeaturetteExposer get() {
      return module.provideFeaturetteExposer(exposer.get());
    }
  }
}
