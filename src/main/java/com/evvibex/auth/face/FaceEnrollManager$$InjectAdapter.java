/*
 * Builds and fills FaceEnrollManager for the injection graph. attach resolves the six dependencies
 * by their key strings and must run before get or injectMembers, or those would dereference null
 * fields. FaceEnrollManager declares no superclass, so unlike an activity adapter there is no
 * supertype binding to chain to. All six are field dependencies, so getDependencies reports them
 * as members bindings only.
 */
package com.evvibex.auth.face;

import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.manager.BasicFaceBcaProvider;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.securepreferences.SecurePreferences;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<FaceEnrollManager>} implementation which satisfies
 * requests for this type and it's subtypes normally via
 * {@code FaceEnrollManager(...)} while supporting further injections
 * of subclasses using the {@code @Inject}-annotated
 * members or their respective {@code Binding}s.
 *
 */
public final class FaceEnrollManager$$InjectAdapter extends Binding<FaceEnrollManager> implements Provider<FaceEnrollManager>, MembersInjector<FaceEnrollManager> {
  private Binding<BasicFaceBcaProvider> faceBcaProvider;
  private Binding<AccountState> accountState;
  private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
  private Binding<StatHelper> statHelper;
  private Binding<IDVault> idVault;
  /**
   * The key for this dependency is the library class's own fully qualified name,
   * com.securepreferences.SecurePreferences.
   */
  private Binding<SecurePreferences> securePreferences;

  /** Creates a new binding to {@code FaceEnrollManager}. */
  public FaceEnrollManager$$InjectAdapter() {
    // true: the class is @Singleton, so one enrolment state is shared by every screen of a graph.
    super("com.evvibex.auth.face.FaceEnrollManager", "members/com.evvibex.auth.face.FaceEnrollManager", true, FaceEnrollManager.class);
  }

  /**
   * This hook provides the framework a chance to allow the binding to have its dependencies passed in.
   */
  @Override public void attach(Linker linker) {
    // Each key must equal the dependency's fully qualified class name. A moved or renamed class
    // needs its string here changed too, or linking fails.
    faceBcaProvider = (Binding<BasicFaceBcaProvider>) linker.requestBinding("com.evvibex.intel.manager.BasicFaceBcaProvider", FaceEnrollManager.class, FaceEnrollManager$$InjectAdapter.class.getClassLoader());
    accountState = (Binding<AccountState>) linker.requestBinding("com.evvibex.api.v0.modules.AccountState", FaceEnrollManager.class, FaceEnrollManager$$InjectAdapter.class.getClassLoader());
    sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", FaceEnrollManager.class, FaceEnrollManager$$InjectAdapter.class.getClassLoader());
    statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", FaceEnrollManager.class, FaceEnrollManager$$InjectAdapter.class.getClassLoader());
    idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", FaceEnrollManager.class, FaceEnrollManager$$InjectAdapter.class.getClassLoader());
    securePreferences = (Binding<SecurePreferences>) linker.requestBinding("com.securepreferences.SecurePreferences", FaceEnrollManager.class, FaceEnrollManager$$InjectAdapter.class.getClassLoader());
  }

  /**
   * Returns a new instance with its members injected.
   */
  @Override public FaceEnrollManager get() {
    // get itself builds a new instance on every call through the @Inject no-argument constructor;
    // it keeps no cached instance.
    FaceEnrollManager result = new FaceEnrollManager();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance, satisfying its' dependencies.
   */
  @Override public void injectMembers(FaceEnrollManager object) {
    // Fields are set one by one in this order, each from its binding's get. Nothing here runs
    // before the constructor, so the constructor cannot use these fields.
    object.faceBcaProvider = faceBcaProvider.get();
    object.accountState = accountState.get();
    object.sharedPreferencesHelper = sharedPreferencesHelper.get();
    object.statHelper = statHelper.get();
    object.idVault = idVault.get();
    object.securePreferences = securePreferences.get();
  }

  /** adds the dependencies for this subclass to the set. */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because construction needs no arguments.
    injectMembersBindings.add(faceBcaProvider);
    injectMembersBindings.add(accountState);
    injectMembersBindings.add(sharedPreferencesHelper);
    injectMembersBindings.add(statHelper);
    injectMembersBindings.add(idVault);
    injectMembersBindings.add(securePreferences);
  }

}
