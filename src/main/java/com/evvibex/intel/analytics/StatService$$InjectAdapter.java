/*
 * Provides and field-injects `StatService` for a Dagger 1 object graph. `attach` resolves the four
 * field bindings through the `Linker`. `getDependencies` reports them so the graph can validate
 * and link them. `get` and `injectMembers` then read a value from each one. `attach` has to run
 * before `get` or `injectMembers`, because until then every binding field is null.
 */
package com.evvibex.intel.analytics;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.evvibex.intel.manager.storage.DeviceDataSource;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class StatService$$InjectAdapter extends Binding<StatService>
        implements Provider<StatService>, MembersInjector<StatService>
{
    private Binding<Lazy<MetricComposer>> metricComposerLazy;
    private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
    private Binding<MixpanelAPI> mixpanelAPI;
    private Binding<DeviceDataSource> deviceDataSource;

    public StatService$$InjectAdapter()
    {
        // The arguments are the provide key, the members-injection key, `false` for a binding that
        // is not a singleton, and the class whose members it injects.
        super("com.evvibex.intel.analytics.StatService", "members/com.evvibex.intel.analytics.StatService", false, StatService.class);
    }

    @Override
    public void attach(Linker linker)
    {
        // Requesting the `Lazy` key gives `StatService` a handle that creates `MetricComposer`
        // only on its first `get()`.
        metricComposerLazy = (Binding<Lazy<MetricComposer>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.MetricComposer>", StatService.class, StatService$$InjectAdapter.class.getClassLoader());
        sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", StatService.class, StatService$$InjectAdapter.class.getClassLoader());
        mixpanelAPI = (Binding<MixpanelAPI>) linker.requestBinding("com.mixpanel.android.mpmetrics.MixpanelAPI", StatService.class, StatService$$InjectAdapter.class.getClassLoader());
        deviceDataSource = (Binding<DeviceDataSource>) linker.requestBinding("com.evvibex.intel.manager.storage.DeviceDataSource", StatService.class, StatService$$InjectAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // All four bindings go to `injectMembersBindings` and none to `getBindings`, because `get`
        // uses the no-argument constructor and needs nothing to build the instance.
        injectMembersBindings.add(metricComposerLazy);
        injectMembersBindings.add(sharedPreferencesHelper);
        injectMembersBindings.add(mixpanelAPI);
        injectMembersBindings.add(deviceDataSource);
    }

    @Override
    public StatService get()
    {
        // The service is built with its public no-argument constructor and filled in afterwards,
        // so `get` and an externally created instance pass through the same `injectMembers` path.
        StatService result = new StatService();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(StatService object)
    {
        object.metricComposerLazy = metricComposerLazy.get();
        object.sharedPreferencesHelper = sharedPreferencesHelper.get();
        object.mixpanelAPI = mixpanelAPI.get();
        object.deviceDataSource = deviceDataSource.get();
    }
}
