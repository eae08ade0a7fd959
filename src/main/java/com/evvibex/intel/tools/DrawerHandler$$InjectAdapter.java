/*
 * Dagger members-injection binding for DrawerHandler, with no provider key, only a members key,
 * and not a singleton. The linker calls attach to resolve the Context, AssetService and
 * BusTerminal bindings. getDependencies reports those bindings as members-injection dependencies.
 * injectMembers then writes each binding's value into the handler's protected fields, so attach
 * has to run before injectMembers.
 */
package com.evvibex.intel.tools;

import android.content.Context;

import com.evvibex.bus.BusTerminal;
import com.evvibex.intel.services.AssetService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Uses the adapter code used by dagger
 */
public final class DrawerHandler$$InjectAdapter extends Binding<DrawerHandler> implements MembersInjector<DrawerHandler> {
  private Binding<Context> context;
  private Binding<AssetService> assetService;
  private Binding<BusTerminal> busTerminal;

  public DrawerHandler$$InjectAdapter() {
    super(null, "members/com.evvibex.intel.tools.DrawerHandler", false, DrawerHandler.class);
  }

  /**
   * Each binding is requested by its fully qualified type name as the key, with DrawerHandler as
   * the requesting class.
   */
  @Override public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", DrawerHandler.class, DrawerHandler$$InjectAdapter.class.getClassLoader());
    assetService = (Binding<AssetService>) linker.requestBinding("com.evvibex.intel.services.AssetService", DrawerHandler.class, DrawerHandler$$InjectAdapter.class.getClassLoader());
    busTerminal = (Binding<BusTerminal>) linker.requestBinding("com.evvibex.bus.BusTerminal", DrawerHandler.class, DrawerHandler$$InjectAdapter.class.getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(assetService);
    injectMembersBindings.add(busTerminal);
  }

  @Override public void injectMembers(DrawerHandler object) {
    object.context = context.get();
    object.assetService = assetService.get();
    object.busTerminal = busTerminal.get();
  }
}
