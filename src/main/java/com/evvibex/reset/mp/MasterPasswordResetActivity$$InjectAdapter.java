/*
 * Dagger binding that builds and fills MasterPasswordResetActivity. attach asks the linker for
 * bindings of the three injected field types and of EvviBexActivity's members, and getDependencies
 * reports them so the graph can link and check them. get and injectMembers then read a value from
 * each binding, so attach must run first, because the binding fields stay null until it does.
 */
package com.evvibex.reset.mp;

import com.evvibex.bus.BusTerminal;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.intel.EvviBexActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MasterPasswordResetActivity$$InjectAdapter extends Binding<MasterPasswordResetActivity> implements Provider<MasterPasswordResetActivity>, MembersInjector<MasterPasswordResetActivity> {
  private Binding<MasterPasswordResetManager> masterPasswordResetManager;
  private Binding<SubscriptionManager> subscriptionManager;
  private Binding<BusTerminal> busTerminal;
  private Binding<EvviBexActivity> supertype;

  public MasterPasswordResetActivity$$InjectAdapter() {
    // The first key serves requests for the activity itself and the "members/" key serves
    // field-only injection; false marks the binding as not a singleton, so each get call builds a
    // new activity.
    super("com.evvibex.reset.mp.MasterPasswordResetActivity", "members/com.evvibex.reset.mp.MasterPasswordResetActivity", false, MasterPasswordResetActivity.class);
  }

  @Override public void attach(Linker linker) {
    masterPasswordResetManager = (Binding<MasterPasswordResetManager>) linker.requestBinding("com.evvibex.reset.mp.MasterPasswordResetManager", MasterPasswordResetActivity.class, MasterPasswordResetActivity$$InjectAdapter.class.getClassLoader());
    subscriptionManager = (Binding<SubscriptionManager>) linker.requestBinding("com.evvibex.bus.SubscriptionManager", MasterPasswordResetActivity.class, MasterPasswordResetActivity$$InjectAdapter.class.getClassLoader());
    busTerminal = (Binding<BusTerminal>) linker.requestBinding("com.evvibex.bus.BusTerminal", MasterPasswordResetActivity.class, MasterPasswordResetActivity$$InjectAdapter.class.getClassLoader());
    // The parent is requested under its "members/" key because only its injected fields are needed
    // here, never an instance of it.
    supertype = (Binding<EvviBexActivity>) linker.requestBinding("members/com.evvibex.intel.EvviBexActivity", MasterPasswordResetActivity.class, MasterPasswordResetActivity$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are listed as members-injection dependencies rather than get dependencies because
    // they are read only while filling fields, not as constructor arguments.
    injectMembersBindings.add(masterPasswordResetManager);
    injectMembersBindings.add(subscriptionManager);
    injectMembersBindings.add(busTerminal);
    injectMembersBindings.add(supertype);
  }

  @Override public MasterPasswordResetActivity get() {
    MasterPasswordResetActivity result = new MasterPasswordResetActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(MasterPasswordResetActivity object) {
    object.masterPasswordResetManager = masterPasswordResetManager.get();
    object.subscriptionManager = subscriptionManager.get();
    object.busTerminal = busTerminal.get();
    // Own fields are set first, then EvviBexActivity's injected members.
    supertype.injectMembers(object);
  }
}
