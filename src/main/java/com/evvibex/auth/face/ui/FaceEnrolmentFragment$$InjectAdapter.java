/*
 * Supplies FaceEnrolmentFragment instances to a Dagger 1 object graph. The linker first calls
 * attach to resolve one binding per injected dependency, plus the superclass members binding.
 * getDependencies then reports all of them as member-injection dependencies, and get or
 * injectMembers read them, so neither works before attach has run.
 */
package com.evvibex.auth.face.ui;

import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.auth.face.FaceEnrollManager;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.tools.DialogEventPublisher;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates FaceEnrolmentFragment and fills its five injected fields, then runs
 * injection for EvviBexDialogFragment.
 */
public final class FaceEnrolmentFragment$$InjectAdapter extends Binding<FaceEnrolmentFragment> implements Provider<FaceEnrolmentFragment>, MembersInjector<FaceEnrolmentFragment> {
  /**
   * Each binding field stays null until attach runs; injectMembers copies each one's value into
   * the fragment field of the same name.
   */
  private Binding<DialogEventPublisher> dialogEventPublisher;
  private Binding<AccountState> accountState;
  private Binding<FaceEnrollManager> enrollManager;
  private Binding<SubscriptionManager> subscriptionManager;
  private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
  private Binding<EvviBexDialogFragment> supertype;

  /**
   * Registers under both the plain class key and the members/ key with the singleton flag false,
   * and get() builds a new fragment on every call.
   */
  public FaceEnrolmentFragment$$InjectAdapter() {
    super("com.evvibex.auth.face.ui.FaceEnrolmentFragment", "members/com.evvibex.auth.face.ui.FaceEnrolmentFragment", false, FaceEnrolmentFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    dialogEventPublisher = (Binding<DialogEventPublisher>) linker.requestBinding("com.evvibex.tools.DialogEventPublisher", FaceEnrolmentFragment.class, FaceEnrolmentFragment$$InjectAdapter.class.getClassLoader());
    accountState = (Binding<AccountState>) linker.requestBinding("com.evvibex.api.v0.modules.AccountState", FaceEnrolmentFragment.class, FaceEnrolmentFragment$$InjectAdapter.class.getClassLoader());
    enrollManager = (Binding<FaceEnrollManager>) linker.requestBinding("com.evvibex.auth.face.FaceEnrollManager", FaceEnrolmentFragment.class, FaceEnrolmentFragment$$InjectAdapter.class.getClassLoader());
    subscriptionManager = (Binding<SubscriptionManager>) linker.requestBinding("com.evvibex.bus.SubscriptionManager", FaceEnrolmentFragment.class, FaceEnrolmentFragment$$InjectAdapter.class.getClassLoader());
    sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", FaceEnrolmentFragment.class, FaceEnrolmentFragment$$InjectAdapter.class.getClassLoader());
    // The superclass is looked up only by its members/ key, because this adapter uses it only for
    // field injection, never to provide an instance.
    supertype = (Binding<EvviBexDialogFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexDialogFragment", FaceEnrolmentFragment.class, FaceEnrolmentFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go to injectMembersBindings and none to getBindings, since the fragment is built
    // with a no-argument constructor and needs only field injection.
    injectMembersBindings.add(dialogEventPublisher);
    injectMembersBindings.add(accountState);
    injectMembersBindings.add(enrollManager);
    injectMembersBindings.add(subscriptionManager);
    injectMembersBindings.add(sharedPreferencesHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FaceEnrolmentFragment get() {
    // Uses the same no-argument constructor as create(), then fills fields through injectMembers.
    FaceEnrolmentFragment result = new FaceEnrolmentFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FaceEnrolmentFragment object) {
    object.dialogEventPublisher = dialogEventPublisher.get();
    object.accountState = accountState.get();
    object.enrollManager = enrollManager.get();
    object.subscriptionManager = subscriptionManager.get();
    object.sharedPreferencesHelper = sharedPreferencesHelper.get();
    // The EvviBexDialogFragment fields are injected through the supertype binding after the five
    // fields declared on this fragment.
    supertype.injectMembers(object);
  }
}
