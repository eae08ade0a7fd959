/*
 * Dagger binding that builds ActiveUserCondition objects and fills their @Inject fields. The
 * linker must call attach first, which looks up the bindings for SharedPreferencesHelper,
 * AccountState and the members of Condition by string key. get and injectMembers read those
 * bindings, so calling either before attach fails on null. getDependencies reports the same three
 * bindings so the graph can link them. get constructs the object with the no-argument constructor
 * and hands it to injectMembers.
 */
package com.evvibex.review;

import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.tracker.Condition;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link javax.inject.Inject @Inject} annotated members for
 * {@link ActiveUserCondition}.
 */
public final class ActiveUserCondition$$InjectAdapter extends Binding<ActiveUserCondition>
    implements Provider<ActiveUserCondition>, MembersInjector<ActiveUserCondition> {
  private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
  private Binding<AccountState> accountState;
  private Binding<Condition> supertype;

  public ActiveUserCondition$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, the singleton flag and the
    // class that requires the binding; the flag is true, matching @Singleton on the class.
    super("com.evvibex.review.ActiveUserCondition", "members/com.evvibex.review.ActiveUserCondition", true, ActiveUserCondition.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", ActiveUserCondition.class, ActiveUserCondition$$InjectAdapter.class.getClassLoader());
    accountState = (Binding<AccountState>) linker.requestBinding("com.evvibex.api.v0.modules.AccountState", ActiveUserCondition.class, ActiveUserCondition$$InjectAdapter.class.getClassLoader());
    // The "members/" key asks for Condition's field injector rather than a provider of Condition,
    // so inherited fields are filled on this same object instead of a new one.
    supertype = (Binding<Condition>) linker.requestBinding("members/com.evvibex.tracker.Condition", ActiveUserCondition.class, ActiveUserCondition$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Used internally link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings go into the members set and none into getBindings, because the class
    // receives nothing through its constructor.
    injectMembersBindings.add(sharedPreferencesHelper);
    injectMembersBindings.add(accountState);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ActiveUserCondition get() {
    ActiveUserCondition result = new ActiveUserCondition();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ActiveUserCondition object) {
    object.sharedPreferencesHelper = sharedPreferencesHelper.get();
    object.accountState = accountState.get();
    // Superclass injection runs last, after the subclass fields are set.
    supertype.injectMembers(object);
  }

}
