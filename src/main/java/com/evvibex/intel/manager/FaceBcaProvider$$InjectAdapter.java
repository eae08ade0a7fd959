package com.evvibex.intel.manager;

import android.content.Context;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<FaceBcaProvider>} implementation which satisfies
 * requests for this type and it's subtypes normally via
 * {@code FaceBcaProvider(...)} while supporting further injections
 * of subclasses using the {@code @Inject}-annotated
 * members or their respective {@code Binding}s.
 *
 */
public final class FaceBcaProvider$$InjectAdapter extends Binding<FaceBcaProvider> implements Provider<FaceBcaProvider>, MembersInjector<FaceBcaProvider> {
  private Binding<BCAManager> bcaManager;
  private Binding<Context> context;
  private Binding<Lazy<IDAPIManager>> idapiManagerLazy;
  private Binding<DeviceOTPManager> deviceOTPManager;

  /** Creates a new binding to {@code FaceBcaProvider}. */
  public FaceBcaProvider$$InjectAdapter() {
    // The first key is the provided type and the second the members-injection key. false marks the
    // binding as not a singleton.
    super("com.evvibex.intel.manager.FaceBcaProvider", "members/com.evvibex.intel.manager.FaceBcaProvider", false, FaceBcaProvider.class);
  }

  /**
   * This hook provides the framework a chance to allow the binding to have its dependencies passed in.
   */
  @Override public void attach(Linker linker) {
    // Keys must match the field types in FaceBcaProvider exactly. The Lazy key defers building
    // IDAPIManager until get() is called on it.
    bcaManager = (Binding<BCAManager>) linker.requestBinding("com.evvibex.intel.manager.BCAManager", FaceBcaProvider.class, FaceBcaProvider$$InjectAdapter.class.getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", FaceBcaProvider.class, FaceBcaProvider$$InjectAdapter.class.getClassLoader());
    idapiManagerLazy = (Binding<Lazy<IDAPIManager>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.manager.IDAPIManager>", FaceBcaProvider.class, FaceBcaProvider$$InjectAdapter.class.getClassLoader());
    deviceOTPManager = (Binding<DeviceOTPManager>) linker.requestBinding("com.evvibex.intel.manager.DeviceOTPManager", FaceBcaProvider.class, FaceBcaProvider$$InjectAdapter.class.getClassLoader());
  }

  /**
   * Returns a new instance with its members injected.
   */
  @Override public FaceBcaProvider get() {
    // Uses the no-argument constructor, so every dependency arrives by field injection and stays
    // unset until injectMembers returns.
    FaceBcaProvider result = new FaceBcaProvider();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance, satisfying its' dependencies.
   */
  @Override public void injectMembers(FaceBcaProvider object) {
    // attach() must have run before this, otherwise these bindings are null.
    object.bcaManager = bcaManager.get();
    object.context = context.get();
    object.idapiManagerLazy = idapiManagerLazy.get();
    object.deviceOTPManager = deviceOTPManager.get();
  }

  /** adds the dependencies for this subclass to the set. */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are members-injection dependencies and none are constructor ones, which matches
    // get().
    injectMembersBindings.add(bcaManager);
    injectMembersBindings.add(context);
    injectMembersBindings.add(idapiManagerLazy);
    injectMembersBindings.add(deviceOTPManager);
  }

}
