/*
 * Creates and fills in NotificationReceiver instances for Dagger's object graph. The constructor
 * registers a provision key and a members-injection key. attach resolves one Lazy binding per
 * injected field through the Linker, and getDependencies reports those bindings to the graph. get
 * and injectMembers then copy a Lazy from each binding into the receiver's fields. attach must run
 * before get or injectMembers, because until then the five binding fields are null and
 * injectMembers would throw.
 */
package com.evvibex.intel.ui.oob;

import com.squareup.otto.Bus;
import com.evvibex.core.IDDeviceNotificationManager;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.manager.IDAPIManager;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} responsible for injecting dependencies
 * into {@code @Inject}-annotated members on a {@code NotificationReceiver}.
 */
public final class NotificationReceiver$$InjectAdapter extends Binding<NotificationReceiver> implements Provider<NotificationReceiver>, MembersInjector<NotificationReceiver> {
  private Binding<Lazy<StatHelper>> statHelperLazy;
  private Binding<Lazy<Bus>> busLazy;
  private Binding<Lazy<IDDeviceNotificationManager>> idDeviceNotificationManagerLazy;
  private Binding<Lazy<IDAPIManager>> idapiManagerLazy;
  private Binding<Lazy<SharedPreferencesHelper>> sharedPreferencesLazy;

  public NotificationReceiver$$InjectAdapter() {
    // The first key serves provision and the second serves members injection; false marks the
    // binding as not a singleton, so each get call builds a new receiver.
    super("com.evvibex.intel.ui.oob.NotificationReceiver", "members/com.evvibex.intel.ui.oob.NotificationReceiver", false, NotificationReceiver.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each requested key names a Lazy wrapper, so the receiver holds deferred handles rather than
    // the StatHelper, Bus or managers themselves, with NotificationReceiver.class passed as the
    // requester.
    statHelperLazy = (Binding<Lazy<StatHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>", NotificationReceiver.class, getClass().getClassLoader());
    busLazy = (Binding<Lazy<Bus>>) linker.requestBinding("dagger.Lazy<com.squareup.otto.Bus>", NotificationReceiver.class, getClass().getClassLoader());
    idDeviceNotificationManagerLazy = (Binding<Lazy<IDDeviceNotificationManager>>) linker.requestBinding("dagger.Lazy<com.evvibex.core.IDDeviceNotificationManager>", NotificationReceiver.class, getClass().getClassLoader());
    idapiManagerLazy = (Binding<Lazy<IDAPIManager>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.manager.IDAPIManager>", NotificationReceiver.class, getClass().getClassLoader());
    sharedPreferencesLazy = (Binding<Lazy<SharedPreferencesHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.tools.SharedPreferencesHelper>", NotificationReceiver.class, getClass().getClassLoader());
  }

  /**
   * Used internally to follow dependencies and collect bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five bindings go into the members-injection set and none into the provision set, because
    // the receiver's dependencies are fields and its constructor takes no arguments.
    injectMembersBindings.add(statHelperLazy);
    injectMembersBindings.add(busLazy);
    injectMembersBindings.add(idDeviceNotificationManagerLazy);
    injectMembersBindings.add(idapiManagerLazy);
    injectMembersBindings.add(sharedPreferencesLazy);
  }

  @Override
  public NotificationReceiver get() {
    // The receiver is built with its no-argument constructor and its fields are filled before it
    // is returned.
    NotificationReceiver result = new NotificationReceiver();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NotificationReceiver object) {
    object.statHelperLazy = statHelperLazy.get();
    object.busLazy = busLazy.get();
    object.idDeviceNotificationManagerLazy = idDeviceNotificationManagerLazy.get();
    object.idapiManagerLazy = idapiManagerLazy.get();
    object.sharedPreferencesLazy = sharedPreferencesLazy.get();
  }
}
