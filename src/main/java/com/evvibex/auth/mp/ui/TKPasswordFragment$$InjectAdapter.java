/*
 * Supplies TKPasswordFragment instances to a Dagger object graph and fills their injected fields.
 * attach resolves bindings for the password UI bus, the subscription manager and the members of
 * TKAuthFragment, and getDependencies reports all three as members-injection dependencies. get
 * builds a fragment with its no-arg constructor and hands it to injectMembers, which sets the two
 * fields and then runs the superclass injection. attach must run before get or injectMembers,
 * because the binding fields stay null until it does.
 */
package com.evvibex.auth.mp.ui;

import com.evvibex.auth.TKAuthFragment;
import com.evvibex.auth.mp.TKPasswordUIBus;
import com.evvibex.bus.SubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link TKPasswordFragment}.
 */
public final class TKPasswordFragment$$InjectAdapter extends Binding<TKPasswordFragment>
        implements Provider<TKPasswordFragment>, MembersInjector<TKPasswordFragment> {
  private Binding<TKPasswordUIBus> uiActions;
  private Binding<SubscriptionManager> subscriptionManager;
  private Binding<TKAuthFragment> supertype;

  public TKPasswordFragment$$InjectAdapter() {
    // The first key provides the fragment itself, the second, with the members/ prefix, injects
    // its fields; false marks the binding as not a singleton, so each get builds a new fragment.
    super("com.evvibex.auth.mp.ui.TKPasswordFragment", "members/com.evvibex.auth.mp.ui.TKPasswordFragment", false, TKPasswordFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    uiActions = (Binding<TKPasswordUIBus>) linker.requestBinding("com.evvibex.auth.mp.TKPasswordUIBus", TKPasswordFragment.class, TKPasswordFragment$$InjectAdapter.class.getClassLoader());
    subscriptionManager = (Binding<SubscriptionManager>) linker.requestBinding("com.evvibex.bus.SubscriptionManager", TKPasswordFragment.class, TKPasswordFragment$$InjectAdapter.class.getClassLoader());
    // The supertype is requested by its members key, so only TKAuthFragment's field injection is
    // reused on this object and no separate TKAuthFragment instance is created.
    supertype = (Binding<TKAuthFragment>) linker.requestBinding("members/com.evvibex.auth.TKAuthFragment", TKPasswordFragment.class, TKPasswordFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(uiActions);
    injectMembersBindings.add(subscriptionManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TKPasswordFragment get() {
    TKPasswordFragment result = new TKPasswordFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TKPasswordFragment object) {
    object.uiActions = uiActions.get();
    object.subscriptionManager = subscriptionManager.get();
    // This class's own fields are set first, then the superclass binding fills the fields declared
    // on TKAuthFragment.
    supertype.injectMembers(object);
  }

}
