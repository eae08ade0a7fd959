/*
 * Dagger binding that creates SuccessfulActionForReviewCondition and injects its preferences
 * helper along with the members of Condition. attach must run first to resolve both bindings by
 * key; get and injectMembers read them and would fail on null otherwise. getDependencies reports
 * both for linking, and get constructs the object with its no-argument constructor before filling
 * it.
 */
package com.evvibex.review;

import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.tracker.Condition;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link javax.inject.Inject @Inject} annotated members for
 * {@link SuccessfulActionForReviewCondition}.
 */
public final class SuccessfulActionForReviewCondition$$InjectAdapter extends Binding<SuccessfulActionForReviewCondition>
    implements Provider<SuccessfulActionForReviewCondition>, MembersInjector<SuccessfulActionForReviewCondition> {
  private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
  private Binding<Condition> supertype;

  public SuccessfulActionForReviewCondition$$InjectAdapter() {
    // The singleton flag is true, so the graph hands out one shared instance, matching @Singleton
    // on the class.
    super("com.evvibex.review.SuccessfulActionForReviewCondition", "members/com.evvibex.review.SuccessfulActionForReviewCondition", true, SuccessfulActionForReviewCondition.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", SuccessfulActionForReviewCondition.class, SuccessfulActionForReviewCondition$$InjectAdapter.class.getClassLoader());
    // The "members/" key returns Condition's field injector, which is applied to the object this
    // binding already built.
    supertype = (Binding<Condition>) linker.requestBinding("members/com.evvibex.tracker.Condition", SuccessfulActionForReviewCondition.class, SuccessfulActionForReviewCondition$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Used internally link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only field injection is used, so nothing is added to getBindings.
    injectMembersBindings.add(sharedPreferencesHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SuccessfulActionForReviewCondition get() {
    SuccessfulActionForReviewCondition result = new SuccessfulActionForReviewCondition();
    // Fields are filled before the object is returned, so callers never see a null helper.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SuccessfulActionForReviewCondition object) {
    object.sharedPreferencesHelper = sharedPreferencesHelper.get();
    // Inherited fields are injected after the subclass field.
    supertype.injectMembers(object);
  }

}
