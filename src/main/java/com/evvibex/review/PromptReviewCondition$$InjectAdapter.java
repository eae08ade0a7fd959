/*
 * Dagger binding that creates PromptReviewCondition and injects its fields: the preferences helper
 * plus the ActiveUserCondition and SuccessfulActionForReviewCondition that it combines. attach
 * resolves the four bindings by key and must run before get or injectMembers, both of which
 * dereference them. getDependencies exposes the bindings for linking. get builds the object with
 * its no-argument constructor and fills it through injectMembers.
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
 * {@link PromptReviewCondition}.
 */
public final class PromptReviewCondition$$InjectAdapter extends Binding<PromptReviewCondition>
    implements Provider<PromptReviewCondition>, MembersInjector<PromptReviewCondition> {
  private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
  private Binding<ActiveUserCondition> activeUserCondition;
  private Binding<SuccessfulActionForReviewCondition> successfulActionForReviewCondition;
  private Binding<Condition> supertype;

  public PromptReviewCondition$$InjectAdapter() {
    // The singleton flag is true, so the graph keeps one instance, matching the @Singleton
    // annotation on the class.
    super("com.evvibex.review.PromptReviewCondition", "members/com.evvibex.review.PromptReviewCondition", true, PromptReviewCondition.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", PromptReviewCondition.class, PromptReviewCondition$$InjectAdapter.class.getClassLoader());
    activeUserCondition = (Binding<ActiveUserCondition>) linker.requestBinding("com.evvibex.review.ActiveUserCondition", PromptReviewCondition.class, PromptReviewCondition$$InjectAdapter.class.getClassLoader());
    successfulActionForReviewCondition = (Binding<SuccessfulActionForReviewCondition>) linker.requestBinding("com.evvibex.review.SuccessfulActionForReviewCondition", PromptReviewCondition.class, PromptReviewCondition$$InjectAdapter.class.getClassLoader());
    // This is a members-only key for Condition: the binding injects inherited fields into an
    // existing object and is never used to construct one.
    supertype = (Binding<Condition>) linker.requestBinding("members/com.evvibex.tracker.Condition", PromptReviewCondition.class, PromptReviewCondition$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Used internally link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is a field, so all four go into injectMembersBindings and getBindings is
    // left untouched.
    injectMembersBindings.add(sharedPreferencesHelper);
    injectMembersBindings.add(activeUserCondition);
    injectMembersBindings.add(successfulActionForReviewCondition);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PromptReviewCondition get() {
    PromptReviewCondition result = new PromptReviewCondition();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PromptReviewCondition object) {
    object.sharedPreferencesHelper = sharedPreferencesHelper.get();
    // Both sub-condition adapters are marked singleton, so this receives the same instances that
    // other consumers of those bindings get.
    object.activeUserCondition = activeUserCondition.get();
    object.successfulActionForReviewCondition = successfulActionForReviewCondition.get();
    // Superclass members are injected last, after all subclass fields.
    supertype.injectMembers(object);
  }

}
