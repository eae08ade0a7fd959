/*
 * Builds AccountRestorationManager instances for the Dagger 1 object graph through constructor
 * injection. The linker first calls attach, which resolves one binding for each of the four
 * constructor dependencies and stores them in the fields. getDependencies then reports those
 * bindings so they are linked too. get() reads each binding and calls the constructor, so it
 * relies on attach having run; before that the fields are null.
 */
package com.evvibex.session;

import android.content.Context;

import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that constructs an AccountRestorationManager from its injected dependencies.
 */
public final class AccountRestorationManager$$InjectAdapter extends Binding<AccountRestorationManager> implements Provider<AccountRestorationManager> {
  private Binding<Context> context;
  private Binding<AccountState> accountState;
  private Binding<SessionPreferencesManager> sessionPreferencesManager;
  private Binding<SharedPreferencesHelper> sharedPreferencesHelper;

  public AccountRestorationManager$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so every get() call builds a new
    // manager.
    super("com.evvibex.session.AccountRestorationManager", "members/com.evvibex.session.AccountRestorationManager", false, AccountRestorationManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is a fully qualified type name, and the manager's class is passed as the requester.
    context = (Binding<Context>) linker.requestBinding("android.content.Context", AccountRestorationManager.class, AccountRestorationManager$$InjectAdapter.class.getClassLoader());
    accountState = (Binding<AccountState>) linker.requestBinding("com.evvibex.api.v0.modules.AccountState", AccountRestorationManager.class, AccountRestorationManager$$InjectAdapter.class.getClassLoader());
    sessionPreferencesManager = (Binding<SessionPreferencesManager>) linker.requestBinding("com.evvibex.intel.services.managers.SessionPreferencesManager", AccountRestorationManager.class, AccountRestorationManager$$InjectAdapter.class.getClassLoader());
    sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", AccountRestorationManager.class, AccountRestorationManager$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the get-bindings set is filled; the members set stays empty because no field injection
    // is done.
    getBindings.add(context);
    getBindings.add(accountState);
    getBindings.add(sessionPreferencesManager);
    getBindings.add(sharedPreferencesHelper);
  }

  @Override
  public AccountRestorationManager get() {
    // The arguments must stay in the constructor's parameter order: context, account state,
    // session preferences, shared preferences.
    return new AccountRestorationManager(context.get(), accountState.get(), sessionPreferencesManager.get(), sharedPreferencesHelper.get());
  }

}
