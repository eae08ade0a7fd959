/*
 * Supplies AutoLockManager instances to the Dagger 1 object graph. The Linker first calls attach
 * to resolve bindings for Context, SharedPreferencesHelper and LifecycleHandler. Then get builds
 * the object from the first two and fills the third through injectMembers. The flag true passed to
 * the Binding constructor marks this as a singleton binding, matching the @Singleton class.
 */
package com.evvibex.intel.tools;

import android.content.Context;

import com.evvibex.intel.LifecycleHandler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code @Inject} annotated constructors.
 */
public final class AutoLockManager$$InjectAdapter
    extends Binding<AutoLockManager>
    implements Provider<AutoLockManager>,
               MembersInjector<AutoLockManager> {
  // Constructor Parameters
  private Binding<Context> parameter_context;
  private Binding<SharedPreferencesHelper> parameter_sharedPrefHelper;

  // Members Fields
  private Binding<LifecycleHandler> field_lifecycleHandler;

  public AutoLockManager$$InjectAdapter() {
    super("com.evvibex.intel.tools.AutoLockManager", "members/com.evvibex.intel.tools.AutoLockManager", true, AutoLockManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    parameter_context = (Binding<Context>) linker.requestBinding("android.content.Context", AutoLockManager.class, AutoLockManager$$InjectAdapter.class.getClassLoader());
    parameter_sharedPrefHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", AutoLockManager.class, AutoLockManager$$InjectAdapter.class.getClassLoader());
    // Requested with AutoLockManager.class as the requiring type, so a missing LifecycleHandler
    // binding is reported against that class.
    field_lifecycleHandler = (Binding<LifecycleHandler>) linker.requestBinding("com.evvibex.intel.LifecycleHandler", AutoLockManager.class, AutoLockManager$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Constructor inputs go into getBindings and the field into injectMembersBindings, so the
      // Linker can check that both sets resolve before get runs.
      getBindings.add(parameter_context);
      getBindings.add(parameter_sharedPrefHelper);
      injectMembersBindings.add(field_lifecycleHandler);
  }

  @Override
  public AutoLockManager get() {
    AutoLockManager result = new AutoLockManager(parameter_context.get(), parameter_sharedPrefHelper.get());
    // Field injection happens only after the constructor returns, so lifecycleHandler is still
    // null inside the AutoLockManager constructor. hasExpired depends on it having been set here.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AutoLockManager object) {
    object.lifecycleHandler = field_lifecycleHandler.get();
  }

}
