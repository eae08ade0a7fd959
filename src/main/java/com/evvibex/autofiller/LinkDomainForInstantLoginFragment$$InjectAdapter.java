/*
 * Builds LinkDomainForInstantLoginFragment and fills its injected fields for Dagger's object
 * graph. attach has to run before anything else, because it asks the Linker for one binding per
 * injected field and one for the parent class's members; until then every binding field is null.
 * getDependencies hands all five bindings to the graph as members-injection dependencies. get
 * makes the fragment with its no-argument constructor and passes it to injectMembers, which reads
 * each field's binding and then delegates to the parent members binding.
 */
package com.evvibex.autofiller;

import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.preference.DefaultUsernameService;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.tools.DomainValidator;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for the fragment. It fills the four injected fields, then the EvviBexFragment
 * members.
 */
public final class LinkDomainForInstantLoginFragment$$InjectAdapter extends Binding<LinkDomainForInstantLoginFragment> implements Provider<LinkDomainForInstantLoginFragment>, MembersInjector<LinkDomainForInstantLoginFragment> {
  private Binding<DomainValidator> domainValidator;
  private Binding<DefaultUsernameService> defaultUsernameService;
  private Binding<AssetService> assetService;
  private Binding<StatHelper> statHelper;
  /**
   * Members-only binding of the parent class: it never makes an instance and only fills inherited
   * injected fields on an object built here.
   */
  private Binding<EvviBexFragment> supertype;

  public LinkDomainForInstantLoginFragment$$InjectAdapter() {
    // The binding registers under a provide key, which is the class name, and a members key, which
    // is the same name prefixed with members/; the false argument marks it as not a singleton, so
    // each get builds a new fragment.
    super("com.evvibex.autofiller.LinkDomainForInstantLoginFragment", "members/com.evvibex.autofiller.LinkDomainForInstantLoginFragment", false, LinkDomainForInstantLoginFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    domainValidator = (Binding<DomainValidator>) linker.requestBinding("com.evvibex.intel.tools.DomainValidator", LinkDomainForInstantLoginFragment.class, LinkDomainForInstantLoginFragment$$InjectAdapter.class.getClassLoader());
    defaultUsernameService = (Binding<DefaultUsernameService>) linker.requestBinding("com.evvibex.intel.preference.DefaultUsernameService", LinkDomainForInstantLoginFragment.class, LinkDomainForInstantLoginFragment$$InjectAdapter.class.getClassLoader());
    assetService = (Binding<AssetService>) linker.requestBinding("com.evvibex.intel.services.AssetService", LinkDomainForInstantLoginFragment.class, LinkDomainForInstantLoginFragment$$InjectAdapter.class.getClassLoader());
    statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", LinkDomainForInstantLoginFragment.class, LinkDomainForInstantLoginFragment$$InjectAdapter.class.getClassLoader());
    // The parent is requested by its members/ key with two extra flags, unlike the field requests,
    // so what comes back can inject fields into an existing object instead of providing one.
    supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", LinkDomainForInstantLoginFragment.class, LinkDomainForInstantLoginFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five bindings go into the members set and none into the get set, because the constructor
    // takes no arguments and only field injection needs them.
    injectMembersBindings.add(domainValidator);
    injectMembersBindings.add(defaultUsernameService);
    injectMembersBindings.add(assetService);
    injectMembersBindings.add(statHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LinkDomainForInstantLoginFragment get() {
    LinkDomainForInstantLoginFragment result = new LinkDomainForInstantLoginFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LinkDomainForInstantLoginFragment object) {
    // Each value is read from its binding at injection time, so this works only after attach has
    // linked the bindings.
    object.domainValidator = domainValidator.get();
    object.defaultUsernameService = defaultUsernameService.get();
    object.assetService = assetService.get();
    object.statHelper = statHelper.get();
    // The parent's members are filled after the subclass fields, so parent injection sees a
    // fragment whose own fields are already set.
    supertype.injectMembers(object);
  }

}
