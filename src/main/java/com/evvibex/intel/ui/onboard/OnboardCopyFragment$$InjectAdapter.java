package com.evvibex.intel.ui.onboard;

import com.evvibex.core.IDVault;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding} implementation which injects the dependencies
 * of {@code OnboardCopyFragment} and performs the actual injection of {@code OnboardCopyFragment}'s members.
 */
public final class OnboardCopyFragment$$InjectAdapter extends Binding<OnboardCopyFragment>
        implements Provider<OnboardCopyFragment>, MembersInjector<OnboardCopyFragment> {

  private Binding<IDVault> sessionManager;

  private Binding<AbstractOnBoardFragment> supertype;

  /** Creates a new binding to {@code com.evvibex.intel.ui.onboard.OnboardCopyFragment}. */
  public OnboardCopyFragment$$InjectAdapter() {
    // The first key provides instances, and the second injects members into existing ones.
    super("com.evvibex.intel.ui.onboard.OnboardCopyFragment",
            "members/com.evvibex.intel.ui.onboard.OnboardCopyFragment", false, OnboardCopyFragment.class);
  }

  /**
   * Links the dependencies of this binding in the Dagger graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(final Linker linker) {
    this.sessionManager = (Binding<IDVault>) linker.requestBinding(
            "com.evvibex.core.IDVault", OnboardCopyFragment.class, OnboardCopyFragment$$InjectAdapter.class.getClassLoader());
    // The supertype binding injects the fields declared in AbstractOnBoardFragment.
    this.supertype = (Binding<AbstractOnBoardFragment>) linker.requestBinding(
            "members/com.evvibex.intel.ui.onboard.AbstractOnBoardFragment", OnboardCopyFragment.class, OnboardCopyFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Adds the dependencies of this binding to {@code injectMembersBindings}.
   */
  @Override
  public void getDependencies(final Set<Binding<?>> keys, final Set<Binding<?>> injectMembersBindings) {
    // Both bindings must be linked before injectMembers can run.
    injectMembersBindings.add(this.sessionManager);
    injectMembersBindings.add(this.supertype);
  }

  /** Returns a new {@code OnboardCopyFragment} with its dependencies injected. */
  @Override
  public OnboardCopyFragment get() {
    // Instances come from the no-argument constructor and are then injected.
    final OnboardCopyFragment target = new OnboardCopyFragment();
    injectMembers(target);
    return target;
  }

  /** Injects the dependencies of the given fragment. */
  @Override
  public void injectMembers(final OnboardCopyFragment target) {
    // The own field is set first, then the supertype's fields.
    target.sessionManager = this.sessionManager.get();
    supertype.injectMembers(target);
  }
}
