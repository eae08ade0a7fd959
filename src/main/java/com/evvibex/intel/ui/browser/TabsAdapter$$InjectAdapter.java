/*
 * A Dagger 1 binding that builds TabsAdapter instances and fills their injected fields. attach
 * must run first: it resolves the StatHelper, lazy DomainValidator and PagerAdapter-members
 * bindings from the linker by their string keys. getDependencies reports those bindings so the
 * graph can be checked. get creates an adapter with the no-argument constructor and hands it to
 * injectMembers, which assigns both fields and then lets the supertype binding inject anything
 * PagerAdapter declares.
 */
package com.evvibex.intel.ui.browser;

import androidx.viewpager.widget.PagerAdapter;

import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.tools.DomainValidator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TabsAdapter$$InjectAdapter extends Binding<TabsAdapter> implements Provider<TabsAdapter>, MembersInjector<TabsAdapter> {
  private Binding<StatHelper> statHelper;
  private Binding<Lazy<DomainValidator>> urlHelper;
  private Binding<PagerAdapter> supertype;

  public TabsAdapter$$InjectAdapter() {
    // The false flag makes this binding non-singleton, so each call to get returns a new adapter.
    super("com.evvibex.intel.ui.browser.TabsAdapter", "members/com.evvibex.intel.ui.browser.TabsAdapter", false, TabsAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", TabsAdapter.class, TabsAdapter$$InjectAdapter.class.getClassLoader());
    // The key names Lazy, so the field receives a wrapper, and the DomainValidator is only
    // obtained when get is called on that wrapper.
    urlHelper = (Binding<Lazy<DomainValidator>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.tools.DomainValidator>", TabsAdapter.class, TabsAdapter$$InjectAdapter.class.getClassLoader());
    supertype = (Binding<PagerAdapter>) linker.requestBinding("members/androidx.viewpager.widget.PagerAdapter", TabsAdapter.class, TabsAdapter$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(statHelper);
    injectMembersBindings.add(urlHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TabsAdapter get() {
    TabsAdapter result = new TabsAdapter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TabsAdapter object) {
    object.statHelper = statHelper.get();
    object.urlHelper = urlHelper.get();
    supertype.injectMembers(object);
  }
}
