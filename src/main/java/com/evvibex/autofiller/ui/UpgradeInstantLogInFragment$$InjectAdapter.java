/*
 * Dagger binding for UpgradeInstantLogInFragment. attach asks the linker for the
 * SharedPreferencesHelper binding and the superclass members binding, and getDependencies reports
 * both to the graph. get builds the fragment through its no-argument constructor and then fills it
 * through injectMembers. attach must run before get or injectMembers, because both binding fields
 * stay null until then.
 */
package com.evvibex.autofiller.ui;

import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates the fragment and injects sharedPreferencesHelper, then the members
 * declared in EvviBexDialogFragment.
 */
public final class UpgradeInstantLogInFragment$$InjectAdapter extends Binding<UpgradeInstantLogInFragment> implements MembersInjector<UpgradeInstantLogInFragment>, Provider<UpgradeInstantLogInFragment> {
  private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
  private Binding<EvviBexDialogFragment> supertype;

  public UpgradeInstantLogInFragment$$InjectAdapter() {
    // The first key is the provides key and the second is the members-injection key with the
    // members/ prefix. false marks the binding as not a singleton, so each get returns a new
    // fragment.
    super("com.evvibex.autofiller.ui.UpgradeInstantLogInFragment", "members/com.evvibex.autofiller.ui.UpgradeInstantLogInFragment", false, UpgradeInstantLogInFragment.class);
  }
  
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", UpgradeInstantLogInFragment.class, UpgradeInstantLogInFragment$$InjectAdapter.class.getClassLoader());
    // The trailing false means the superclass binding isn't required to have injectable members,
    // and true lets the linker treat it as a library binding.
    supertype = (Binding<EvviBexDialogFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexDialogFragment", UpgradeInstantLogInFragment.class, UpgradeInstantLogInFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }
  
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set and the get set stays empty, because construction takes no
    // arguments and all injection is on fields.
    injectMembersBindings.add(sharedPreferencesHelper);
    injectMembersBindings.add(supertype);
  }
  
  @Override
  public UpgradeInstantLogInFragment get() {
    UpgradeInstantLogInFragment result = new UpgradeInstantLogInFragment();
    injectMembers(result);
    return result;
  }
  
  @Override
  public void injectMembers(UpgradeInstantLogInFragment object) {
    object.sharedPreferencesHelper = sharedPreferencesHelper.get();
    supertype.injectMembers(object);
  }

}
