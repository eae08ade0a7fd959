/*
 * Supplies DeleteAccountFragment instances to Dagger's runtime linker and fills in their injected
 * fields. The linker calls attach first to resolve the IDVault binding and the superclass members
 * binding. get and injectMembers both read those two fields, so they can run only after attach.
 */
package com.evvibex.intel.ui.settings;

import com.evvibex.core.IDVault;
import com.evvibex.intel.fragment.EvviBexFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger injection adapter for {@link DeleteAccountFragment}.
 */
public final class DeleteAccountFragment$$InjectAdapter extends Binding<DeleteAccountFragment> implements Provider<DeleteAccountFragment>, MembersInjector<DeleteAccountFragment> {
  private Binding<IDVault> idVault;
  private Binding<EvviBexFragment> supertype;

  public DeleteAccountFragment$$InjectAdapter() {
    // Registers both a provide key and a members key for the fragment. The false singleton flag
    // makes every get call build a new fragment rather than reuse one.
    super("com.evvibex.intel.ui.settings.DeleteAccountFragment", "members/com.evvibex.intel.ui.settings.DeleteAccountFragment", false, DeleteAccountFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", DeleteAccountFragment.class, DeleteAccountFragment$$InjectAdapter.class.getClassLoader());
    // Requests EvviBexFragment members with mustHaveInjections false and library true, so the
    // superclass fields are injected through this adapter as well.
    supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", DeleteAccountFragment.class, DeleteAccountFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are reported only as members dependencies, because the no-argument constructor
    // used in get needs neither of them.
    injectMembersBindings.add(idVault);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DeleteAccountFragment get() {
    DeleteAccountFragment result = new DeleteAccountFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DeleteAccountFragment object) {
    // The fragment's own field is set first, then the superclass binding injects the fields
    // inherited from EvviBexFragment into the same object.
    object.idVault = idVault.get();
    supertype.injectMembers(object);
  }

}
