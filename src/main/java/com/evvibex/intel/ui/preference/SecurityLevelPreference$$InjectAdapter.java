/*
 * Injects members into SecurityLevelPreference through Dagger's runtime binding API. attach must
 * run first: it asks the Linker for the IDVault binding and for the members binding of the
 * Preference superclass. getDependencies reports both as member-injection needs, and injectMembers
 * sets the profileDataProvider field and then hands the same object to the superclass binding.
 */
package com.evvibex.intel.ui.preference;

import androidx.preference.Preference;

import com.evvibex.core.IDVault;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SecurityLevelPreference$$InjectAdapter extends Binding<SecurityLevelPreference> implements MembersInjector<SecurityLevelPreference> {
  private Binding<IDVault> profileDataProvider;
  private Binding<Preference> supertype;

  public SecurityLevelPreference$$InjectAdapter() {
    // The key begins with "members/", so this binding only fills fields on an existing object and
    // never constructs one.
    super(null, "members/com.evvibex.intel.ui.preference.SecurityLevelPreference", false, SecurityLevelPreference.class);
  }

  @Override
  public void attach(Linker linker) {
    profileDataProvider = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", SecurityLevelPreference.class, SecurityLevelPreference$$InjectAdapter.class.getClassLoader());
    supertype = (Binding<Preference>) linker.requestBinding("members/androidx.preference.Preference", SecurityLevelPreference.class, SecurityLevelPreference$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(profileDataProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(SecurityLevelPreference object) {
    object.profileDataProvider = profileDataProvider.get();
    // Superclass members are injected after this class's own field.
    supertype.injectMembers(object);
  }

}
