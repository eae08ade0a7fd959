/*
 * Registers DataStorageModule's four provider methods with Dagger 1's object graph under their
 * fully qualified type names, and lists six classes whose members the module can inject. The
 * InstantLogInState adapter calls its module method directly. The PmDataSource and
 * InstantLoginDataSource adapters each request the TkDataSource binding in attach, and the
 * TkDataSource adapter requests Context, so the linker must call attach before any get. Those
 * requests form a chain: a PmDataSource needs a TkDataSource, which in turn needs a Context bound
 * by another module. Every binding is a singleton and marked library.
 */
package com.evvibex.intel.dagger;

import android.content.Context;

import com.evvibex.autofiller.model.InstantLogInState;
import com.evvibex.storage.InstantLoginDataSource;
import com.evvibex.storage.PmDataSource;
import com.evvibex.storage.TkDataSource;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for DataStorageModule.
 */
public final class DataStorageModule$$ModuleAdapter extends ModuleAdapter<DataStorageModule> {
  /**
   * Each entry uses the members/ key prefix for member injection of the listed class, mirroring
   * the injects list on DataStorageModule.
   */
  private static final String[] INJECTS = { "members/com.evvibex.autofiller.EvviBexAccessibilityService", "members/com.evvibex.autofiller.window.FloatingWindowManager", "members/com.evvibex.intel.keyboard.SimpleKeyboard", "members/com.evvibex.autofiller.InstantLoginProcessingService", "members/com.evvibex.autofiller.window.AssetSelectionWindow", "members/com.evvibex.tracker.BehaviourTracker", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public DataStorageModule$$ModuleAdapter() {
    // The constructor flags mirror @Module: no overrides, complete false so that Context can come
    // from elsewhere, and library true.
    super(DataStorageModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public DataStorageModule newModule() {
    return new DataStorageModule();
  }

  @Override public void getBindings(BindingsGroup map, DataStorageModule module) {
    // Registration order doesn't matter here, because links between bindings are resolved by key
    // when the linker runs attach.
    map.contributeProvidesBinding("com.evvibex.autofiller.model.InstantLogInState", new ProvideInstantLogInStateProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.storage.PmDataSource", new ProvidePmDataSourceProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.storage.InstantLoginDataSource", new ProvideInstantLoginDataSourceProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.storage.TkDataSource", new ProvideTkDataSourceProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@link DataStorageModule#provideInstantLogInState()}.
   */
  public static final class ProvideInstantLogInStateProvidesAdapter extends ProvidesBinding<InstantLogInState>
      implements Provider<InstantLogInState> {
    private final DataStorageModule module;

    public ProvideInstantLogInStateProvidesAdapter(DataStorageModule module) {
      // The true argument makes this a singleton binding, so every injection receives the same
      // InstantLogInState.
      super("com.evvibex.autofiller.model.InstantLogInState", true, "com.evvibex.intel.dagger.DataStorageModule", "provideInstantLogInState");
      this.module = module;
      setLibrary(true);
    }

    @Override public InstantLogInState get() {
      return module.provideInstantLogInState();
    }
  }

  /**
   * A {@code @Provides} method for {@link DataStorageModule#providePmDataSource(com.evvibex.storage.TkDataSource)}.
   */
  public static final class ProvidePmDataSourceProvidesAdapter extends ProvidesBinding<PmDataSource>
      implements Provider<PmDataSource> {
    private final DataStorageModule module;
    private Binding<TkDataSource> dataSource;

    public ProvidePmDataSourceProvidesAdapter(DataStorageModule module) {
      super("com.evvibex.storage.PmDataSource", true, "com.evvibex.intel.dagger.DataStorageModule", "providePmDataSource");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The request is by key string, so it resolves to whatever binding the graph holds for
      // TkDataSource, here ProvideTkDataSourceProvidesAdapter.
      dataSource = (Binding<TkDataSource>) linker.requestBinding("com.evvibex.storage.TkDataSource", DataStorageModule.class, ProvidePmDataSourceProvidesAdapter.class.getClassLoader());
    }

    @Override public PmDataSource get() {
      // The singleton TkDataSource goes to the module, which returns its getPmDataSource result,
      // and this binding's singleton flag caches that result.
      return module.providePmDataSource(dataSource.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the TkDataSource binding lets the graph link and validate it before get runs.
      getBindings.add(dataSource);
    }
  }

  /**
   * A {@code @Provides} method for {@link DataStorageModule#provideInstantLoginDataSource(com.evvibex.storage.TkDataSource)}.
   */
  public static final class ProvideInstantLoginDataSourceProvidesAdapter extends ProvidesBinding<InstantLoginDataSource>
      implements Provider<InstantLoginDataSource> {
    private final DataStorageModule module;
    private Binding<TkDataSource> dataSource;

    public ProvideInstantLoginDataSourceProvidesAdapter(DataStorageModule module) {
      super("com.evvibex.storage.InstantLoginDataSource", true, "com.evvibex.intel.dagger.DataStorageModule", "provideInstantLoginDataSource");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      dataSource = (Binding<TkDataSource>) linker.requestBinding("com.evvibex.storage.TkDataSource", DataStorageModule.class, ProvideInstantLoginDataSourceProvidesAdapter.class.getClassLoader());
    }

    @Override public InstantLoginDataSource get() {
      // This takes the same path as PmDataSource: the shared TkDataSource supplies the result
      // through getInstantLoginDataSource.
      return module.provideInstantLoginDataSource(dataSource.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(dataSource);
    }
  }

  /**
   * A {@code @Provides} method for {@link DataStorageModule#provideTkDataSource(android.content.Context)}.
   */
  public static final class ProvideTkDataSourceProvidesAdapter extends ProvidesBinding<TkDataSource>
      implements Provider<TkDataSource> {
    private final DataStorageModule module;
    private Binding<Context> context;

    public ProvideTkDataSourceProvidesAdapter(DataStorageModule module) {
      super("com.evvibex.storage.TkDataSource", true, "com.evvibex.intel.dagger.DataStorageModule", "provideTkDataSource");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Context is not provided by this module, so another module in the graph must bind
      // android.content.Context.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", DataStorageModule.class, ProvideTkDataSourceProvidesAdapter.class.getClassLoader());
    }

    @Override public TkDataSource get() {
      // Context must be attached first; the TkDataSource is built once and then reused by both
      // data source bindings.
      return module.provideTkDataSource(context.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }
  }
}
