/*
 * Creates SafeNotesFragment instances and fills their injected fields for Dagger. attach must run
 * first: it asks the Linker for a binding for each of the four @Inject fields, plus the members
 * binding of EvviBexFragment. getDependencies reports all five as members-injection dependencies
 * and none for the constructor. get builds the fragment with its no-argument constructor and then
 * calls injectMembers, which fills this class's fields before the supertype's.
 */
package com.evvibex.documents.safenotes;

import com.evvibex.bus.BusTerminal;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.services.DocumentsService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code SafeNotesFragment}'s constructor and members.
 */
public final class SafeNotesFragment$$InjectAdapter extends Binding<SafeNotesFragment> implements Provider<SafeNotesFragment>, MembersInjector<SafeNotesFragment> {
  private Binding<DocumentsService> documentsService;
  private Binding<Lazy<StatHelper>> statHelperLazy;
  private Binding<IDVault> idVault;
  private Binding<BusTerminal> uiBusTerminal;
  private Binding<EvviBexFragment> supertype;

  public SafeNotesFragment$$InjectAdapter() {
    // The provider key is the class name and the members key adds a "members/" prefix; false marks
    // the binding as not a singleton.
    super("com.evvibex.documents.safenotes.SafeNotesFragment", "members/com.evvibex.documents.safenotes.SafeNotesFragment", false, SafeNotesFragment.class);
  }

  @Override @SuppressWarnings("unchecked") public void attach(Linker linker) {
    documentsService = (Binding<DocumentsService>) linker.requestBinding("com.evvibex.intel.services.DocumentsService", SafeNotesFragment.class, SafeNotesFragment$$InjectAdapter.class.getClassLoader());
    statHelperLazy = (Binding<Lazy<StatHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>", SafeNotesFragment.class, SafeNotesFragment$$InjectAdapter.class.getClassLoader());
    idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", SafeNotesFragment.class, SafeNotesFragment$$InjectAdapter.class.getClassLoader());
    uiBusTerminal = (Binding<BusTerminal>) linker.requestBinding("com.evvibex.bus.BusTerminal", SafeNotesFragment.class, SafeNotesFragment$$InjectAdapter.class.getClassLoader());
    // The supertype is requested by its members key, so injecting a SafeNotesFragment also fills
    // the fields EvviBexFragment declares.
    supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", SafeNotesFragment.class, SafeNotesFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(documentsService);
    injectMembersBindings.add(statHelperLazy);
    injectMembersBindings.add(idVault);
    injectMembersBindings.add(uiBusTerminal);
    injectMembersBindings.add(supertype);
  }

  @Override public SafeNotesFragment get() {
    SafeNotesFragment result = new SafeNotesFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SafeNotesFragment object) {
    object.documentsService = documentsService.get();
    // The binding's value is the Lazy wrapper itself, so the StatHelper is only obtained when the
    // fragment later calls get on it.
    object.statHelperLazy = statHelperLazy.get();
    object.idVault = idVault.get();
    object.uiBusTerminal = uiBusTerminal.get();
    supertype.injectMembers(object);
  }
}
