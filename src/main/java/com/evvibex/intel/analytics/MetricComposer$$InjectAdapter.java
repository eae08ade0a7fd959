/*
 * Lets the injector build MetricComposer through its constructor. attach looks up the
 * SharedPreferencesHelper binding, and get passes that helper to the constructor. Nothing is
 * injected after construction, so injectMembers does nothing.
 */
package com.evvibex.intel.analytics;

import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code @Inject} annotated constructors.
 */
public final class MetricComposer$$InjectAdapter
    extends Binding<MetricComposer>
    implements Provider<MetricComposer>,
               MembersInjector<MetricComposer> {
  // Constructor Parameters
  private Binding<SharedPreferencesHelper> parameter_sharedPreferencesHelper;

  /**
   * Bound as a singleton keyed by class name; it has no injected fields.
   */
  public MetricComposer$$InjectAdapter() {
    super("com.evvibex.intel.analytics.MetricComposer", "members/com.evvibex.intel.analytics.MetricComposer", true, MetricComposer.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    parameter_sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", MetricComposer.class, MetricComposer$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // The helper goes in getBindings, not injectMembersBindings, because get needs it to call
      // the constructor.
      getBindings.add(parameter_sharedPreferencesHelper);
  }

  @Override
  public MetricComposer get() {
    // Since the binding is a singleton, the injector keeps this first result and does not call get
    // again for later requests.
    return new MetricComposer(parameter_sharedPreferencesHelper.get());
  }

  @Override
  public void injectMembers(MetricComposer object) {
  }

}
