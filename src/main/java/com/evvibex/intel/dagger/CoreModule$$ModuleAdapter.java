/*
 * Registers CoreModule's provider methods with a Dagger 1 object graph under string keys and
 * adapts each method to the Binding and Provider contracts. getBindings adds one adapter per
 * provider method. The linker then calls attach on each adapter so it can look up the bindings for
 * that method's parameters, and getDependencies reports those bindings for graph validation. get()
 * finally pulls every dependency and calls the matching CoreModule method. Every adapter holds the
 * one CoreModule instance passed to getBindings, and get() relies on attach having run first,
 * because the dependency fields stay null until then.
 */
package com.evvibex.intel.dagger;

import android.content.Context;

import com.securepreferences.SecurePreferences;
import com.evvibex.api.v0.PmManager;
import com.evvibex.api.v0.model.local.DeltaUpdater;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.autofiller.Pair;
import com.evvibex.autofiller.TkNodeInfo;
import com.evvibex.autofiller.model.DeviceIliStatus;
import com.evvibex.bus.BusTerminal;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.manager.BasicFaceBcaProvider;
import com.evvibex.intel.manager.DeviceOTPManager;
import com.evvibex.intel.manager.DeviceOTPManagerImpl;
import com.evvibex.intel.manager.FaceBcaProvider;
import com.evvibex.intel.manager.IDAPIManager;
import com.evvibex.intel.manager.IDAPIManagerImpl;
import com.evvibex.intel.manager.MigrationManager;
import com.evvibex.intel.manager.storage.UserDataSource;
import com.evvibex.intel.manager.storage.YapSettingsManager;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.services.DocumentsService;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.services.rx.AssetServiceImpl;
import com.evvibex.intel.services.rx.DocumentsServiceImpl;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.reset.mp.MasterPasswordResetManager;
import com.evvibex.session.AccountRestorationManager;
import com.evvibex.session.EvviBexManager;
import com.evvibex.session.EvviBexManagerImpl;

import dagger.internal.BindingsGroup;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import rx.subjects.PublishSubject;

/**
 * The type argument ties this adapter to CoreModule, so the module instance, whether from
 * newModule or supplied by whoever builds the graph, is the one getBindings hands to every
 * provides adapter.
 */
public final class CoreModule$$ModuleAdapter extends ModuleAdapter<CoreModule> {
  /**
   * The entries follow the order of the injects list. Types that receive member injection carry
   * the "members/" prefix. EvviBexManager is a plain key, so it is satisfied by the provides
   * binding registered in getBindings.
   */
  private static final String[] INJECTS = { "members/com.evvibex.intel.analytics.MetricComposer", "members/com.evvibex.intel.preference.DefaultUsernameService", "members/com.evvibex.intel.services.managers.SessionPreferencesManager", "members/com.evvibex.intel.services.rx.AssetServiceImpl", "members/com.evvibex.intel.tools.AutoLockManager", "members/com.evvibex.intel.services.local.UsageTracker", "members/com.evvibex.intel.services.direct.SocialSharing", "members/com.evvibex.auth.face.FaceEnrollManager", "members/com.evvibex.core.IDDeviceNotificationManager", "members/com.evvibex.reset.mp.MasterPasswordResetManager", "members/com.evvibex.core.SessionStateProvider", "com.evvibex.session.EvviBexManager", "members/com.evvibex.intel.manager.MigrationManager", "members/com.evvibex.autofiller.EvviBexNotificationManager", };
  /**
   * Empty, so the graph performs no static field injection for this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  /**
   * Empty, so no other module is pulled in through this one; keys this module needs but does not
   * register are resolved by the rest of the graph.
   */
  private static final Class<?>[] INCLUDES = {  };

  @Override public void getBindings(BindingsGroup map, CoreModule module) {
    map.contributeProvidesBinding("com.evvibex.intel.services.AssetService", new ProvideAssetServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.intel.services.DocumentsService", new ProvideDocumentsServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.intel.manager.IDAPIManager", new ProvideIDAPIManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.intel.manager.BasicFaceBcaProvider", new ProvideFaceBcaProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.intel.manager.DeviceOTPManager", new ProvideDeviceOTPManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.api.v0.PmManager", new ProvidePmManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.session.EvviBexManager", new ProvideEvviBexManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.api.v0.modules.AccountState", new ProvideAccountStateProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.intel.manager.MigrationManager", new ProvideMigrationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.reset.mp.MasterPasswordResetManager", new ProvideMasterPasswordResetManagerProvidesAdapter(module));
    // The generic key spells out the full type arguments with ", " between them, and it must match
    // that form exactly for an injection point declaring PublishSubject<Pair<TkNodeInfo,
    // DeviceIliStatus>> to find this binding.
    map.contributeProvidesBinding("rx.subjects.PublishSubject<com.evvibex.autofiller.Pair<com.evvibex.autofiller.TkNodeInfo, com.evvibex.autofiller.model.DeviceIliStatus>>", new ProvidesIliPublisherProvidesAdapter(module));
  }

  /**
   * Supplies a CoreModule through its no-argument constructor when the framework needs to create
   * the module instance itself.
   */
  @Override public CoreModule newModule() {
    return new CoreModule();
  }

  public CoreModule$$ModuleAdapter() {
    // After the arrays, the flags are overrides=false, complete=false and library=true, in that
    // order, mirroring the @Module annotation. complete=false lets parameters such as Context stay
    // unbound here, and library=true keeps unused provides bindings from being reported as errors.
    super(CoreModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * Binds AssetService by passing the AssetServiceImpl binding's value through
   * CoreModule.provideAssetService; every adapter below that has parameters repeats this attach,
   * getDependencies and get shape.
   */
  public static final class ProvideAssetServiceProvidesAdapter extends ProvidesBinding<AssetService>
      implements Provider<AssetService> {
    private final CoreModule module;
    /**
     * Null until attach runs, so calling get() before linking would throw a NullPointerException.
     */
    private Binding<AssetServiceImpl> proxy;

    public ProvideAssetServiceProvidesAdapter(CoreModule module) {
      // The second argument, true, marks the binding singleton-scoped to match @Singleton on
      // provideAssetService, so the graph keeps the first value returned for this key; the last
      // two arguments identify the source module and method.
      super("com.evvibex.intel.services.AssetService", true, "com.evvibex.intel.dagger.CoreModule", "provideAssetService");
      this.module = module;
      // Marks this binding as a library binding, so the graph does not treat it as an error when
      // nothing injects AssetService.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // requestBinding resolves the key at link time, with CoreModule named as the requester and
      // this class's loader used to find the type. The cast is unchecked because the linker
      // returns a Binding of unknown type.
      proxy = (Binding<AssetServiceImpl>) linker.requestBinding("com.evvibex.intel.services.rx.AssetServiceImpl", CoreModule.class, ProvideAssetServiceProvidesAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting proxy here lets graph validation follow this edge when it checks for cycles and
      // unbound keys.
      getBindings.add(proxy);
    }

    @Override
    public AssetService get() {
      // Each call asks the implementation binding for an instance and hands it to the module
      // method, which returns it unchanged.
      return module.provideAssetService(proxy.get());
    }
  }

  /**
   * Same pattern as the AssetService adapter, backed by the DocumentsServiceImpl binding.
   */
  public static final class ProvideDocumentsServiceProvidesAdapter extends ProvidesBinding<DocumentsService>
      implements Provider<DocumentsService> {
    private final CoreModule module;
    private Binding<DocumentsServiceImpl> proxy;

    public ProvideDocumentsServiceProvidesAdapter(CoreModule module) {
      super("com.evvibex.intel.services.DocumentsService", true, "com.evvibex.intel.dagger.CoreModule", "provideDocumentsService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      proxy = (Binding<DocumentsServiceImpl>) linker.requestBinding("com.evvibex.intel.services.rx.DocumentsServiceImpl", CoreModule.class, ProvideDocumentsServiceProvidesAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(proxy);
    }

    @Override
    public DocumentsService get() {
      return module.provideDocumentsService(proxy.get());
    }
  }

  /**
   * IDAPIManager is backed by IDAPIManagerImpl; the module method also calls buildServices on the
   * instance before returning it.
   */
  public static final class ProvideIDAPIManagerProvidesAdapter extends ProvidesBinding<IDAPIManager>
      implements Provider<IDAPIManager> {
    private final CoreModule module;
    private Binding<IDAPIManagerImpl> manager;

    public ProvideIDAPIManagerProvidesAdapter(CoreModule module) {
      super("com.evvibex.intel.manager.IDAPIManager", true, "com.evvibex.intel.dagger.CoreModule", "provideIDAPIManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      manager = (Binding<IDAPIManagerImpl>) linker.requestBinding("com.evvibex.intel.manager.IDAPIManagerImpl", CoreModule.class, ProvideIDAPIManagerProvidesAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(manager);
    }

    @Override
    public IDAPIManager get() {
      return module.provideIDAPIManager(manager.get());
    }
  }

  public static final class ProvideFaceBcaProvidesAdapter extends ProvidesBinding<BasicFaceBcaProvider>
      implements Provider<BasicFaceBcaProvider> {
    private final CoreModule module;
    private Binding<FaceBcaProvider> faceBcaProvider;

    public ProvideFaceBcaProvidesAdapter(CoreModule module) {
      // false here matches the missing @Singleton on provideFaceBca. Every request therefore calls
      // the module method again and yields whatever the FaceBcaProvider binding supplies at that
      // moment, under the BasicFaceBcaProvider key.
      super("com.evvibex.intel.manager.BasicFaceBcaProvider", false, "com.evvibex.intel.dagger.CoreModule", "provideFaceBca");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      faceBcaProvider = (Binding<FaceBcaProvider>) linker.requestBinding("com.evvibex.intel.manager.FaceBcaProvider", CoreModule.class, ProvideFaceBcaProvidesAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(faceBcaProvider);
    }

    @Override
    public BasicFaceBcaProvider get() {
      return module.provideFaceBca(faceBcaProvider.get());
    }
  }

  /**
   * Same pattern, backed by the DeviceOTPManagerImpl binding.
   */
  public static final class ProvideDeviceOTPManagerProvidesAdapter extends ProvidesBinding<DeviceOTPManager>
      implements Provider<DeviceOTPManager> {
    private final CoreModule module;
    private Binding<DeviceOTPManagerImpl> deviceOTPManager;

    public ProvideDeviceOTPManagerProvidesAdapter(CoreModule module) {
      super("com.evvibex.intel.manager.DeviceOTPManager", true, "com.evvibex.intel.dagger.CoreModule", "provideDeviceOTPManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      deviceOTPManager = (Binding<DeviceOTPManagerImpl>) linker.requestBinding("com.evvibex.intel.manager.DeviceOTPManagerImpl", CoreModule.class, ProvideDeviceOTPManagerProvidesAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(deviceOTPManager);
    }

    @Override
    public DeviceOTPManager get() {
      return module.provideDeviceOTPManager(deviceOTPManager.get());
    }
  }

  /**
   * PmManager needs four dependencies. Of these, only AccountState is registered by this module;
   * Context, BusTerminal and DeltaUpdater are resolved by the rest of the graph.
   */
  public static final class ProvidePmManagerProvidesAdapter extends ProvidesBinding<PmManager>
      implements Provider<PmManager> {
    private final CoreModule module;
    private Binding<Context> context;
    private Binding<AccountState> accountState;
    private Binding<BusTerminal> busTerminal;
    private Binding<DeltaUpdater> updater;

    public ProvidePmManagerProvidesAdapter(CoreModule module) {
      super("com.evvibex.api.v0.PmManager", true, "com.evvibex.intel.dagger.CoreModule", "providePmManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", CoreModule.class, ProvidePmManagerProvidesAdapter.class.getClassLoader());
      // Resolves to ProvideAccountStateProvidesAdapter, so PmManager receives the same cached
      // AccountState as every other injection of that key.
      accountState = (Binding<AccountState>) linker.requestBinding("com.evvibex.api.v0.modules.AccountState", CoreModule.class, ProvidePmManagerProvidesAdapter.class.getClassLoader());
      busTerminal = (Binding<BusTerminal>) linker.requestBinding("com.evvibex.bus.BusTerminal", CoreModule.class, ProvidePmManagerProvidesAdapter.class.getClassLoader());
      updater = (Binding<DeltaUpdater>) linker.requestBinding("com.evvibex.api.v0.model.local.DeltaUpdater", CoreModule.class, ProvidePmManagerProvidesAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(accountState);
      getBindings.add(busTerminal);
      getBindings.add(updater);
    }

    @Override
    public PmManager get() {
      // The values are fetched left to right and must stay in providePmManager's parameter order;
      // fetching them creates any singleton that has not yet been built, AccountState included.
      return module.providePmManager(context.get(), accountState.get(), busTerminal.get(), updater.get());
    }
  }

  /**
   * Wraps EvviBexManagerImpl in the EvviBexManager key through provideEvviBexManager.
   */
  public static final class ProvideEvviBexManagerProvidesAdapter extends ProvidesBinding<EvviBexManager>
      implements Provider<EvviBexManager> {
    private final CoreModule module;
    private Binding<EvviBexManagerImpl> evviBexManager;

    public ProvideEvviBexManagerProvidesAdapter(CoreModule module) {
      super("com.evvibex.session.EvviBexManager", true, "com.evvibex.intel.dagger.CoreModule", "provideEvviBexManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      evviBexManager = (Binding<EvviBexManagerImpl>) linker.requestBinding("com.evvibex.session.EvviBexManagerImpl", CoreModule.class, ProvideEvviBexManagerProvidesAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(evviBexManager);
    }

    @Override
    public EvviBexManager get() {
      return module.provideEvviBexManager(evviBexManager.get());
    }
  }

  /**
   * Has no dependencies, so it keeps no binding fields and overrides neither attach nor
   * getDependencies; its only work is calling provideAccountState.
   */
  public static final class ProvideAccountStateProvidesAdapter extends ProvidesBinding<AccountState>
      implements Provider<AccountState> {
    private final CoreModule module;

    public ProvideAccountStateProvidesAdapter(CoreModule module) {
      super("com.evvibex.api.v0.modules.AccountState", true, "com.evvibex.intel.dagger.CoreModule", "provideAccountState");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AccountState get() {
      return module.provideAccountState();
    }
  }

  public static final class ProvideMigrationManagerProvidesAdapter extends ProvidesBinding<MigrationManager>
      implements Provider<MigrationManager> {
    private final CoreModule module;
    private Binding<PmManager> pmManager;
    private Binding<AccountRestorationManager> accountRestorationManager;
    private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
    private Binding<IDVault> idVault;
    private Binding<StatHelper> statHelper;

    public ProvideMigrationManagerProvidesAdapter(CoreModule module) {
      super("com.evvibex.intel.manager.MigrationManager", true, "com.evvibex.intel.dagger.CoreModule", "provideMigrationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // PmManager is provided by this module, so the first MigrationManager request builds
      // PmManager, and through it AccountState, if they do not exist yet.
      pmManager = (Binding<PmManager>) linker.requestBinding("com.evvibex.api.v0.PmManager", CoreModule.class, ProvideMigrationManagerProvidesAdapter.class.getClassLoader());
      accountRestorationManager = (Binding<AccountRestorationManager>) linker.requestBinding("com.evvibex.session.AccountRestorationManager", CoreModule.class, ProvideMigrationManagerProvidesAdapter.class.getClassLoader());
      sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", CoreModule.class, ProvideMigrationManagerProvidesAdapter.class.getClassLoader());
      idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", CoreModule.class, ProvideMigrationManagerProvidesAdapter.class.getClassLoader());
      statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", CoreModule.class, ProvideMigrationManagerProvidesAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pmManager);
      getBindings.add(accountRestorationManager);
      getBindings.add(sharedPreferencesHelper);
      getBindings.add(idVault);
      getBindings.add(statHelper);
    }

    @Override
    public MigrationManager get() {
      // The five values must stay in provideMigrationManager's parameter order: PmManager,
      // AccountRestorationManager, SharedPreferencesHelper, IDVault, StatHelper.
      return module.provideMigrationManager(pmManager.get(), accountRestorationManager.get(), sharedPreferencesHelper.get(), idVault.get(), statHelper.get());
    }
  }

  /**
   * Has twelve dependencies. IDAPIManager, PmManager and BasicFaceBcaProvider come from this
   * module's own adapters; the other nine are resolved by the rest of the graph.
   */
  public static final class ProvideMasterPasswordResetManagerProvidesAdapter extends ProvidesBinding<MasterPasswordResetManager>
      implements Provider<MasterPasswordResetManager> {
    private final CoreModule module;
    private Binding<IDAPIManager> idapiManager;
    private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
    private Binding<Context> context;
    private Binding<YapSettingsManager> yapSettingManager;
    private Binding<SessionPreferencesManager> sessionPreferenceManager;
    private Binding<ConnectivityBus> connectivityBus;
    private Binding<StatHelper> statHelper;
    private Binding<UserDataSource> userDataSource;
    private Binding<PmManager> pmManager;
    private Binding<AccountRestorationManager> accountRestorationManager;
    private Binding<BasicFaceBcaProvider> basicFaceBcaProvider;
    private Binding<SecurePreferences> securePreferences;

    public ProvideMasterPasswordResetManagerProvidesAdapter(CoreModule module) {
      super("com.evvibex.reset.mp.MasterPasswordResetManager", true, "com.evvibex.intel.dagger.CoreModule", "provideMasterPasswordResetManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      idapiManager = (Binding<IDAPIManager>) linker.requestBinding("com.evvibex.intel.manager.IDAPIManager", CoreModule.class, ProvideMasterPasswordResetManagerProvidesAdapter.class.getClassLoader());
      sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", CoreModule.class, ProvideMasterPasswordResetManagerProvidesAdapter.class.getClassLoader());
      context = (Binding<Context>) linker.requestBinding("android.content.Context", CoreModule.class, ProvideMasterPasswordResetManagerProvidesAdapter.class.getClassLoader());
      yapSettingManager = (Binding<YapSettingsManager>) linker.requestBinding("com.evvibex.intel.manager.storage.YapSettingsManager", CoreModule.class, ProvideMasterPasswordResetManagerProvidesAdapter.class.getClassLoader());
      sessionPreferenceManager = (Binding<SessionPreferencesManager>) linker.requestBinding("com.evvibex.intel.services.managers.SessionPreferencesManager", CoreModule.class, ProvideMasterPasswordResetManagerProvidesAdapter.class.getClassLoader());
      connectivityBus = (Binding<ConnectivityBus>) linker.requestBinding("com.evvibex.bus.ConnectivityBus", CoreModule.class, ProvideMasterPasswordResetManagerProvidesAdapter.class.getClassLoader());
      statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", CoreModule.class, ProvideMasterPasswordResetManagerProvidesAdapter.class.getClassLoader());
      userDataSource = (Binding<UserDataSource>) linker.requestBinding("com.evvibex.intel.manager.storage.UserDataSource", CoreModule.class, ProvideMasterPasswordResetManagerProvidesAdapter.class.getClassLoader());
      pmManager = (Binding<PmManager>) linker.requestBinding("com.evvibex.api.v0.PmManager", CoreModule.class, ProvideMasterPasswordResetManagerProvidesAdapter.class.getClassLoader());
      accountRestorationManager = (Binding<AccountRestorationManager>) linker.requestBinding("com.evvibex.session.AccountRestorationManager", CoreModule.class, ProvideMasterPasswordResetManagerProvidesAdapter.class.getClassLoader());
      // BasicFaceBcaProvider is unscoped, so this manager captures whatever instance that binding
      // yields when the manager is first built; because the manager is a singleton, this happens
      // once per graph.
      basicFaceBcaProvider = (Binding<BasicFaceBcaProvider>) linker.requestBinding("com.evvibex.intel.manager.BasicFaceBcaProvider", CoreModule.class, ProvideMasterPasswordResetManagerProvidesAdapter.class.getClassLoader());
      securePreferences = (Binding<SecurePreferences>) linker.requestBinding("com.securepreferences.SecurePreferences", CoreModule.class, ProvideMasterPasswordResetManagerProvidesAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(idapiManager);
      getBindings.add(sharedPreferencesHelper);
      getBindings.add(context);
      getBindings.add(yapSettingManager);
      getBindings.add(sessionPreferenceManager);
      getBindings.add(connectivityBus);
      getBindings.add(statHelper);
      getBindings.add(userDataSource);
      getBindings.add(pmManager);
      getBindings.add(accountRestorationManager);
      getBindings.add(basicFaceBcaProvider);
      getBindings.add(securePreferences);
    }

    @Override
    public MasterPasswordResetManager get() {
      // The twelve values are passed in the exact parameter order of
      // provideMasterPasswordResetManager, so adding or moving a parameter needs the matching
      // field, attach request and argument here.
      return module.provideMasterPasswordResetManager(idapiManager.get(), sharedPreferencesHelper.get(), context.get(), yapSettingManager.get(), sessionPreferenceManager.get(), connectivityBus.get(), statHelper.get(), userDataSource.get(), pmManager.get(), accountRestorationManager.get(), basicFaceBcaProvider.get(), securePreferences.get());
    }
  }

  /**
   * Exposes a PublishSubject of Pair values under the generic key; being singleton-scoped, it
   * gives every class injected with this key the same subject, so emitters and subscribers meet on
   * it.
   */
  public static final class ProvidesIliPublisherProvidesAdapter extends ProvidesBinding<PublishSubject<Pair<TkNodeInfo, DeviceIliStatus>>>
      implements Provider<PublishSubject<Pair<TkNodeInfo, DeviceIliStatus>>> {
    private final CoreModule module;

    public ProvidesIliPublisherProvidesAdapter(CoreModule module) {
      super("rx.subjects.PublishSubject<com.evvibex.autofiller.Pair<com.evvibex.autofiller.TkNodeInfo, com.evvibex.autofiller.model.DeviceIliStatus>>", true, "com.evvibex.intel.dagger.CoreModule", "providesIliPublisher");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public PublishSubject<Pair<TkNodeInfo, DeviceIliStatus>> get() {
      // Calls PublishSubject.create(); the true flag passed to super makes the graph keep that
      // first subject instead of creating another on each request.
      return module.providesIliPublisher();
    }
  }
}
