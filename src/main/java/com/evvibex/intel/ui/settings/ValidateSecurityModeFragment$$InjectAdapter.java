/*
 * Dagger 1 binding that builds ValidateSecurityModeFragment instances and fills their injected
 * fields. The linker calls attach first to resolve the IDVault and StatHelper bindings and the
 * members binding of EvviBexDialogFragment. get and injectMembers read those bindings, so they
 * work only after attach has run. injectMembers sets this class's two fields and then passes the
 * same object to the supertype binding.
 */
package com.evvibex.intel.ui.settings;

import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexDialogFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ValidateSecurityModeFragment$$InjectAdapter extends Binding<ValidateSecurityModeFragment> implements Provider<ValidateSecurityModeFragment>, MembersInjector<ValidateSecurityModeFragment> {
  private Binding<IDVault> idVault;
  private Binding<StatHelper> statHelper;
  private Binding<EvviBexDialogFragment> supertype;

  public ValidateSecurityModeFragment$$InjectAdapter() {
    // The first key is used for providing and the members/ key for injecting. False marks the
    // binding as not a singleton, so each get returns a new fragment.
    super("com.evvibex.intel.ui.settings.ValidateSecurityModeFragment", "members/com.evvibex.intel.ui.settings.ValidateSecurityModeFragment", false, ValidateSecurityModeFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", ValidateSecurityModeFragment.class, ValidateSecurityModeFragment$$InjectAdapter.class.getClassLoader());
    statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", ValidateSecurityModeFragment.class, ValidateSecurityModeFragment$$InjectAdapter.class.getClassLoader());
    // The supertype is requested by its members key so EvviBexDialogFragment's own injected fields
    // are filled too. It is not required to have any.
    supertype = (Binding<EvviBexDialogFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexDialogFragment", ValidateSecurityModeFragment.class, ValidateSecurityModeFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectTypeBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set, because get calls the no-argument constructor
    // and needs none of them to build the object.
    injectMembersBindings.add(idVault);
    injectMembersBindings.add(statHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ValidateSecurityModeFragment get() {
    ValidateSecurityModeFragment result = new ValidateSecurityModeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ValidateSecurityModeFragment object) {
    object.idVault = idVault.get();
    object.statHelper = statHelper.get();
    supertype.injectMembers(object);
  }

}
