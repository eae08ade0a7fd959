/*
 * Dagger binding that builds a TkBroadcastReceiver and fills its five @Inject fields. attach
 * resolves each field's binding by key through the Linker, getDependencies reports them as
 * member-injection dependencies, get constructs the receiver and then injects it, and
 * injectMembers assigns the fields. Unlike the dispatcher binding, it requests no superclass
 * members binding, so only the receiver's own fields are set. The binding fields are null until
 * attach runs, so injection is only possible after linking.
 */
package com.evvibex.intel.analytics;

import com.evvibex.intel.LifecycleHandler;
import com.evvibex.intel.services.local.BrowserTabStateStorageService;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.tools.AutoLockManager;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} for {@link TkBroadcastReceiver}
 * to inject {@code @Inject} dependencies.
 */
public final class TkBroadcastReceiver$$InjectAdapter extends Binding<TkBroadcastReceiver>
        implements
        Provider<TkBroadcastReceiver>,
        MembersInjector<TkBroadcastReceiver> {
    /**
     * Four of the dependencies are bound as Lazy wrappers, so their targets are created only when
     * the receiver first calls get() on them.
     */
    private Binding<Lazy<AutoLockManager>> autoLockManager;
    private Binding<Lazy<LifecycleHandler>> lifecycleHandler;
    private Binding<Lazy<BrowserTabStateStorageService>> browserTabStateStorageService;
    private Binding<Lazy<SessionPreferencesManager>> sessionPreferencesManager;
    /**
     * The only dependency bound directly; it is resolved as soon as the fields are injected.
     */
    private Binding<SharedPreferencesHelper> sharedPrefHelper;

    public TkBroadcastReceiver$$InjectAdapter() {
        // Passes the provided key, the "members/" key, the non-singleton flag and the requiring
        // class.
        super("com.evvibex.intel.analytics.TkBroadcastReceiver",
                "members/com.evvibex.intel.analytics.TkBroadcastReceiver", false,
                TkBroadcastReceiver.class);
    }

    /**
     * Each key string must match the field's declared type exactly, including the dagger.Lazy
     * wrapper, or linking fails to find the binding.
     */
    @Override
    public void attach(Linker linker) {
        autoLockManager = (Binding<Lazy<AutoLockManager>>)
                linker.requestBinding("dagger.Lazy<com.evvibex.intel.tools.AutoLockManager>",
                TkBroadcastReceiver.class, getClass().getClassLoader());
        lifecycleHandler = (Binding<Lazy<LifecycleHandler>>)
                linker.requestBinding("dagger.Lazy<com.evvibex.intel.LifecycleHandler>",
                        TkBroadcastReceiver.class, getClass().getClassLoader());
        browserTabStateStorageService = (Binding<Lazy<BrowserTabStateStorageService>>)
                linker.requestBinding("dagger.Lazy<com.evvibex.intel.services.local.BrowserTabStateStorageService>",
                        TkBroadcastReceiver.class, getClass().getClassLoader());
        sessionPreferencesManager = (Binding<Lazy<SessionPreferencesManager>>)
                linker.requestBinding("dagger.Lazy<com.evvibex.intel.services.managers.SessionPreferencesManager>",
                        TkBroadcastReceiver.class, getClass().getClassLoader());
        sharedPrefHelper = (Binding<SharedPreferencesHelper>)
                linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper",
                        TkBroadcastReceiver.class, getClass().getClassLoader());
    }

    /**
     * getBindings is left empty because construction needs no arguments.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(autoLockManager);
        injectMembersBindings.add(lifecycleHandler);
        injectMembersBindings.add(browserTabStateStorageService);
        injectMembersBindings.add(sessionPreferencesManager);
        injectMembersBindings.add(sharedPrefHelper);
    }

    /**
     * Builds a fresh, fully injected receiver on every call.
     */
    @Override
    public TkBroadcastReceiver get() {
        TkBroadcastReceiver result = new TkBroadcastReceiver();
        injectMembers(result);
        return result;
    }

    /**
     * Each get() on a binding here returns the Lazy wrapper or helper, which is then stored in the
     * matching receiver field.
     */
    @Override
    public void injectMembers(TkBroadcastReceiver object) {
        object.autoLockManager = autoLockManager.get();
        object.lifecycleHandler = lifecycleHandler.get();
        object.browserTabStateStorageService = browserTabStateStorageService.get();
        object.sessionPreferencesManager = sessionPreferencesManager.get();
        object.sharedPrefHelper = sharedPrefHelper.get();
    }
}
