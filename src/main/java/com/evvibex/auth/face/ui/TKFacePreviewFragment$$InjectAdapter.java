/*
 * Supplies TKFacePreviewFragment instances to the Dagger 1 object graph. attach looks up bindings
 * for the UI bus, the subscription manager and the TKAuthFragment members injector, and
 * getDependencies reports them. get and injectMembers then fill the two fields and delegate to the
 * supertype. attach must run before get or injectMembers, because both read the bindings it
 * stores.
 */
package com.evvibex.auth.face.ui;

import com.evvibex.auth.TKAuthFragment;
import com.evvibex.auth.face.TKFacePreviewUIBus;
import com.evvibex.bus.SubscriptionManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TKFacePreviewFragment$$InjectAdapter extends Binding<TKFacePreviewFragment> implements Provider<TKFacePreviewFragment>, MembersInjector<TKFacePreviewFragment> {
  private Binding<TKFacePreviewUIBus> facePreviewController;

  private Binding<SubscriptionManager> subscriptionManager;

  private Binding<TKAuthFragment> supertype;

  public TKFacePreviewFragment$$InjectAdapter() {
    // Registers under the provider key, which is the class name, and under the members key with
    // its "members/" prefix; false marks the binding as not a singleton.
    super("com.evvibex.auth.face.ui.TKFacePreviewFragment", "members/com.evvibex.auth.face.ui.TKFacePreviewFragment", false, TKFacePreviewFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    facePreviewController = (Binding<TKFacePreviewUIBus>)linker.requestBinding("com.evvibex.auth.face.TKFacePreviewUIBus", TKFacePreviewFragment.class, TKFacePreviewFragment$$InjectAdapter.class.getClassLoader());
    subscriptionManager = (Binding<SubscriptionManager>)linker.requestBinding("com.evvibex.bus.SubscriptionManager", TKFacePreviewFragment.class, TKFacePreviewFragment$$InjectAdapter.class.getClassLoader());
    // The supertype is requested by its members key, with mustHaveInjections false and library
    // true, so that TKAuthFragment's own fields are injected through it.
    supertype = (Binding<TKAuthFragment>)linker.requestBinding("members/com.evvibex.auth.TKAuthFragment", TKFacePreviewFragment.class, TKFacePreviewFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(facePreviewController);
    injectMembersBindings.add(subscriptionManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TKFacePreviewFragment get() {
    TKFacePreviewFragment result = new TKFacePreviewFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TKFacePreviewFragment object) {
    object.facePreviewController = facePreviewController.get();
    object.subscriptionManager = subscriptionManager.get();
    // Subclass fields are set first, then the TKAuthFragment fields through the supertype binding.
    supertype.injectMembers(object);
  }
}
