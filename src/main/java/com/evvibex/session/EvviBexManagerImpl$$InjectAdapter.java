/*
 * A Dagger 1 binding that builds EvviBexManagerImpl through its injecting constructor. The graph
 * first calls attach, which asks the linker for the binding of each of the fifteen dependencies by
 * key. getDependencies then reports those bindings so the graph can link and check them. Only
 * after that may get() run: it reads each dependency's current value and passes them in
 * constructor order. Calling get() before attach fails on the still-null fields.
 */
package com.evvibex.session;

import android.content.Context;

import com.securepreferences.SecurePreferences;
import com.evvibex.api.v0.PmManager;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.manager.BasicFaceBcaProvider;
import com.evvibex.intel.manager.DeviceOTPManager;
import com.evvibex.intel.manager.IDAPIManager;
import com.evvibex.intel.manager.MigrationManager;
import com.evvibex.intel.manager.storage.UserDataSource;
import com.evvibex.intel.manager.storage.YapSettingsManager;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EvviBexManagerImpl$$InjectAdapter extends Binding<EvviBexManagerImpl>
        implements Provider<EvviBexManagerImpl> {
    /**
     * Each field stays null until attach fills it; their types mirror the constructor's parameters
     * one for one.
     */
    private Binding<Context> context;
    private Binding<IDAPIManager> idapiManager;
    private Binding<DeviceOTPManager> deviceOTPManager;
    private Binding<YapSettingsManager> yapSettingsManager;
    private Binding<StatHelper> statHelper;
    private Binding<SessionPreferencesManager> sessionPreferencesManager;
    private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
    private Binding<PmManager> pmManager;
    private Binding<AccountRestorationManager> accountRestorationManager;
    private Binding<ConnectivityBus> connectivityBus;
    private Binding<BasicFaceBcaProvider> faceBcaProvider;
    private Binding<SecurePreferences> securePreferences;
    private Binding<IDVault> idVault;
    private Binding<UserDataSource> userDataSource;
    private Binding<Lazy<MigrationManager>> migrationManagerLazy;

    public EvviBexManagerImpl$$InjectAdapter() {
        // The provide key is the class's full name, and the members key adds the members/ prefix.
        // false marks the binding as not a singleton, so it builds a new manager on every get().
        // The class is named as the requester when linking reports an error.
        super("com.evvibex.session.EvviBexManagerImpl", "members/com.evvibex.session.EvviBexManagerImpl",
                false, EvviBexManagerImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        // The loader this adapter came from is passed with every request, so the linker looks up
        // those keys' bindings through it.
        ClassLoader loader = EvviBexManagerImpl$$InjectAdapter.class.getClassLoader();
        // Keys are the dependency types' full names as strings and must equal the keys those types
        // are bound under. A type renamed without its key fails only at link time. The casts are
        // unchecked because the linker hands back a wildcard binding.
        context = (Binding<Context>) linker.requestBinding("android.content.Context", EvviBexManagerImpl.class, loader);
        idapiManager = (Binding<IDAPIManager>) linker.requestBinding("com.evvibex.intel.manager.IDAPIManager", EvviBexManagerImpl.class, loader);
        deviceOTPManager = (Binding<DeviceOTPManager>) linker.requestBinding("com.evvibex.intel.manager.DeviceOTPManager", EvviBexManagerImpl.class, loader);
        yapSettingsManager = (Binding<YapSettingsManager>) linker.requestBinding("com.evvibex.intel.manager.storage.YapSettingsManager", EvviBexManagerImpl.class, loader);
        statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", EvviBexManagerImpl.class, loader);
        sessionPreferencesManager = (Binding<SessionPreferencesManager>) linker.requestBinding("com.evvibex.intel.services.managers.SessionPreferencesManager", EvviBexManagerImpl.class, loader);
        sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", EvviBexManagerImpl.class, loader);
        pmManager = (Binding<PmManager>) linker.requestBinding("com.evvibex.api.v0.PmManager", EvviBexManagerImpl.class, loader);
        accountRestorationManager = (Binding<AccountRestorationManager>) linker.requestBinding("com.evvibex.session.AccountRestorationManager", EvviBexManagerImpl.class, loader);
        connectivityBus = (Binding<ConnectivityBus>) linker.requestBinding("com.evvibex.bus.ConnectivityBus", EvviBexManagerImpl.class, loader);
        faceBcaProvider = (Binding<BasicFaceBcaProvider>) linker.requestBinding("com.evvibex.intel.manager.BasicFaceBcaProvider", EvviBexManagerImpl.class, loader);
        securePreferences = (Binding<SecurePreferences>) linker.requestBinding("com.securepreferences.SecurePreferences", EvviBexManagerImpl.class, loader);
        idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", EvviBexManagerImpl.class, loader);
        userDataSource = (Binding<UserDataSource>) linker.requestBinding("com.evvibex.intel.manager.storage.UserDataSource", EvviBexManagerImpl.class, loader);
        // The Lazy key makes the linker supply a wrapper, so the migration manager is created only
        // when get is first called on it, not together with this manager.
        migrationManagerLazy = (Binding<Lazy<MigrationManager>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.manager.MigrationManager>", EvviBexManagerImpl.class, loader);
    }

    @Override
    public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembersBindings) {
        get.add(context);
        get.add(idapiManager);
        get.add(deviceOTPManager);
        get.add(yapSettingsManager);
        get.add(statHelper);
        get.add(sessionPreferencesManager);
        get.add(sharedPreferencesHelper);
        get.add(pmManager);
        get.add(accountRestorationManager);
        get.add(connectivityBus);
        get.add(faceBcaProvider);
        get.add(securePreferences);
        get.add(idVault);
        get.add(userDataSource);
        get.add(migrationManagerLazy);
    }

    @Override
    public EvviBexManagerImpl get() {
        // Arguments follow the constructor's parameter order, and all fifteen types differ, so a
        // swapped pair would not compile. Each dependency's get() returns whatever its own binding
        // supplies, whether new or shared.
        return new EvviBexManagerImpl(context.get(), idapiManager.get(), deviceOTPManager.get(), yapSettingsManager.get(),
                statHelper.get(), sessionPreferencesManager.get(), sharedPreferencesHelper.get(), pmManager.get(),
                accountRestorationManager.get(), connectivityBus.get(), faceBcaProvider.get(), securePreferences.get(),
                idVault.get(), userDataSource.get(), migrationManagerLazy.get());
    }
}
