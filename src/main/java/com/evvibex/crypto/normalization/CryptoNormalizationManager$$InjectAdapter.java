/*
 * attach resolves the bindings for PmManager, AccountState and IDVault. getDependencies lists all
 * three as members-injection needs because the manager receives them through fields. injectMembers
 * copies the instance from each binding into the matching field. get builds the manager with the
 * empty constructor and then injects it, so once attach has run, a manager from get never has null
 * fields.
 */
package com.evvibex.crypto.normalization;

import com.evvibex.api.v0.PmManager;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.core.IDVault;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for {@link CryptoNormalizationManager}: built through its no-argument constructor,
 * then its fields are injected. Not a singleton.
 */
public final class CryptoNormalizationManager$$InjectAdapter extends Binding<CryptoNormalizationManager> implements Provider<CryptoNormalizationManager>, MembersInjector<CryptoNormalizationManager> {
  private Binding<PmManager> pmManager;
  private Binding<AccountState> accountState;
  private Binding<IDVault> idVault;

  public CryptoNormalizationManager$$InjectAdapter() {
    // The provide key is the class name and the members key adds the members/ prefix; the class is
    // named as the owner of the binding.
    super("com.evvibex.crypto.normalization.CryptoNormalizationManager", "members/com.evvibex.crypto.normalization.CryptoNormalizationManager", false, CryptoNormalizationManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The unchecked casts are safe only because each key names the same type as the field it
    // fills.
    pmManager = (Binding<PmManager>) linker.requestBinding("com.evvibex.api.v0.PmManager", CryptoNormalizationManager.class, CryptoNormalizationManager$$InjectAdapter.class.getClassLoader());
    accountState = (Binding<AccountState>) linker.requestBinding("com.evvibex.api.v0.modules.AccountState", CryptoNormalizationManager.class, CryptoNormalizationManager$$InjectAdapter.class.getClassLoader());
    idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", CryptoNormalizationManager.class, CryptoNormalizationManager$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(pmManager);
    injectMembersBindings.add(accountState);
    injectMembersBindings.add(idVault);
  }

  @Override
  public void injectMembers(CryptoNormalizationManager object) {
    // Assigns the manager's package-private fields directly, which is possible only because this
    // class is in the same package.
    object.pmManager = pmManager.get();
    object.accountState = accountState.get();
    object.idVault = idVault.get();
  }

  @Override
  public CryptoNormalizationManager get() {
    CryptoNormalizationManager result = new CryptoNormalizationManager();
    injectMembers(result);
    return result;
  }
}
