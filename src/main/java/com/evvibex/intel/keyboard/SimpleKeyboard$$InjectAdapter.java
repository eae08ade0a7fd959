package com.evvibex.intel.keyboard;

import com.evvibex.autofiller.model.InstantLogInState;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.tools.DomainValidator;
import com.evvibex.storage.InstantLoginDataSource;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * <p>AUTO-GENERATED CLASS - DO NOT EDIT OR REFACTOR</p>
 *
 */
public final class SimpleKeyboard$$InjectAdapter extends Binding<SimpleKeyboard> implements Provider<SimpleKeyboard>, MembersInjector<SimpleKeyboard> {
  private Binding<InstantLogInState> instantLogInState;
  private Binding<Lazy<AssetService>> assetService;
  private Binding<Lazy<InstantLoginDataSource>> instantLogInDataSource;
  private Binding<Lazy<DomainValidator>> urlHelper;
  private Binding<StatHelper> statHelper;

  public SimpleKeyboard$$InjectAdapter() {
    super("com.evvibex.intel.keyboard.SimpleKeyboard", "members/com.evvibex.intel.keyboard.SimpleKeyboard", false, SimpleKeyboard.class);
  }

  @Override
  public void attach(Linker linker) {
    instantLogInState = (Binding<InstantLogInState>) linker.requestBinding("com.evvibex.autofiller.model.InstantLogInState", SimpleKeyboard.class, SimpleKeyboard$$InjectAdapter.class.getClassLoader());
    assetService = (Binding<Lazy<AssetService>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.services.AssetService>", SimpleKeyboard.class, SimpleKeyboard$$InjectAdapter.class.getClassLoader());
    instantLogInDataSource = (Binding<Lazy<InstantLoginDataSource>>) linker.requestBinding("dagger.Lazy<com.evvibex.storage.InstantLoginDataSource>", SimpleKeyboard.class, SimpleKeyboard$$InjectAdapter.class.getClassLoader());
    urlHelper = (Binding<Lazy<DomainValidator>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.tools.DomainValidator>", SimpleKeyboard.class, SimpleKeyboard$$InjectAdapter.class.getClassLoader());
    statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", SimpleKeyboard.class, SimpleKeyboard$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(instantLogInState);
    injectMembersBindings.add(assetService);
    injectMembersBindings.add(instantLogInDataSource);
    injectMembersBindings.add(urlHelper);
    injectMembersBindings.add(statHelper);
  }

  @Override
  public SimpleKeyboard get() {
    SimpleKeyboard result = new SimpleKeyboard();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SimpleKeyboard object) {
    object.instantLogInState = instantLogInState.get();
    object.assetService = assetService.get();
    object.instantLogInDataSource = instantLogInDataSource.get();
    object.urlHelper = urlHelper.get();
    object.statHelper = statHelper.get();
  }
}
