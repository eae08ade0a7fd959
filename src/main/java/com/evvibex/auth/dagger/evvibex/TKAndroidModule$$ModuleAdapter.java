/*
 * Registers TKAndroidModule with a Dagger 1 object graph. The constructor passes the
 * member-injection targets and the module flags. getBindings adds a single binding keyed by the
 * SubscriptionManager type name, and that binding's get() calls the module's
 * provideSubscriptionManager on each request, so no instance is cached. newModule supplies a
 * module instance for the graph.
 */
package com.evvibex.auth.dagger.evvibex;

import com.evvibex.bus.SubscriptionManager;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class TKAndroidModule$$ModuleAdapter extends ModuleAdapter<com.evvibex.auth.dagger.evvibex.TKAndroidModule> {
  /**
   * Each members/ key names a class whose injected members this module may fill; the list mirrors
   * the injects array on TKAndroidModule.
   */
  private static final String[] INJECTS = { "members/com.evvibex.auth.oob.ui.TKOOBFragment", "members/com.evvibex.auth.oob.ui.TKOOBErrorFragment", "members/com.evvibex.auth.oob.ui.TKAuthFallbackSelectionFragment", "members/com.evvibex.tools.DialogEventPublisher", "members/com.evvibex.auth.face.ui.TKFacePreviewFragment", "members/com.evvibex.auth.face.ui.TKFaceWelcomeFragment", "members/com.evvibex.auth.mp.ui.TKPasswordFragment", "members/com.evvibex.auth.fingerprint.TKFingerprintAuthenticationFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public TKAndroidModule$$ModuleAdapter() {
    // The trailing flags are overrides, complete and library, matching complete = false and
    // library = true on the module annotation.
    super(com.evvibex.auth.dagger.evvibex.TKAndroidModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, com.evvibex.auth.dagger.evvibex.TKAndroidModule module) {
    map.contributeProvidesBinding("com.evvibex.bus.SubscriptionManager", new ProvideSubscriptionManagerProvidesAdapter(module));
  }

  @Override public com.evvibex.auth.dagger.evvibex.TKAndroidModule newModule() {
    return new com.evvibex.auth.dagger.evvibex.TKAndroidModule();
  }

  /**
   * A {@code @Provides} method's binding. This implementation delegates to a method on the module.
   */
  public static final class ProvideSubscriptionManagerProvidesAdapter extends ProvidesBinding<SubscriptionManager> implements Provider<SubscriptionManager> {
    private final TKAndroidModule module;

    public ProvideSubscriptionManagerProvidesAdapter(TKAndroidModule module) {
      // The false flag marks the binding as not singleton; the module class and method names
      // identify where the binding comes from.
      super("com.evvibex.bus.SubscriptionManager", false, "com.evvibex.auth.dagger.evvibex.TKAndroidModule", "provideSubscriptionManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public SubscriptionManager get() {
      return module.provideSubscriptionManager();
    }
  }
}
