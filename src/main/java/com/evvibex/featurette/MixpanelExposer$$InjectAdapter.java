/*
 * Builds MixpanelExposer objects and injects their StatHelper field. At link time attach requests
 * the StatHelper binding, and getDependencies lists it for members injection. get constructs an
 * instance with the no-argument constructor before calling injectMembers. No singleton is set, so
 * each get yields a fresh exposer.
 */
package com.evvibex.featurette;

import com.evvibex.intel.analytics.StatHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link MixpanelExposer}'s members.
 */
public final class MixpanelExposer$$InjectAdapter extends Binding<MixpanelExposer> implements Provider<MixpanelExposer>, MembersInjector<MixpanelExposer> {
  private Binding<StatHelper> statHelper;

  public MixpanelExposer$$InjectAdapter() {
    super("com.evvibex.featurette.MixpanelExposer", "members/com.evvibex.featurette.MixpanelExposer", false, MixpanelExposer.class);
  }

  @Override public void attach(Linker linker) {
    statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", MixpanelExposer.class, com.evvibex.featurette.MixpanelExposer$$InjectAdapter.class.getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(statHelper);
  }

  @Override public MixpanelExposer get() {
    MixpanelExposer result = new MixpanelExposer();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(MixpanelExposer object) {
    object.statHelper = statHelper.get();
  }
}
