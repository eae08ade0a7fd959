/*
 * Dagger binding that builds DialogConfirmMasterPasswordFragment and fills its injected fields.
 * attach resolves the StatHelper and IDVault bindings and the members binding of
 * EvviBexDialogFragment through the Linker. Later, get creates a fragment and passes it to
 * injectMembers, which sets the two fields and then hands the same object to the superclass
 * binding. attach must run before get or injectMembers, because both read the bindings it stores.
 */
package com.evvibex.intel.fragment;

import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DialogConfirmMasterPasswordFragment$$InjectAdapter extends Binding<DialogConfirmMasterPasswordFragment> implements Provider<DialogConfirmMasterPasswordFragment>, MembersInjector<DialogConfirmMasterPasswordFragment> {
  /**
   * Stays null until attach runs, and injectMembers dereferences it, so injecting before linking
   * throws.
   */
  private Binding<StatHelper> statHelper;
  private Binding<IDVault> profileDataProvider;
  private Binding<EvviBexDialogFragment> supertype;

  public DialogConfirmMasterPasswordFragment$$InjectAdapter() {
    // Registers both a provide key and a "members/" key for the class, and the false flag marks it
    // as not a singleton, so each get yields a new fragment.
    super("com.evvibex.intel.fragment.DialogConfirmMasterPasswordFragment", "members/com.evvibex.intel.fragment.DialogConfirmMasterPasswordFragment", false, DialogConfirmMasterPasswordFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", DialogConfirmMasterPasswordFragment.class, getClass().getClassLoader());
    profileDataProvider = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", DialogConfirmMasterPasswordFragment.class, getClass().getClassLoader());
    // Requests only the superclass members binding, so fields declared in EvviBexDialogFragment
    // are injected as well.
    supertype = (Binding<EvviBexDialogFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexDialogFragment", DialogConfirmMasterPasswordFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(statHelper);
    injectMembersBindings.add(profileDataProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DialogConfirmMasterPasswordFragment get() {
    DialogConfirmMasterPasswordFragment result = new DialogConfirmMasterPasswordFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DialogConfirmMasterPasswordFragment object) {
    object.statHelper = statHelper.get();
    object.profileDataProvider = profileDataProvider.get();
    // Runs after the subclass fields are assigned, so the inherited fields are set last on the
    // same instance.
    supertype.injectMembers(object);
  }

}
