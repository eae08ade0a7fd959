/*
 * Dagger binding that creates DocumentsServiceImpl with its no-argument constructor and then fills
 * its four injected fields. attach looks up a binding for each field type and getDependencies
 * reports them. injectMembers then copies each binding's current value into the matching
 * package-visible field.
 */
package com.evvibex.intel.services.rx;

import com.squareup.otto.Bus;
import com.evvibex.api.v0.PmManager;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.core.IDVault;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DocumentsServiceImpl$$InjectAdapter extends Binding<DocumentsServiceImpl> implements Provider<DocumentsServiceImpl>, MembersInjector<DocumentsServiceImpl> {
  private Binding<PmManager> tkManager;
  private Binding<AccountState> accountState;
  private Binding<IDVault> profileDataProvider;
  private Binding<Bus> eventBus;

  public DocumentsServiceImpl$$InjectAdapter() {
    // The false flag leaves this binding unscoped, and get builds a new instance on every call.
    super("com.evvibex.intel.services.rx.DocumentsServiceImpl", "members/com.evvibex.intel.services.rx.DocumentsServiceImpl", false, DocumentsServiceImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    tkManager = (Binding<PmManager>) linker.requestBinding("com.evvibex.api.v0.PmManager", DocumentsServiceImpl.class, DocumentsServiceImpl$$InjectAdapter.class.getClassLoader());
    accountState = (Binding<AccountState>) linker.requestBinding("com.evvibex.api.v0.modules.AccountState", DocumentsServiceImpl.class, DocumentsServiceImpl$$InjectAdapter.class.getClassLoader());
    profileDataProvider = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", DocumentsServiceImpl.class, DocumentsServiceImpl$$InjectAdapter.class.getClassLoader());
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DocumentsServiceImpl.class, DocumentsServiceImpl$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members set because they are supplied by field injection, not by the
    // constructor.
    injectMembersBindings.add(tkManager);
    injectMembersBindings.add(accountState);
    injectMembersBindings.add(profileDataProvider);
    injectMembersBindings.add(eventBus);
  }

  @Override
  public void injectMembers(DocumentsServiceImpl object) {
    // The fields are written directly, which requires this adapter to share the service's package.
    object.tkManager = tkManager.get();
    object.accountState = accountState.get();
    object.profileDataProvider = profileDataProvider.get();
    object.eventBus = eventBus.get();
  }

  @Override
  public DocumentsServiceImpl get() {
    // Construction and injection happen together here, so an instance from get is complete before
    // it is returned.
    DocumentsServiceImpl result = new DocumentsServiceImpl();
    injectMembers(result);
    return result;
  }
}
