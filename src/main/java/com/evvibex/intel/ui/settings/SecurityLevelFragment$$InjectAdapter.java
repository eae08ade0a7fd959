/*
 * Dagger 1 binding that creates and field-injects SecurityLevelFragment. attach resolves bindings
 * for IDVault, the Lazy StatHelper wrapper and the EvviBexFragment members, and must run before
 * get or injectMembers, which read those bindings. get builds the fragment with its no-argument
 * constructor and then calls injectMembers, which fills the two fields and hands the object to the
 * superclass binding.
 */
package com.evvibex.intel.ui.settings;

import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binds resources needed to inject {@link com.evvibex.intel.ui.settings.SecurityLevelFragment}.
 */
public final class SecurityLevelFragment$$InjectAdapter extends Binding<SecurityLevelFragment> implements Provider<SecurityLevelFragment>, MembersInjector<SecurityLevelFragment>
{
  private Binding<IDVault> idVault;
  private Binding<Lazy<StatHelper>> statHelperLazy;
  private Binding<EvviBexFragment> supertype;

  public SecurityLevelFragment$$InjectAdapter()
  {
    // The provide key is the fragment's class name and the members key is the same name with the
    // members/ prefix; false makes the binding non-singleton, so each get returns a new fragment.
    super("com.evvibex.intel.ui.settings.SecurityLevelFragment", "members/com.evvibex.intel.ui.settings.SecurityLevelFragment", false,
        SecurityLevelFragment.class);
  }

  /**
   * Bindings are looked up by key string, so each key must match the injected field type exactly.
   * The "members/" key for EvviBexFragment injects only the superclass's fields.
   */
  @Override public void attach(Linker linker)
  {
    idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault",
        SecurityLevelFragment.class, SecurityLevelFragment$$InjectAdapter.class.getClassLoader());
    statHelperLazy = (Binding<Lazy<StatHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>",
        SecurityLevelFragment.class, SecurityLevelFragment$$InjectAdapter.class.getClassLoader());
    supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment",
        SecurityLevelFragment.class, SecurityLevelFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // All three go in the members set and none in the get set, because construction needs no
    // dependencies and only field injection does.
    injectMembersBindings.add(idVault);
    injectMembersBindings.add(statHelperLazy);
    injectMembersBindings.add(supertype);
  }

  @Override public SecurityLevelFragment get()
  {
    SecurityLevelFragment result = new SecurityLevelFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SecurityLevelFragment object)
  {
    object.idVault = idVault.get();
    object.statHelperLazy = statHelperLazy.get();
    supertype.injectMembers(object);
  }
}
