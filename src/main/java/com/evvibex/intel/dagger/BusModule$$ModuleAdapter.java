/*
 * Registers BusModule's three provider methods with Dagger 1's object graph under their fully
 * qualified type names, and lists ConnectivityBus as a members-injection target. Each nested
 * adapter holds the module instance and forwards get() to one module method. The ConnectivityBus
 * adapter also requests Context and Bus bindings in attach, so attach must run before get.
 * getDependencies reports those bindings so that the graph can link and check them.
 */
package com.evvibex.intel.dagger;

import android.content.Context;

import com.squareup.otto.Bus;
import com.evvibex.bus.BusTerminal;
import com.evvibex.bus.ConnectivityBus;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for BusModule.
 */
public final class BusModule$$ModuleAdapter extends ModuleAdapter<BusModule> {
  private static final String[] INJECTS = { "members/com.evvibex.bus.ConnectivityBus", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public BusModule$$ModuleAdapter() {
    // Arguments mirror the @Module annotation: no static injections, overrides false, no includes,
    // complete false and library true.
    super(BusModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public BusModule newModule() {
    return new BusModule();
  }

  @Override public void getBindings(BindingsGroup map, BusModule module) {
    // Keys are fully qualified type names, and they must match the strings the adapters request
    // when they link.
    map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.bus.ConnectivityBus", new ProvidesConnectivityBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.bus.BusTerminal", new ProvidesUIBusTerminalProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@link BusModule#provideBus()}.
   */
  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<Bus>
      implements Provider<Bus> {
    private final BusModule module;

    public ProvideBusProvidesAdapter(BusModule module) {
      // The true flag makes this a singleton binding, matching @Singleton on provideBus; the last
      // two strings name the providing module and method.
      super("com.squareup.otto.Bus", true, "com.evvibex.intel.dagger.BusModule", "provideBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public Bus get() {
      return module.provideBus();
    }
  }

  /**
   * A {@code @Provides} method for {@link BusModule#providesConnectivityBus(android.content.Context, com.squareup.otto.Bus)}.
   */
  public static final class ProvidesConnectivityBusProvidesAdapter extends ProvidesBinding<ConnectivityBus>
      implements Provider<ConnectivityBus> {
    private final BusModule module;
    private Binding<Context> context;
    private Binding<Bus> bus;

    public ProvidesConnectivityBusProvidesAdapter(BusModule module) {
      super("com.evvibex.bus.ConnectivityBus", true, "com.evvibex.intel.dagger.BusModule", "providesConnectivityBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Lookups are by key string, so Context must be bound by some module in the graph, and Bus
      // resolves to ProvideBusProvidesAdapter.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", BusModule.class, ProvidesConnectivityBusProvidesAdapter.class.getClassLoader());
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BusModule.class, ProvidesConnectivityBusProvidesAdapter.class.getClassLoader());
    }

    @Override public ConnectivityBus get() {
      // Both bindings must already be attached; the Bus passed here is the same singleton that
      // ProvideBusProvidesAdapter gives everyone else.
      return module.providesConnectivityBus(context.get(), bus.get());
    }

    /**
     * Both dependencies are needed at get time, and none needs member injection.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(bus);
    }
  }

  /**
   * A {@code @Provides} method for {@link BusModule#providesUIBusTerminal()}.
   */
  public static final class ProvidesUIBusTerminalProvidesAdapter extends ProvidesBinding<BusTerminal>
      implements Provider<BusTerminal> {
    private final BusModule module;

    public ProvidesUIBusTerminalProvidesAdapter(BusModule module) {
      super("com.evvibex.bus.BusTerminal", true, "com.evvibex.intel.dagger.BusModule", "providesUIBusTerminal");
      this.module = module;
      setLibrary(true);
    }

    @Override public BusTerminal get() {
      return module.providesUIBusTerminal();
    }
  }
}
