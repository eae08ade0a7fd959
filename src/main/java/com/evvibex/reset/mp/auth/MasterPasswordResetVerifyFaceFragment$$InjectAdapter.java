/*
 * Lets a Dagger graph build and fill a MasterPasswordResetVerifyFaceFragment. attach looks up the
 * bus binding and the base fragment's members binding through the Linker, and getDependencies
 * reports both for graph checks. get and injectMembers then use those stored bindings, so attach
 * must run before either is called.
 */
package com.evvibex.reset.mp.auth;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MasterPasswordResetVerifyFaceFragment$$InjectAdapter extends Binding<MasterPasswordResetVerifyFaceFragment> implements Provider<MasterPasswordResetVerifyFaceFragment>, MembersInjector<MasterPasswordResetVerifyFaceFragment> {
  private Binding<MasterPasswordResetFaceUiBus> facePreviewController;
  private Binding<MasterPasswordResetBaseAuthFragment> supertype;

  public MasterPasswordResetVerifyFaceFragment$$InjectAdapter() {
    // The first key provides the fragment itself and the "members/" key names its field injection;
    // false marks it as not a singleton, so each get builds a new fragment.
    super("com.evvibex.reset.mp.auth.MasterPasswordResetVerifyFaceFragment", "members/com.evvibex.reset.mp.auth.MasterPasswordResetVerifyFaceFragment", false, MasterPasswordResetVerifyFaceFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    facePreviewController = (Binding<MasterPasswordResetFaceUiBus>) linker.requestBinding("com.evvibex.reset.mp.auth.MasterPasswordResetFaceUiBus", MasterPasswordResetVerifyFaceFragment.class, MasterPasswordResetVerifyFaceFragment$$InjectAdapter.class.getClassLoader());
    // Asks only for the base class's field injection, with flags that relax the check that the
    // base class declares injectable members.
    supertype = (Binding<MasterPasswordResetBaseAuthFragment>) linker.requestBinding("members/com.evvibex.reset.mp.auth.MasterPasswordResetBaseAuthFragment", MasterPasswordResetVerifyFaceFragment.class, MasterPasswordResetVerifyFaceFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(facePreviewController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MasterPasswordResetVerifyFaceFragment get() {
    MasterPasswordResetVerifyFaceFragment result = new MasterPasswordResetVerifyFaceFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MasterPasswordResetVerifyFaceFragment object) {
    // Fills this class's own field first, then hands the object to the base fragment's binding for
    // its fields.
    object.facePreviewController = facePreviewController.get();
    supertype.injectMembers(object);
  }

}
