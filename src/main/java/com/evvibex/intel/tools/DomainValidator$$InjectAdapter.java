/*
 * Supplies DomainValidator instances to the Dagger 1 graph through its Context constructor. attach
 * resolves the Context binding, getDependencies reports it as the only dependency of get, and get
 * calls the constructor directly. With no injected fields there is no members injection, and the
 * second set is left untouched.
 */
package com.evvibex.intel.tools;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code @Inject} annotated constructors.
 */
public final class DomainValidator$$InjectAdapter
    extends Binding<DomainValidator>
    implements Provider<DomainValidator> {
  // Constructor Parameters
  private Binding<Context> context;

  public DomainValidator$$InjectAdapter() {
    super("com.evvibex.intel.tools.DomainValidator", "members/com.evvibex.intel.tools.DomainValidator", true, DomainValidator.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", DomainValidator.class, DomainValidator$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
  }

  @Override
  public DomainValidator get() {
    return new DomainValidator(context.get());
  }

}
