/*
 * Registers YapModule's storage and manager providers with the object graph. The IDAOHelper
 * binding is built from a Context, which this module does not bind, so the graph must also hold a
 * module that provides Context. The user, device and profile-setting data sources each take that
 * IDAOHelper, and BCAManager is supplied from a BCAManagerImpl resolved elsewhere in the graph.
 * Each binding requests its dependency in attach and uses it in get, so attach must run first.
 */
package com.evvibex.intel.dagger;

import android.content.Context;

import com.evvibex.intel.manager.BCAManager;
import com.evvibex.intel.manager.BCAManagerImpl;
import com.evvibex.intel.manager.storage.DeviceDataSource;
import com.evvibex.intel.manager.storage.IDAOHelper;
import com.evvibex.intel.manager.storage.ProfileSettingDataSource;
import com.evvibex.intel.manager.storage.UserDataSource;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for YapModule.
 */
public final class YapModule$$ModuleAdapter extends ModuleAdapter<YapModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public YapModule$$ModuleAdapter() {
    super(YapModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public YapModule newModule() {
    // A no-argument module, so the graph creates it itself when none is passed in.
    return new YapModule();
  }

  @Override public void getBindings(BindingsGroup map, YapModule module) {
    // The three data source bindings below request this IDAOHelper key by name, so renaming it
    // means changing their attach calls too.
    map.contributeProvidesBinding("com.evvibex.intel.manager.storage.IDAOHelper", new ProvideDAOHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.intel.manager.storage.UserDataSource", new ProvideUserDataSourceProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.intel.manager.storage.DeviceDataSource", new ProvideDeviceDataSourceProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.intel.manager.storage.ProfileSettingDataSource", new ProvideProfileSettingDataSourceProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.intel.manager.BCAManager", new ProvideBCAManagerProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@link YapModule#provideDAOHelper(android.content.Context)}.
   */
  public static final class ProvideDAOHelperProvidesAdapter extends ProvidesBinding<IDAOHelper>
      implements Provider<IDAOHelper> {
    private final YapModule module;
    private Binding<Context> context;

    public ProvideDAOHelperProvidesAdapter(YapModule module) {
      // Singleton, so the three data sources that depend on it all receive the same helper
      // instance.
      super("com.evvibex.intel.manager.storage.IDAOHelper", true, "com.evvibex.intel.dagger.YapModule", "provideDAOHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requested with YapModule as the requester; the linker must find Context in another module
      // of the same graph.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", YapModule.class, ProvideDAOHelperProvidesAdapter.class.getClassLoader());
    }

    @Override public IDAOHelper get() {
      return module.provideDAOHelper(context.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }
  }

  /**
   * A {@code @Provides} method for {@link YapModule#provideUserDataSource(com.evvibex.intel.manager.storage.IDAOHelper)}.
   */
  public static final class ProvideUserDataSourceProvidesAdapter extends ProvidesBinding<UserDataSource>
      implements Provider<UserDataSource> {
    private final YapModule module;
    private Binding<IDAOHelper> daoHelper;

    public ProvideUserDataSourceProvidesAdapter(YapModule module) {
      super("com.evvibex.intel.manager.storage.UserDataSource", true, "com.evvibex.intel.dagger.YapModule", "provideUserDataSource");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // All three data sources request the same IDAOHelper key, so they read and write through one
      // helper.
      daoHelper = (Binding<IDAOHelper>) linker.requestBinding("com.evvibex.intel.manager.storage.IDAOHelper", YapModule.class, ProvideUserDataSourceProvidesAdapter.class.getClassLoader());
    }

    @Override public UserDataSource get() {
      return module.provideUserDataSource(daoHelper.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the helper as a dependency lets the graph check that IDAOHelper, and through it
      // Context, is available.
      getBindings.add(daoHelper);
    }
  }

  /**
   * A {@code @Provides} method for {@link YapModule#provideDeviceDataSource(com.evvibex.intel.manager.storage.IDAOHelper)}.
   */
  public static final class ProvideDeviceDataSourceProvidesAdapter extends ProvidesBinding<DeviceDataSource>
      implements Provider<DeviceDataSource> {
    private final YapModule module;
    private Binding<IDAOHelper> daoHelper;

    public ProvideDeviceDataSourceProvidesAdapter(YapModule module) {
      super("com.evvibex.intel.manager.storage.DeviceDataSource", true, "com.evvibex.intel.dagger.YapModule", "provideDeviceDataSource");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      daoHelper = (Binding<IDAOHelper>) linker.requestBinding("com.evvibex.intel.manager.storage.IDAOHelper", YapModule.class, ProvideDeviceDataSourceProvidesAdapter.class.getClassLoader());
    }

    @Override public DeviceDataSource get() {
      return module.provideDeviceDataSource(daoHelper.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(daoHelper);
    }
  }

  /**
   * A {@code @Provides} method for {@link YapModule#provideProfileSettingDataSource(com.evvibex.intel.manager.storage.IDAOHelper)}.
   */
  public static final class ProvideProfileSettingDataSourceProvidesAdapter extends ProvidesBinding<ProfileSettingDataSource>
      implements Provider<ProfileSettingDataSource> {
    private final YapModule module;
    private Binding<IDAOHelper> daoHelper;

    public ProvideProfileSettingDataSourceProvidesAdapter(YapModule module) {
      super("com.evvibex.intel.manager.storage.ProfileSettingDataSource", true, "com.evvibex.intel.dagger.YapModule", "provideProfileSettingDataSource");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      daoHelper = (Binding<IDAOHelper>) linker.requestBinding("com.evvibex.intel.manager.storage.IDAOHelper", YapModule.class, ProvideProfileSettingDataSourceProvidesAdapter.class.getClassLoader());
    }

    @Override public ProfileSettingDataSource get() {
      return module.provideProfileSettingDataSource(daoHelper.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(daoHelper);
    }
  }

  /**
   * A {@code @Provides} method for {@link YapModule#provideBCAManager(com.evvibex.intel.manager.BCAManagerImpl)}.
   */
  public static final class ProvideBCAManagerProvidesAdapter extends ProvidesBinding<BCAManager>
      implements Provider<BCAManager> {
    private final YapModule module;
    private Binding<BCAManagerImpl> bcaManager;

    public ProvideBCAManagerProvidesAdapter(YapModule module) {
      // The interface key is bound to the implementation, so code that asks for BCAManager gets
      // the BCAManagerImpl the graph resolves.
      super("com.evvibex.intel.manager.BCAManager", true, "com.evvibex.intel.dagger.YapModule", "provideBCAManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // BCAManagerImpl has no provider in this module; its class name is the key, and the linker
      // must resolve it from elsewhere in the graph.
      bcaManager = (Binding<BCAManagerImpl>) linker.requestBinding("com.evvibex.intel.manager.BCAManagerImpl", YapModule.class, ProvideBCAManagerProvidesAdapter.class.getClassLoader());
    }

    @Override public BCAManager get() {
      // Passes the resolved implementation through provideBCAManager; as a singleton, the result
      // is reused for every BCAManager injection.
      return module.provideBCAManager(bcaManager.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bcaManager);
    }
  }
}
