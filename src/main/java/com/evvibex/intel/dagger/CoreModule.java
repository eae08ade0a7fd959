/*
 * Declares the graph's provider methods: most interface bindings just return the injected
 * implementation, while AccountState, PmManager, MigrationManager, MasterPasswordResetManager and
 * the PublishSubject are built here. The annotation lists the types the graph must be able to
 * inject and marks the module incomplete and library, so parameters such as Context, BusTerminal
 * and SecurePreferences are resolved by the rest of the graph. The providers feed each other:
 * PmManager takes AccountState, and MigrationManager and MasterPasswordResetManager take
 * PmManager, with the reset manager also taking IDAPIManager and BasicFaceBcaProvider. Ten of the
 * eleven methods are @Singleton and so run at most once per graph.
 */
package com.evvibex.intel.dagger;

import android.content.Context;

import com.securepreferences.SecurePreferences;
import com.evvibex.api.v0.ManagerBehavior;
import com.evvibex.api.v0.PmManager;
import com.evvibex.api.v0.model.local.DeltaUpdater;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.auth.face.FaceEnrollManager;
import com.evvibex.autofiller.Pair;
import com.evvibex.autofiller.TkNodeInfo;
import com.evvibex.autofiller.EvviBexNotificationManager;
import com.evvibex.autofiller.model.DeviceIliStatus;
import com.evvibex.bus.BusTerminal;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.core.IDDeviceNotificationManager;
import com.evvibex.core.IDVault;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.intel.analytics.MetricComposer;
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
import com.evvibex.intel.preference.DefaultUsernameService;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.services.DocumentsService;
import com.evvibex.intel.services.direct.SocialSharing;
import com.evvibex.intel.services.local.UsageTracker;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.services.rx.AssetServiceImpl;
import com.evvibex.intel.services.rx.DocumentsServiceImpl;
import com.evvibex.intel.tools.AutoLockManager;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.reset.mp.MasterPasswordResetManager;
import com.evvibex.session.AccountRestorationManager;
import com.evvibex.session.AndroidTKServiceRequestInterceptor;
import com.evvibex.session.EvviBexManager;
import com.evvibex.session.EvviBexManagerImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import rx.subjects.PublishSubject;

/**
 * complete=false stops validation from requiring every parameter type to be bound in this module,
 * and library=true stops unused provider methods from being flagged.
 */
@Module(
        complete = false,
        library = true,
        injects = {
                MetricComposer.class,
                DefaultUsernameService.class,
                SessionPreferencesManager.class,
                AssetServiceImpl.class,
                AutoLockManager.class,
                UsageTracker.class,
                SocialSharing.class,
                FaceEnrollManager.class,
                IDDeviceNotificationManager.class,
                MasterPasswordResetManager.class,
                SessionStateProvider.class,
                EvviBexManager.class,
                MigrationManager.class,
                EvviBexNotificationManager.class
        })
public class CoreModule {

    @Provides
    @Singleton
    public AccountState provideAccountState() {
        // Built with its no-argument constructor; @Singleton makes PmManager and every other
        // consumer share this one instance.
        return new AccountState();
    }

    // @Singleton here caches only the interface binding. Whether the Impl is shared when injected
    // directly depends on the Impl's own scope. The same holds for the next two methods and for
    // provideEvviBexManager.
    @Provides
    @Singleton
    public AssetService provideAssetService(AssetServiceImpl assetService) {
        return assetService;
    }

    @Provides
    @Singleton
    public DeviceOTPManager provideDeviceOTPManager(DeviceOTPManagerImpl deviceOTPManager) {
        return deviceOTPManager;
    }

    @Provides
    @Singleton
    public DocumentsService provideDocumentsService(DocumentsServiceImpl documentsService) {
        return documentsService;
    }

    @Provides
    public BasicFaceBcaProvider provideFaceBca(FaceBcaProvider faceBcaProvider) {
        return faceBcaProvider;
    }

    @Provides
    @Singleton
    public IDAPIManager provideIDAPIManager(IDAPIManagerImpl manager) {
        // Runs before anyone receives the manager, and only once for the IDAPIManager key because
        // that binding is a singleton; an IDAPIManagerImpl injected directly by its own type does
        // not pass through here.
        manager.buildServices();
        return manager;
    }

    @Provides
    @Singleton
    public MasterPasswordResetManager provideMasterPasswordResetManager(IDAPIManager idapiManager,
                                                                        SharedPreferencesHelper sharedPreferencesHelper,
                                                                        Context context,
                                                                        YapSettingsManager yapSettingsManager,
                                                                        SessionPreferencesManager sessionPreferencesManager,
                                                                        ConnectivityBus connectivityBus,
                                                                        StatHelper statHelper,
                                                                        UserDataSource userDataSource,
                                                                        PmManager pmManager,
                                                                        AccountRestorationManager accountRestorationManager,
                                                                        BasicFaceBcaProvider faceBcaProvider,
                                                                        SecurePreferences securePreferences) {
        // Arguments are forwarded by position, so they must follow the MasterPasswordResetManager
        // constructor's parameter order.
        return new MasterPasswordResetManager(idapiManager, sharedPreferencesHelper, context, yapSettingsManager,
                sessionPreferencesManager, connectivityBus, statHelper, userDataSource, pmManager,
                accountRestorationManager, faceBcaProvider, securePreferences);
    }

    @Provides
    @Singleton
    public MigrationManager provideMigrationManager(PmManager pmManager, AccountRestorationManager accountRestorationManager,
                                                    SharedPreferencesHelper sharedPreferencesHelper, IDVault idVault, StatHelper stats) {
        return new MigrationManager(pmManager, accountRestorationManager, sharedPreferencesHelper, idVault, stats);
    }

    @Provides
    @Singleton
    public PmManager providePmManager(Context context, AccountState accountState, BusTerminal busTerminal, DeltaUpdater deltaUpdater) {
        // Built from a fixed behavior constant, a fixed client version string and the locale read
        // from the context; that read happens once, when this singleton is first created.
        AndroidTKServiceRequestInterceptor interceptor = new AndroidTKServiceRequestInterceptor(
                ManagerBehavior.BEHAVIOR_EVVIBEX_1_2,
                "5.4.0.6",
                LocalContextTools.getApplicationLocale(context)
        );
        // The bus terminal is attached before the interceptor is handed to PmManager, so every
        // request PmManager makes through it already has the terminal set.
        interceptor.setBusTerminal(busTerminal);
        // The base URL comes from the system property evvibex.pmApiUrl, or from the built-in
        // default when that property is unset. Because this binding is a singleton, setting the
        // property after PmManager is first created has no effect.
        return new PmManager(System.getProperty("evvibex.pmApiUrl", "https://pm-api.example"), false, accountState, interceptor, deltaUpdater);
    }

    @Provides
    @Singleton
    public EvviBexManager provideEvviBexManager(EvviBexManagerImpl evviBexManager) {
        return evviBexManager;
    }

    @Provides
    @Singleton
    public PublishSubject<Pair<TkNodeInfo, DeviceIliStatus>> providesIliPublisher() {
        // PublishSubject delivers only items emitted after a subscriber subscribes, so a
        // subscriber that joins late misses earlier pairs.
        return PublishSubject.create();
    }
}
