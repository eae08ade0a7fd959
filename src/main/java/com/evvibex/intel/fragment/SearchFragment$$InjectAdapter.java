/*
 * Lets the Dagger object graph build and fill a SearchFragment. attach looks up the bindings for
 * the fragment's three injected fields and for its superclass's members. getDependencies reports
 * those four bindings to the graph. injectMembers then sets the fields from them and passes the
 * object to the superclass binding. attach must run before get or injectMembers, because until
 * then every binding field is null.
 */
package com.evvibex.intel.fragment;

import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.services.DocumentsService;
import com.evvibex.intel.services.local.UsageTracker;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SearchFragment$$InjectAdapter extends Binding<SearchFragment> implements Provider<SearchFragment>, MembersInjector<SearchFragment> {
  /**
   * Each field is filled by attach and read by injectMembers; statHelperLazy yields a Lazy
   * wrapper, so StatHelper itself is created only when the fragment first calls get() on it.
   */
  private Binding<DocumentsService> documentsService;
  private Binding<UsageTracker> usageTracker;
  private Binding<Lazy<StatHelper>> statHelperLazy;
  private Binding<AbstractSearchActionBarFragment> supertype;

  public SearchFragment$$InjectAdapter() {
    // Registers the provide key and the "members/" key for SearchFragment, with the singleton flag
    // false so every get() builds a new fragment.
    super("com.evvibex.intel.fragment.SearchFragment", "members/com.evvibex.intel.fragment.SearchFragment", false, SearchFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    documentsService = (Binding<DocumentsService>) linker.requestBinding("com.evvibex.intel.services.DocumentsService", SearchFragment.class, SearchFragment$$InjectAdapter.class.getClassLoader());
    usageTracker = (Binding<UsageTracker>) linker.requestBinding("com.evvibex.intel.services.local.UsageTracker", SearchFragment.class, SearchFragment$$InjectAdapter.class.getClassLoader());
    statHelperLazy = (Binding<Lazy<StatHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>", SearchFragment.class, SearchFragment$$InjectAdapter.class.getClassLoader());
    // The superclass is requested by its members key, so its own injected fields are handled by
    // that binding rather than here.
    supertype = (Binding<AbstractSearchActionBarFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.AbstractSearchActionBarFragment", SearchFragment.class, SearchFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings are member dependencies and getBindings stays empty, since the fragment is
    // built with its no-argument constructor.
    injectMembersBindings.add(documentsService);
    injectMembersBindings.add(usageTracker);
    injectMembersBindings.add(statHelperLazy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SearchFragment get() {
    SearchFragment result = new SearchFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SearchFragment object) {
    object.documentsService = documentsService.get();
    object.usageTracker = usageTracker.get();
    object.statHelperLazy = statHelperLazy.get();
    // Subclass fields are set first, then the superclass binding injects the fields declared on
    // AbstractSearchActionBarFragment.
    supertype.injectMembers(object);
  }

}
