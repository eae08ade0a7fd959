/*
 * Lets the injector build and inject InfoFragment, which has no injected fields of its own. attach
 * looks up the members binding of EvviBexDialogFragment. Both get and injectMembers pass the
 * fragment to that binding, so whatever the superclass injects gets filled in. attach must run
 * before get or injectMembers, because until then supertype is null.
 */
package com.evvibex.intel;

import com.evvibex.intel.fragment.EvviBexDialogFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link dagger.internal.Binding Binding} for {@link com.evvibex.intel.InfoFragment InfoFragment}.
 *
 */
public final class InfoFragment$$InjectAdapter extends Binding<InfoFragment>
    implements Provider<InfoFragment>, MembersInjector<InfoFragment> {
  private Binding<EvviBexDialogFragment> supertype;

  public InfoFragment$$InjectAdapter() {
    super("com.evvibex.intel.InfoFragment", "members/com.evvibex.intel.InfoFragment", false, InfoFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The false passed for mustHaveInjections lets this lookup succeed even if the superclass
    // turns out to have no injected members.
    supertype = (Binding<EvviBexDialogFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexDialogFragment", InfoFragment.class, InfoFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public InfoFragment get() {
    InfoFragment result = new InfoFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(InfoFragment object) {
    supertype.injectMembers(object);
  }

}
