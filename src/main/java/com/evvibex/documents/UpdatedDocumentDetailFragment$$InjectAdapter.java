/*
 * Links and injects the two fields that UpdatedDocumentDetailFragment declares. attach must run
 * first: it looks up each dependency by its key string. injectMembers then reads those bindings,
 * assigning this class's fields before passing the object to the superclass injector.
 */
package com.evvibex.documents;

import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.services.DocumentsService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger members injector. It fills this class's fields, then delegates to the EvviBexFragment
 * binding for inherited ones.
 */
public final class UpdatedDocumentDetailFragment$$InjectAdapter extends Binding<UpdatedDocumentDetailFragment> implements MembersInjector<UpdatedDocumentDetailFragment> {
  private Binding<Lazy<DocumentsService>> documentsService;
  private Binding<AccountState> accountState;
  private Binding<EvviBexFragment> supertype;

  public UpdatedDocumentDetailFragment$$InjectAdapter() {
    // Registered only under the members key, with no provide key and not as a singleton, so it
    // injects existing fragments but never creates them.
    super(null, "members/com.evvibex.documents.UpdatedDocumentDetailFragment", false, UpdatedDocumentDetailFragment.class);
  }
  @Override
  public void attach(Linker linker) {
    // The Lazy key defers creating DocumentsService until the fragment first calls get() on it.
    documentsService = (Binding<Lazy<DocumentsService>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.services.DocumentsService>", UpdatedDocumentDetailFragment.class, UpdatedDocumentDetailFragment$$InjectAdapter.class.getClassLoader());
    accountState = (Binding<AccountState>) linker.requestBinding("com.evvibex.api.v0.modules.AccountState", UpdatedDocumentDetailFragment.class, UpdatedDocumentDetailFragment$$InjectAdapter.class.getClassLoader());
    // The superclass binding uses the members key, so it fills inherited fields rather than
    // creating an object.
    supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", UpdatedDocumentDetailFragment.class, UpdatedDocumentDetailFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are listed as members-injection dependencies so the graph links them before use.
    injectMembersBindings.add(documentsService);
    injectMembersBindings.add(accountState);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(UpdatedDocumentDetailFragment object) {
    object.documentsService = documentsService.get();
    object.accountState = accountState.get();
    supertype.injectMembers(object);
  }
}
