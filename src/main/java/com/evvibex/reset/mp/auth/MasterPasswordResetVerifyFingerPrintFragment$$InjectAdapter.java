/*
 * Creates and fills MasterPasswordResetVerifyFingerPrintFragment for Dagger's object graph. attach
 * must run first. It asks the linker for the bus binding and for the parent class's members
 * binding, and get and injectMembers then read those two fields. get builds the fragment with its
 * no-argument constructor and then injects it. Both paths set uiBus and then pass the object to
 * the parent binding.
 */
package com.evvibex.reset.mp.auth;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MasterPasswordResetVerifyFingerPrintFragment$$InjectAdapter
    extends Binding<MasterPasswordResetVerifyFingerPrintFragment> implements Provider<MasterPasswordResetVerifyFingerPrintFragment>, MembersInjector<MasterPasswordResetVerifyFingerPrintFragment> {
  private Binding<MasterPasswordResetFPUiBus> uiBus;
  private Binding<com.evvibex.reset.mp.auth.MasterPasswordResetBaseAuthFragment> supertype;

  public MasterPasswordResetVerifyFingerPrintFragment$$InjectAdapter() {
    // The first key names what get provides and the members/ key names what injectMembers fills;
    // false marks the binding as not a singleton.
    super("com.evvibex.reset.mp.auth.MasterPasswordResetVerifyFingerPrintFragment", "members/com.evvibex.reset.mp.auth.MasterPasswordResetVerifyFingerPrintFragment", false, MasterPasswordResetVerifyFingerPrintFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    uiBus = (Binding<MasterPasswordResetFPUiBus>) linker.requestBinding("com.evvibex.reset.mp.auth.MasterPasswordResetFPUiBus", MasterPasswordResetVerifyFingerPrintFragment.class, MasterPasswordResetVerifyFingerPrintFragment$$InjectAdapter.class.getClassLoader());
    // The parent is requested by its members key because it only fills fields of an object that
    // already exists and never creates one.
    supertype = (Binding<com.evvibex.reset.mp.auth.MasterPasswordResetBaseAuthFragment>) linker.requestBinding("members/com.evvibex.reset.mp.auth.MasterPasswordResetBaseAuthFragment", MasterPasswordResetVerifyFingerPrintFragment.class, MasterPasswordResetVerifyFingerPrintFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public MasterPasswordResetVerifyFingerPrintFragment get() {
    MasterPasswordResetVerifyFingerPrintFragment result = new MasterPasswordResetVerifyFingerPrintFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MasterPasswordResetVerifyFingerPrintFragment object) {
    object.uiBus = uiBus.get();
    supertype.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are listed only as members-injection dependencies, since get needs nothing beyond what
    // injectMembers reads.
    injectMembersBindings.add(uiBus);
    injectMembersBindings.add(supertype);
  }

}
