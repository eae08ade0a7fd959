/*
 * Dagger binding that builds a StatServiceJobDispatcher and fills its four @Inject fields, plus
 * the fields its JobService superclass declares. attach resolves each dependency by its key string
 * through the Linker, getDependencies reports them all as member-injection dependencies, and get
 * constructs the dispatcher and then runs injectMembers on it. The binding fields stay null until
 * attach has run, so get and injectMembers only work after linking.
 */
package com.evvibex.intel.analytics;

import com.firebase.jobdispatcher.JobService;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.evvibex.intel.manager.storage.DeviceDataSource;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class StatServiceJobDispatcher$$InjectAdapter extends Binding<StatServiceJobDispatcher> implements Provider<StatServiceJobDispatcher>, MembersInjector<StatServiceJobDispatcher> {
    private Binding<Lazy<MetricComposer>> metricComposerLazy;
    private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
    private Binding<MixpanelAPI> mixpanelAPI;
    private Binding<DeviceDataSource> deviceDataSource;
    private Binding<JobService> supertype;

    public StatServiceJobDispatcher$$InjectAdapter() {
        // Passes the key this binding provides, the "members/" key it injects under, the
        // non-singleton flag and the class that requires it.
        super("com.evvibex.intel.analytics.StatServiceJobDispatcher", "members/com.evvibex.intel.analytics.StatServiceJobDispatcher", false, StatServiceJobDispatcher.class);
    }

    @Override public void attach(Linker linker) {
        metricComposerLazy = (Binding<Lazy<MetricComposer>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.MetricComposer>", StatServiceJobDispatcher.class, getClass().getClassLoader());
        sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", StatServiceJobDispatcher.class, getClass().getClassLoader());
        mixpanelAPI = (Binding<MixpanelAPI>) linker.requestBinding("com.mixpanel.android.mpmetrics.MixpanelAPI", StatServiceJobDispatcher.class, getClass().getClassLoader());
        deviceDataSource = (Binding<DeviceDataSource>) linker.requestBinding("com.evvibex.intel.manager.storage.DeviceDataSource", StatServiceJobDispatcher.class, getClass().getClassLoader());
        // The "members/" key asks for JobService's members injector rather than a provider, so
        // only the superclass's own fields are filled from it.
        supertype = (Binding<JobService>) linker.requestBinding("members/com.firebase.jobdispatcher.JobService", StatServiceJobDispatcher.class, getClass().getClassLoader(), false, true);
    }

    /**
     * getBindings stays empty because the no-argument constructor needs nothing; every dependency
     * here is a field dependency.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(metricComposerLazy);
        injectMembersBindings.add(sharedPreferencesHelper);
        injectMembersBindings.add(mixpanelAPI);
        injectMembersBindings.add(deviceDataSource);
        injectMembersBindings.add(supertype);
    }

    @Override public StatServiceJobDispatcher get() {
        StatServiceJobDispatcher result = new StatServiceJobDispatcher();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(StatServiceJobDispatcher object) {
        // The field receives the Lazy itself, so MetricComposer is not created until the
        // dispatcher first calls get() on it.
        object.metricComposerLazy = metricComposerLazy.get();
        object.sharedPreferencesHelper = sharedPreferencesHelper.get();
        object.mixpanelAPI = mixpanelAPI.get();
        object.deviceDataSource = deviceDataSource.get();
        // Superclass injection runs after the subclass fields are set; without it any @Inject
        // fields declared on JobService would stay unset.
        supertype.injectMembers(object);
    }
}
