/*
 * Dagger members-injection binding that fills the injected fields of an existing
 * AssetSelectionWindow. attach() resolves one binding per injected field, plus the FloatingWindow
 * members binding. getDependencies() reports all of them to the graph. injectMembers() copies each
 * binding's value into the window and then lets the superclass binding fill the inherited fields.
 * attach() must run before injectMembers(), because the binding fields stay null until it does.
 */
package com.evvibex.autofiller.window;

import com.evvibex.autofiller.model.InstantLogInState;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.tools.DomainValidator;
import com.evvibex.storage.InstantLoginDataSource;
import com.evvibex.tracker.BehaviourTracker;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AssetSelectionWindow$$InjectAdapter extends Binding<AssetSelectionWindow> implements MembersInjector<AssetSelectionWindow> {
  private Binding<InstantLogInState> instantLogInState;
  private Binding<Lazy<InstantLoginDataSource>> instantLogInDataSource;
  private Binding<AssetService> assetService;
  private Binding<Lazy<DomainValidator>> domainValidator;
  private Binding<StatHelper> statHelper;
  private Binding<Lazy<BehaviourTracker>> behaviourTracker;
  private Binding<FloatingWindow> supertype;

  public AssetSelectionWindow$$InjectAdapter() {
    // The null provide key and the "members/" key register this as a members-only binding, so it
    // never constructs a window. The false argument makes it non-singleton.
    super(null, "members/com.evvibex.autofiller.window.AssetSelectionWindow", false, AssetSelectionWindow.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified type names. The three Lazy keys ask for a wrapper, so those
    // services are only created when the window first calls get() on them.
    instantLogInState = (Binding<InstantLogInState>) linker.requestBinding("com.evvibex.autofiller.model.InstantLogInState", AssetSelectionWindow.class, AssetSelectionWindow$$InjectAdapter.class.getClassLoader());
    instantLogInDataSource = (Binding<Lazy<InstantLoginDataSource>>) linker.requestBinding("dagger.Lazy<com.evvibex.storage.InstantLoginDataSource>", AssetSelectionWindow.class, AssetSelectionWindow$$InjectAdapter.class.getClassLoader());
    assetService = (Binding<AssetService>) linker.requestBinding("com.evvibex.intel.services.AssetService", AssetSelectionWindow.class, AssetSelectionWindow$$InjectAdapter.class.getClassLoader());
    domainValidator = (Binding<Lazy<DomainValidator>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.tools.DomainValidator>", AssetSelectionWindow.class, AssetSelectionWindow$$InjectAdapter.class.getClassLoader());
    statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", AssetSelectionWindow.class, AssetSelectionWindow$$InjectAdapter.class.getClassLoader());
    behaviourTracker = (Binding<Lazy<BehaviourTracker>>) linker.requestBinding("dagger.Lazy<com.evvibex.tracker.BehaviourTracker>", AssetSelectionWindow.class, AssetSelectionWindow$$InjectAdapter.class.getClassLoader());
    // The "members/" key asks for FloatingWindow's members injector, not a provider. Passing false
    // for mustHaveInjections lets linking succeed even if FloatingWindow declares no injected
    // fields.
    supertype = (Binding<FloatingWindow>) linker.requestBinding("members/com.evvibex.autofiller.window.FloatingWindow", AssetSelectionWindow.class, AssetSelectionWindow$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members-injection set, since this adapter only fills an instance
    // that already exists.
    injectMembersBindings.add(instantLogInState);
    injectMembersBindings.add(instantLogInDataSource);
    injectMembersBindings.add(assetService);
    injectMembersBindings.add(domainValidator);
    injectMembersBindings.add(statHelper);
    injectMembersBindings.add(behaviourTracker);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(AssetSelectionWindow object) {
    // For the three Lazy fields, get() hands back the wrapper itself, not the service inside it.
    object.instantLogInState = instantLogInState.get();
    object.instantLogInDataSource = instantLogInDataSource.get();
    object.assetService = assetService.get();
    object.domainValidator = domainValidator.get();
    object.statHelper = statHelper.get();
    object.behaviourTracker = behaviourTracker.get();
    // The assignments above cover only fields declared on AssetSelectionWindow, so the fields
    // inherited from FloatingWindow are set only through this delegation.
    supertype.injectMembers(object);
  }

}
