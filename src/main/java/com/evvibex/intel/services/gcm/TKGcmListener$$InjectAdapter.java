/*
 * Performs Dagger field injection for the messaging listener service. attach resolves bindings by
 * key for the listener's three injected fields and for its superclass. getDependencies reports all
 * of them as members-injection dependencies. injectMembers copies each resolved value into the
 * instance and then lets the superclass binding inject that class's own members. attach must run
 * before get or injectMembers, because the binding fields stay null until then.
 */
package com.evvibex.intel.services.gcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.evvibex.core.IDDeviceNotificationManager;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TKGcmListener$$InjectAdapter extends Binding<TKGcmListener> implements Provider<TKGcmListener>, MembersInjector<TKGcmListener> {
    private Binding<Lazy<IDDeviceNotificationManager>> idDeviceNotificationManagerLazy;
    private Binding<Lazy<StatHelper>> statHelperLazy;
    private Binding<SharedPreferencesHelper> sharedPreferencesHelper;

    private Binding<FirebaseMessagingService> supertype;

    public TKGcmListener$$InjectAdapter() {
        // The first key is the provide key and the "members/" key is the members-injection key;
        // false marks the binding as not a singleton, so each get call builds a new listener.
        super("com.evvibex.intel.services.gcm.TKGcmListener", "members/com.evvibex.intel.services.gcm.TKGcmListener", false, TKGcmListener.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        idDeviceNotificationManagerLazy = (Binding<Lazy<IDDeviceNotificationManager>>) linker.requestBinding("dagger.Lazy<com.evvibex.core.IDDeviceNotificationManager>", TKGcmListener.class, TKGcmListener$$InjectAdapter.class.getClassLoader());
        statHelperLazy = (Binding<Lazy<StatHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>", TKGcmListener.class, TKGcmListener$$InjectAdapter.class.getClassLoader());
        sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", TKGcmListener.class, TKGcmListener$$InjectAdapter.class.getClassLoader());
        // The superclass is requested only by its members key, with flags that let linking succeed
        // even when that class declares no injectable members.
        supertype = (Binding<FirebaseMessagingService>) linker.requestBinding("members/com.google.firebase.messaging.FirebaseMessagingService", TKGcmListener.class, TKGcmListener$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into the members set and none into the get set, because the
        // listener is built with its no-argument constructor and receives dependencies only
        // through its fields.
        injectMembersBindings.add(idDeviceNotificationManagerLazy);
        injectMembersBindings.add(statHelperLazy);
        injectMembersBindings.add(sharedPreferencesHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public TKGcmListener get() {
        TKGcmListener result = new TKGcmListener();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(TKGcmListener object) {
        // The Lazy bindings hand out Lazy wrappers, so the notification manager and stat helper
        // are only created when the listener first calls get on them.
        object.idDeviceNotificationManagerLazy = idDeviceNotificationManagerLazy.get();
        object.statHelperLazy = statHelperLazy.get();
        object.sharedPreferencesHelper = sharedPreferencesHelper.get();
        supertype.injectMembers(object);
    }

}
