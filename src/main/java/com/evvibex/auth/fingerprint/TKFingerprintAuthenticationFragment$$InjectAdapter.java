/*
 * Dagger 1 binding that builds and field-injects the fingerprint authentication fragment. attach
 * must run first, because it resolves the bindings for the UI bus, the subscription manager and
 * the TKAuthFragment members injector from the linker. get then creates a fragment and passes it
 * to injectMembers. injectMembers sets this class's two fields and then delegates to the supertype
 * binding for the inherited ones. getDependencies reports all three as members-injection
 * dependencies.
 */
package com.evvibex.auth.fingerprint;

import com.evvibex.auth.TKAuthFragment;
import com.evvibex.bus.SubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link Binding} for {@link TKFingerprintAuthenticationFragment}. Field bindings are used for
 * injections.
 */
public final class TKFingerprintAuthenticationFragment$$InjectAdapter extends Binding<TKFingerprintAuthenticationFragment> implements Provider<TKFingerprintAuthenticationFragment>, MembersInjector<TKFingerprintAuthenticationFragment> {
  /**
   * Null until attach runs, so calling get or injectMembers earlier fails on these fields.
   */
  private Binding<TKFingerprintUIBus> uiBus;
  private Binding<SubscriptionManager> subscriptionManager;
  private Binding<TKAuthFragment> supertype;

  public TKFingerprintAuthenticationFragment$$InjectAdapter() {
    // The first key provides the fragment and the "members/" key names its field injector. false
    // marks the binding as unscoped, so each get builds a new instance.
    super("com.evvibex.auth.fingerprint.TKFingerprintAuthenticationFragment", "members/com.evvibex.auth.fingerprint.TKFingerprintAuthenticationFragment", false, TKFingerprintAuthenticationFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    uiBus = (Binding<TKFingerprintUIBus>) linker.requestBinding("com.evvibex.auth.fingerprint.TKFingerprintUIBus", TKFingerprintAuthenticationFragment.class, TKFingerprintAuthenticationFragment$$InjectAdapter.class.getClassLoader());
    subscriptionManager = (Binding<SubscriptionManager>) linker.requestBinding("com.evvibex.bus.SubscriptionManager", TKFingerprintAuthenticationFragment.class, TKFingerprintAuthenticationFragment$$InjectAdapter.class.getClassLoader());
    // The "members/" key requests the superclass field injector rather than a provider of
    // TKAuthFragment.
    supertype = (Binding<TKAuthFragment>) linker.requestBinding("members/com.evvibex.auth.TKAuthFragment", TKFingerprintAuthenticationFragment.class, TKFingerprintAuthenticationFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Returns a new, fully injected instance.
   */
  @Override
  public TKFingerprintAuthenticationFragment get() {
    TKFingerprintAuthenticationFragment result = new TKFingerprintAuthenticationFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(TKFingerprintAuthenticationFragment object) {
    object.uiBus = uiBus.get();
    object.subscriptionManager = subscriptionManager.get();
    // Runs after this class's fields are set, so the inherited fields are filled last.
    supertype.injectMembers(object);
  }

  /**
   * Returns the transitive dependencies of the binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing is added to getBindings because the fragment is built with its no-argument
    // constructor.
    injectMembersBindings.add(uiBus);
    injectMembersBindings.add(subscriptionManager);
    injectMembersBindings.add(supertype);
  }

}
