/*
 * Tells the object graph how to build the identity storage on the device and the factor manager.
 * complete = false lets the module depend on bindings it does not provide, such as the Context the
 * helper needs. library = true lets a provider go unused by every injection point. Every provider
 * is @Singleton, so each type is built once per graph.
 */
package com.evvibex.intel.dagger;

import android.content.Context;

import com.evvibex.intel.manager.BCAManager;
import com.evvibex.intel.manager.BCAManagerImpl;
import com.evvibex.intel.manager.storage.DAOHelper;
import com.evvibex.intel.manager.storage.DeviceDataSource;
import com.evvibex.intel.manager.storage.DeviceDataSourceImpl;
import com.evvibex.intel.manager.storage.IDAOHelper;
import com.evvibex.intel.manager.storage.ProfileSettingDataSource;
import com.evvibex.intel.manager.storage.ProfileSettingDataSourceImpl;
import com.evvibex.intel.manager.storage.UserDataSource;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * The identity data kept on the device: one yap.db helper shared by the user, device and profile
 * setting sources, and the BCA factor manager.
 */
@Module(complete = false, library = true)
public class YapModule {

    /**
     * Built once, so the user, device and profile setting sources all receive this same helper
     * instance.
     */
    @Provides
    @Singleton
    public IDAOHelper provideDAOHelper(Context context) {
        return new DAOHelper(context);
    }

    @Provides
    @Singleton
    public UserDataSource provideUserDataSource(IDAOHelper daoHelper) {
        return new UserDataSource(daoHelper);
    }

    @Provides
    @Singleton
    public DeviceDataSource provideDeviceDataSource(IDAOHelper daoHelper) {
        return new DeviceDataSourceImpl(daoHelper);
    }

    @Provides
    @Singleton
    public ProfileSettingDataSource provideProfileSettingDataSource(IDAOHelper daoHelper) {
        return new ProfileSettingDataSourceImpl(daoHelper);
    }

    @Provides
    @Singleton
    public BCAManager provideBCAManager(BCAManagerImpl bcaManager) {
        // Binds the interface to an implementation the graph constructs itself, so BCAManagerImpl
        // gets its own dependencies injected.
        return bcaManager;
    }
}
