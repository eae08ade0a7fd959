/*
 * Wires PerformCryptoNormalizationActivity into a Dagger object graph. attach has to run first,
 * because it fetches from the linker the bindings for the view model, the preferences helper and
 * the members-only binding of EvviBexActivity. getDependencies reports all three as member
 * dependencies. get and injectMembers then read them, setting the two subclass fields before
 * handing the instance to the supertype binding.
 */
package com.evvibex.crypto.normalization;

import com.evvibex.intel.EvviBexActivity;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that sets vm and sharedPreferencesHelper, then the fields injected into
 * EvviBexActivity.
 */
public final class PerformCryptoNormalizationActivity$$InjectAdapter extends Binding<PerformCryptoNormalizationActivity> implements Provider<PerformCryptoNormalizationActivity>, MembersInjector<PerformCryptoNormalizationActivity> {
  private Binding<ViewModelCryptoNormalization> vm;

  private Binding<SharedPreferencesHelper> sharedPreferencesHelper;

  /**
   * The "members/" key gives a binding that only injects into an existing instance and never
   * constructs an EvviBexActivity.
   */
  private Binding<EvviBexActivity> supertype;

  public PerformCryptoNormalizationActivity$$InjectAdapter() {
    // The first key is the provide key and the second the members key. The false marks the binding
    // as not a singleton, so every get() builds a new activity.
    super(
    		"com.evvibex.crypto.normalization.PerformCryptoNormalizationActivity",
    		"members/com.evvibex.crypto.normalization.PerformCryptoNormalizationActivity",
    		false,
    		PerformCryptoNormalizationActivity.class
       );
  }

  /**
   * Links to dependent bindings and sets up the object graph.
   * @param linker
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    vm = (Binding<ViewModelCryptoNormalization>) linker.requestBinding(
        "com.evvibex.crypto.normalization.ViewModelCryptoNormalization", PerformCryptoNormalizationActivity.class, PerformCryptoNormalizationActivity$$InjectAdapter.class.getClassLoader());
    sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding(
        "com.evvibex.intel.tools.SharedPreferencesHelper", PerformCryptoNormalizationActivity.class, PerformCryptoNormalizationActivity$$InjectAdapter.class.getClassLoader());
    // The trailing false lets EvviBexActivity be accepted even if it has no injected members of
    // its own.
    supertype = (Binding<EvviBexActivity>) linker.requestBinding(
        "members/com.evvibex.intel.EvviBexActivity", PerformCryptoNormalizationActivity.class, PerformCryptoNormalizationActivity$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Adds the bindings needed for member injection.
   * @param parameters
   * @param members
   */
  @Override
  public void getDependencies(Set<Binding<?>> parameters, Set<Binding<?>> members) {
    // Parameters stay empty because the activity is built with its no-argument constructor.
    members.add(vm);
    members.add(sharedPreferencesHelper);
    members.add(supertype);
  }

  /**
   * Returns a new instance with its members injected.
   */
  @Override
  public PerformCryptoNormalizationActivity get() {
    PerformCryptoNormalizationActivity result = new PerformCryptoNormalizationActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects members into {@code injectClass}.
   * @param injectClass
   */
  @Override
  public void injectMembers(PerformCryptoNormalizationActivity injectClass) {
    injectClass.vm = vm.get();
    injectClass.sharedPreferencesHelper = sharedPreferencesHelper.get();
    // The subclass fields are set before the inherited ones, and both are set on the same
    // instance.
    supertype.injectMembers(injectClass);
  }

}
