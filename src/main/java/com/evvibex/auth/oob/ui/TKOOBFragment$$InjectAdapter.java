/*
 * Lets Dagger build a TKOOBFragment and fill its injected fields. attach asks the linker for the
 * bus, the subscription manager and the members binding of the superclass. getDependencies reports
 * all three as members-injection needs, and get and injectMembers then read them. attach has to
 * run before get or injectMembers, because the three binding fields stay null until then.
 */
package com.evvibex.auth.oob.ui;

import com.evvibex.auth.TKAuthFragment;
import com.evvibex.auth.oob.GeneralOOBUIBus;
import com.evvibex.bus.SubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link TKOOBFragment}.
 */
public final class TKOOBFragment$$InjectAdapter extends Binding<TKOOBFragment>
        implements Provider<TKOOBFragment>, MembersInjector<TKOOBFragment> {
  /**
   * Each binding is filled by attach and resolved to an instance only when injectMembers calls its
   * get.
   */
  private Binding<GeneralOOBUIBus> uiBus;
  private Binding<SubscriptionManager> subscriptionManager;
  private Binding<TKAuthFragment> supertype;

  public TKOOBFragment$$InjectAdapter() {
    // The arguments are the provide key, the members key, a non-singleton flag and the class that
    // requires the binding.
    super("com.evvibex.auth.oob.ui.TKOOBFragment", "members/com.evvibex.auth.oob.ui.TKOOBFragment", false, TKOOBFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each lookup key is the fully qualified type name, and TKOOBFragment is named as the class
    // that needs the binding.
    uiBus = (Binding<GeneralOOBUIBus>) linker.requestBinding("com.evvibex.auth.oob.GeneralOOBUIBus", TKOOBFragment.class, TKOOBFragment$$InjectAdapter.class.getClassLoader());
    subscriptionManager = (Binding<SubscriptionManager>) linker.requestBinding("com.evvibex.bus.SubscriptionManager", TKOOBFragment.class, TKOOBFragment$$InjectAdapter.class.getClassLoader());
    // Requested as a members-only binding, so TKAuthFragment's own injected fields are filled in
    // as well.
    supertype = (Binding<TKAuthFragment>) linker.requestBinding("members/com.evvibex.auth.TKAuthFragment", TKOOBFragment.class, TKOOBFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are members-injection dependencies; get() needs none of its own because the
    // constructor takes no arguments.
    injectMembersBindings.add(uiBus);
    injectMembersBindings.add(subscriptionManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TKOOBFragment get() {
    // Built with the no-argument constructor, so every call yields a new fragment whose fields are
    // empty until injectMembers runs.
    TKOOBFragment result = new TKOOBFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TKOOBFragment object) {
    // The bus and the subscription manager are read at injection time, so a fragment gets whatever
    // instances the graph supplies at that moment.
    object.uiBus = uiBus.get();
    object.subscriptionManager = subscriptionManager.get();
    // This class's fields are set first, then the superclass's fields.
    supertype.injectMembers(object);
  }

}
