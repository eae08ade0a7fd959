/*
 * Registers TKAuthenticationModule's eleven provider bindings with a Dagger 1 object graph. The
 * constructor passes the classes open to member injection plus the incomplete and library flags.
 * getBindings adds one adapter per provider method, keyed by the fully qualified name of that
 * method's declared return type. Each adapter keeps the module instance, and its get() forwards to
 * the matching module method; the singleton flag given to each adapter's superclass decides
 * whether the graph reuses one result. The six UI bus bindings are singletons, while the five
 * dispatcher bindings produce a new dispatcher per request.
 */
package com.evvibex.auth.dagger.evvibex;

import com.evvibex.auth.face.BasicFaceUIDispatcher;
import com.evvibex.auth.face.TKFacePreviewUIBus;
import com.evvibex.auth.face.TKFaceWelcomeUIBus;
import com.evvibex.auth.fingerprint.BasicFingerprintUIDispatcher;
import com.evvibex.auth.fingerprint.TKFingerprintUIBus;
import com.evvibex.auth.mp.BasicPasswordUIDispatcher;
import com.evvibex.auth.mp.TKPasswordUIBus;
import com.evvibex.auth.oob.BasicFallbackSelectionUIDispatcher;
import com.evvibex.auth.oob.BasicOOBUIDispatcher;
import com.evvibex.auth.oob.GeneralOOBUIBus;
import com.evvibex.auth.oob.TKOOBSelectionUIBus;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class TKAuthenticationModule$$ModuleAdapter extends ModuleAdapter<com.evvibex.auth.dagger.evvibex.TKAuthenticationModule> {
  /**
   * Members-injection keys for the same eleven types this adapter provides, mirroring the injects
   * list of TKAuthenticationModule in the same order.
   */
  private static final String[] INJECTS = { "members/com.evvibex.auth.face.BasicFaceUIDispatcher", "members/com.evvibex.auth.face.TKFacePreviewUIBus", "members/com.evvibex.auth.face.TKFaceWelcomeUIBus", "members/com.evvibex.auth.mp.BasicPasswordUIDispatcher", "members/com.evvibex.auth.mp.TKPasswordUIBus", "members/com.evvibex.auth.oob.BasicOOBUIDispatcher", "members/com.evvibex.auth.oob.GeneralOOBUIBus", "members/com.evvibex.auth.oob.BasicFallbackSelectionUIDispatcher", "members/com.evvibex.auth.oob.TKOOBSelectionUIBus", "members/com.evvibex.auth.fingerprint.BasicFingerprintUIDispatcher", "members/com.evvibex.auth.fingerprint.TKFingerprintUIBus", };
  /**
   * No static fields are injected and no other modules are included, so both arrays stay empty.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public TKAuthenticationModule$$ModuleAdapter() {
    // As in the annotation, the module does not override other bindings, is incomplete so its
    // types may depend on bindings from other modules, and is a library module.
    super(com.evvibex.auth.dagger.evvibex.TKAuthenticationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * Each contribution is keyed by the type the module method declares, not the class it builds:
   * for example, the key com.evvibex.auth.face.BasicFaceUIDispatcher is served by a
   * TKFaceUIDispatcher, so anything asking for the Basic type gets that implementation.
   */
  @Override public void getBindings(BindingsGroup map, com.evvibex.auth.dagger.evvibex.TKAuthenticationModule module) {
    map.contributeProvidesBinding("com.evvibex.auth.face.TKFacePreviewUIBus", new ProvidesBasicFacePreviewUIBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.auth.face.TKFaceWelcomeUIBus", new ProvidesBasicFaceWelcomeUIBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.auth.face.BasicFaceUIDispatcher", new ProvidesBasicFaceUIDispatcherProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.auth.mp.BasicPasswordUIDispatcher", new ProvidesBasicPasswordDispatcherProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.auth.mp.TKPasswordUIBus", new ProvidesBasicPasswordUIBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.auth.oob.BasicOOBUIDispatcher", new ProvidesBasicOOBUIDispatcherProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.auth.oob.GeneralOOBUIBus", new ProvidesBasicOOBUIBusProvidesAdapter(module));
    // The adapter named for the OOB selection dispatcher binds the
    // BasicFallbackSelectionUIDispatcher key, and the module method behind it returns a
    // TKFallbackSelectionUIDispatcher.
    map.contributeProvidesBinding("com.evvibex.auth.oob.BasicFallbackSelectionUIDispatcher", new ProvidesBasicOOBSelectionUIDispatcherProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.auth.oob.TKOOBSelectionUIBus", new ProvidesOOBSelectionUIBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.auth.fingerprint.TKFingerprintUIBus", new ProvidesBasicFingerprintUIBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.auth.fingerprint.BasicFingerprintUIDispatcher", new ProvidesFingerprintUIDispatcherProvidesAdapter(module));
  }

  @Override public com.evvibex.auth.dagger.evvibex.TKAuthenticationModule newModule() {
    // Creates a module with the no-argument constructor; the adapters hold whichever module
    // instance getBindings receives.
    return new com.evvibex.auth.dagger.evvibex.TKAuthenticationModule();
  }

  /**
   * A {@code @Provides} method's binding. This implementation delegates to a method on the module.
   */
  public static final class ProvidesBasicFacePreviewUIBusProvidesAdapter extends ProvidesBinding<TKFacePreviewUIBus> implements Provider<TKFacePreviewUIBus> {
    /**
     * The module whose provider method get() forwards to; it is fixed at construction, so all
     * requests go through the same module instance.
     */
    private final TKAuthenticationModule module;

    public ProvidesBasicFacePreviewUIBusProvidesAdapter(TKAuthenticationModule module) {
      // true makes this a singleton binding: the graph keeps the first TKFacePreviewUIBus returned
      // by get() and reuses it.
      super("com.evvibex.auth.face.TKFacePreviewUIBus", true, "com.evvibex.auth.dagger.evvibex.TKAuthenticationModule", "providesBasicFacePreviewUIBus");
      this.module = module;
      // Marks the binding as belonging to a library module, matching the module's library flag, so
      // it is not reported when nothing injects it.
      setLibrary(true);
    }

    @Override public TKFacePreviewUIBus get() {
      // Forwards to the module; caching is left to the graph, because this module method builds a
      // new bus on every call.
      return module.providesBasicFacePreviewUIBus();
    }
  }

  /**
   * A {@code @Provides} method's binding. This implementation delegates to a method on the module.
   */
  public static final class ProvidesBasicFaceWelcomeUIBusProvidesAdapter extends ProvidesBinding<TKFaceWelcomeUIBus> implements Provider<TKFaceWelcomeUIBus> {
    private final TKAuthenticationModule module;

    public ProvidesBasicFaceWelcomeUIBusProvidesAdapter(TKAuthenticationModule module) {
      // Singleton as well, so every consumer of TKFaceWelcomeUIBus in one graph shares a single
      // instance.
      super("com.evvibex.auth.face.TKFaceWelcomeUIBus", true, "com.evvibex.auth.dagger.evvibex.TKAuthenticationModule", "providesBasicFaceWelcomeUIBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public TKFaceWelcomeUIBus get() {
      return module.providesBasicFaceWelcomeUIBus();
    }
  }

  /**
   * A {@code @Provides} method's binding. This implementation delegates to a method on the module.
   */
  public static final class ProvidesBasicFaceUIDispatcherProvidesAdapter extends ProvidesBinding<BasicFaceUIDispatcher> implements Provider<BasicFaceUIDispatcher> {
    private final TKAuthenticationModule module;

    public ProvidesBasicFaceUIDispatcherProvidesAdapter(TKAuthenticationModule module) {
      // false means no caching, so each injection of BasicFaceUIDispatcher gets a fresh
      // TKFaceUIDispatcher from the module.
      super("com.evvibex.auth.face.BasicFaceUIDispatcher", false, "com.evvibex.auth.dagger.evvibex.TKAuthenticationModule", "providesBasicFaceUIDispatcher");
      this.module = module;
      setLibrary(true);
    }

    @Override public BasicFaceUIDispatcher get() {
      // Runs the module method on each call, returning a new dispatcher each time.
      return module.providesBasicFaceUIDispatcher();
    }
  }

  /**
   * A {@code @Provides} method's binding. This implementation delegates to a method on the module.
   */
  public static final class ProvidesBasicPasswordDispatcherProvidesAdapter extends ProvidesBinding<BasicPasswordUIDispatcher> implements Provider<BasicPasswordUIDispatcher> {
    private final TKAuthenticationModule module;

    public ProvidesBasicPasswordDispatcherProvidesAdapter(TKAuthenticationModule module) {
      // Non-singleton, like the other dispatcher bindings, so each request yields a new
      // TKPasswordUIDispatcher.
      super("com.evvibex.auth.mp.BasicPasswordUIDispatcher", false, "com.evvibex.auth.dagger.evvibex.TKAuthenticationModule", "providesBasicPasswordDispatcher");
      this.module = module;
      setLibrary(true);
    }

    @Override public BasicPasswordUIDispatcher get() {
      return module.providesBasicPasswordDispatcher();
    }
  }

  /**
   * A {@code @Provides} method's binding. This implementation delegates to a method on the module.
   */
  public static final class ProvidesBasicPasswordUIBusProvidesAdapter extends ProvidesBinding<TKPasswordUIBus> implements Provider<TKPasswordUIBus> {
    private final TKAuthenticationModule module;

    public ProvidesBasicPasswordUIBusProvidesAdapter(TKAuthenticationModule module) {
      // Singleton: one TKPasswordUIBus per graph, while the password dispatcher bound just above
      // is rebuilt per request.
      super("com.evvibex.auth.mp.TKPasswordUIBus", true, "com.evvibex.auth.dagger.evvibex.TKAuthenticationModule", "providesBasicPasswordUIBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public TKPasswordUIBus get() {
      return module.providesBasicPasswordUIBus();
    }
  }

  /**
   * A {@code @Provides} method's binding. This implementation delegates to a method on the module.
   */
  public static final class ProvidesBasicOOBUIDispatcherProvidesAdapter extends ProvidesBinding<BasicOOBUIDispatcher> implements Provider<BasicOOBUIDispatcher> {
    private final TKAuthenticationModule module;

    public ProvidesBasicOOBUIDispatcherProvidesAdapter(TKAuthenticationModule module) {
      // Non-singleton; each request for BasicOOBUIDispatcher runs the module method and gets a new
      // TKOOBUIDispatcher.
      super("com.evvibex.auth.oob.BasicOOBUIDispatcher", false, "com.evvibex.auth.dagger.evvibex.TKAuthenticationModule", "providesBasicOOBUIDispatcher");
      this.module = module;
      setLibrary(true);
    }

    @Override public BasicOOBUIDispatcher get() {
      return module.providesBasicOOBUIDispatcher();
    }
  }

  /**
   * A {@code @Provides} method's binding. This implementation delegates to a method on the module.
   */
  public static final class ProvidesBasicOOBUIBusProvidesAdapter extends ProvidesBinding<GeneralOOBUIBus> implements Provider<GeneralOOBUIBus> {
    private final TKAuthenticationModule module;

    public ProvidesBasicOOBUIBusProvidesAdapter(TKAuthenticationModule module) {
      // Singleton, so all consumers in one graph share the GeneralOOBUIBus built on the first
      // request.
      super("com.evvibex.auth.oob.GeneralOOBUIBus", true, "com.evvibex.auth.dagger.evvibex.TKAuthenticationModule", "providesBasicOOBUIBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public GeneralOOBUIBus get() {
      return module.providesBasicOOBUIBus();
    }
  }

  /**
   * A {@code @Provides} method's binding. This implementation delegates to a method on the module.
   */
  public static final class ProvidesBasicOOBSelectionUIDispatcherProvidesAdapter extends ProvidesBinding<BasicFallbackSelectionUIDispatcher> implements Provider<BasicFallbackSelectionUIDispatcher> {
    private final TKAuthenticationModule module;

    public ProvidesBasicOOBSelectionUIDispatcherProvidesAdapter(TKAuthenticationModule module) {
      // Non-singleton, so each request builds a new TKFallbackSelectionUIDispatcher through the
      // module.
      super("com.evvibex.auth.oob.BasicFallbackSelectionUIDispatcher", false, "com.evvibex.auth.dagger.evvibex.TKAuthenticationModule", "providesBasicOOBSelectionUIDispatcher");
      this.module = module;
      setLibrary(true);
    }

    @Override public BasicFallbackSelectionUIDispatcher get() {
      return module.providesBasicOOBSelectionUIDispatcher();
    }
  }

  /**
   * A {@code @Provides} method's binding. This implementation delegates to a method on the module.
   */
  public static final class ProvidesOOBSelectionUIBusProvidesAdapter extends ProvidesBinding<TKOOBSelectionUIBus> implements Provider<TKOOBSelectionUIBus> {
    private final TKAuthenticationModule module;

    public ProvidesOOBSelectionUIBusProvidesAdapter(TKAuthenticationModule module) {
      // Singleton: one TKOOBSelectionUIBus is cached and shared across the graph.
      super("com.evvibex.auth.oob.TKOOBSelectionUIBus", true, "com.evvibex.auth.dagger.evvibex.TKAuthenticationModule", "providesOOBSelectionUIBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public TKOOBSelectionUIBus get() {
      return module.providesOOBSelectionUIBus();
    }
  }

  /**
   * A {@code @Provides} method's binding. This implementation delegates to a method on the module.
   */
  public static final class ProvidesBasicFingerprintUIBusProvidesAdapter extends ProvidesBinding<TKFingerprintUIBus> implements Provider<TKFingerprintUIBus> {
    private final TKAuthenticationModule module;

    public ProvidesBasicFingerprintUIBusProvidesAdapter(TKAuthenticationModule module) {
      // Singleton: one TKFingerprintUIBus is cached and reused for every injection in the graph.
      super("com.evvibex.auth.fingerprint.TKFingerprintUIBus", true, "com.evvibex.auth.dagger.evvibex.TKAuthenticationModule", "providesBasicFingerprintUIBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public TKFingerprintUIBus get() {
      return module.providesBasicFingerprintUIBus();
    }
  }

  /**
   * A {@code @Provides} method's binding. This implementation delegates to a method on the module.
   */
  public static final class ProvidesFingerprintUIDispatcherProvidesAdapter extends ProvidesBinding<BasicFingerprintUIDispatcher> implements Provider<BasicFingerprintUIDispatcher> {
    private final TKAuthenticationModule module;

    public ProvidesFingerprintUIDispatcherProvidesAdapter(TKAuthenticationModule module) {
      // Non-singleton; each request gets a new TKFingerprintUIDispatcher from
      // providesFingerprintUIDispatcher.
      super("com.evvibex.auth.fingerprint.BasicFingerprintUIDispatcher", false, "com.evvibex.auth.dagger.evvibex.TKAuthenticationModule", "providesFingerprintUIDispatcher");
      this.module = module;
      setLibrary(true);
    }

    @Override public BasicFingerprintUIDispatcher get() {
      // Forwards to the module on every call; with the singleton flag false, nothing caches the
      // result.
      return module.providesFingerprintUIDispatcher();
    }
  }
}
