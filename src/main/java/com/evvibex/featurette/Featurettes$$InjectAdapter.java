/*
 * Creates Featurettes instances and fills their exposer field from the graph. attach resolves the
 * FeaturetteExposer binding and getDependencies lists it as a members-injection dependency. get
 * builds a new object, then runs injectMembers, which can also be applied on its own to an
 * existing instance.
 */
package com.evvibex.featurette;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link Featurettes}'s members.
 */
public final class Featurettes$$InjectAdapter extends Binding<Featurettes> implements Provider<Featurettes>, MembersInjector<Featurettes> {
  private Binding<FeaturetteExposer> exposer;

  public Featurettes$$InjectAdapter() {
    super("com.evvibex.featurette.Featurettes", "members/com.evvibex.featurette.Featurettes", false, Featurettes.class);
  }

  @Override public void attach(Linker linker) {
    exposer = (Binding<FeaturetteExposer>) linker.requestBinding("com.evvibex.featurette.FeaturetteExposer", Featurettes.class, com.evvibex.featurette.Featurettes$$InjectAdapter.class.getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(exposer);
  }

  @Override public Featurettes get() {
    Featurettes result = new Featurettes();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(Featurettes object) {
    // Overwrites the field on each call with whatever the exposer binding yields.
    object.exposer = exposer.get();
  }
}
