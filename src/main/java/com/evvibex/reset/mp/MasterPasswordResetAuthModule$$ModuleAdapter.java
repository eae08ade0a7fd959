/*
 * Registers the bindings of MasterPasswordResetAuthModule with the Dagger 1 object graph. The
 * outer adapter declares which classes the module may inject. In getBindings it contributes seven
 * keyed bindings, each a nested adapter that keeps the module instance and forwards get() to the
 * matching provider method. Keys are fully qualified type names, so the declared return type of a
 * provider method decides which injection points receive its object, not the concrete class it
 * builds. The four bus and view-model bindings are flagged singleton; the three dispatcher
 * bindings are not.
 */
package com.evvibex.reset.mp;

import com.evvibex.auth.face.BasicFaceUIDispatcher;
import com.evvibex.auth.fingerprint.BasicFingerprintUIDispatcher;
import com.evvibex.auth.oob.BasicOOBUIDispatcher;
import com.evvibex.reset.mp.auth.MasterPasswordResetFPUiBus;
import com.evvibex.reset.mp.auth.MasterPasswordResetFaceUiBus;
import com.evvibex.reset.mp.auth.MasterPasswordResetOOBUiBus;
import com.evvibex.reset.mp.auth.ViewModelMasterPasswordResetVerifyOOB;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manager of modules and provides a way to link the module together with it's injectables.
 */
public final class MasterPasswordResetAuthModule$$ModuleAdapter extends ModuleAdapter<MasterPasswordResetAuthModule> {
  /**
   * These are members-injection keys, one per class in the module annotation's injects list. The
   * "members/" prefix marks a key for filling the fields of an existing instance rather than
   * constructing one. The list mirrors the annotation, so an injectable added there needs its key
   * added here too.
   */
  private static final String[] INJECTS = { "members/com.evvibex.reset.mp.auth.MasterPasswordResetVerifyFaceFragment", "members/com.evvibex.reset.mp.auth.MasterPasswordResetBaseAuthFragment", "members/com.evvibex.reset.mp.auth.MasterPasswordResetVerifyFingerPrintFragment", "members/com.evvibex.reset.mp.auth.MasterPasswordResetVerifyOOBFragment", "members/com.evvibex.reset.mp.auth.MasterPasswordResetOOBUiBus", "members/com.evvibex.auth.oob.BasicOOBUIDispatcher", "members/com.evvibex.reset.mp.auth.MasterPasswordResetFaceUiBus", "members/com.evvibex.auth.face.BasicFaceUIDispatcher", "members/com.evvibex.reset.mp.auth.MasterPasswordResetFPUiBus", "members/com.evvibex.auth.fingerprint.BasicFingerprintUIDispatcher", };
  /**
   * The module declares no static injections and includes no other modules, so both arrays are
   * empty.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MasterPasswordResetAuthModule$$ModuleAdapter() {
    // The flags after the arrays are overrides false, complete false and library true, matching
    // the module annotation. The module may rely on bindings from other modules and is not
    // reported for unused bindings.
    super(MasterPasswordResetAuthModule.class, INJECTS, STATIC_INJECTIONS,
        false, INCLUDES, false, true);
  }

  /**
   * Each call builds fresh adapters around the given module instance, so all seven bindings share
   * that one module object. Each key string must equal the fully qualified name of the adapter's
   * type parameter, because lookups for an injected type use that name. For the dispatcher keys
   * this means a request for BasicOOBUIDispatcher receives the MasterPasswordResetOOBUiDispatcher
   * built by the module.
   */
  @Override public void getBindings(BindingsGroup map, MasterPasswordResetAuthModule module) {
    map.contributeProvidesBinding("com.evvibex.reset.mp.auth.ViewModelMasterPasswordResetVerifyOOB", new ProvideViewModelMasterPasswordResetVerifyOOBProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.reset.mp.auth.MasterPasswordResetOOBUiBus", new ProvideMasterPasswordResetOOBUiBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.reset.mp.auth.MasterPasswordResetFaceUiBus", new ProvideMasterPasswordResetFaceUiBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.reset.mp.auth.MasterPasswordResetFPUiBus", new ProvideMasterPasswordResetFPUiBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.auth.oob.BasicOOBUIDispatcher", new ProvidesMasterPasswordResetOOBUiDispatcherProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.auth.face.BasicFaceUIDispatcher", new ProvidesMasterPasswordResetFaceUiDispatcherProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.auth.fingerprint.BasicFingerprintUIDispatcher", new ProvidesMasterPasswordResetFingerPrintUiDispatcherProvidesAdapter(module));
  }

  /**
   * This supplies a module instance when the graph is not handed one; the module has only a
   * no-argument constructor.
   */
  @Override public MasterPasswordResetAuthModule newModule() {
    return new MasterPasswordResetAuthModule();
  }

  /**
   * This provides adapter is used with Dagger to map dependencies
   * with the {@link com.evvibex.reset.mp.MasterPasswordResetAuthModule}.
   */
  public static final class ProvideViewModelMasterPasswordResetVerifyOOBProvidesAdapter extends ProvidesBinding<ViewModelMasterPasswordResetVerifyOOB>  implements Provider<ViewModelMasterPasswordResetVerifyOOB> {
    private final MasterPasswordResetAuthModule module;

    public ProvideViewModelMasterPasswordResetVerifyOOBProvidesAdapter(MasterPasswordResetAuthModule module) {
      // The arguments are the binding key, the singleton flag, the module class name and the
      // provider method name. The flag is true here, matching @Singleton on
      // provideViewModelMasterPasswordResetVerifyOOB, so the graph reuses the first instance it
      // obtains.
      super("com.evvibex.reset.mp.auth.ViewModelMasterPasswordResetVerifyOOB", true, "com.evvibex.reset.mp.MasterPasswordResetAuthModule", "provideViewModelMasterPasswordResetVerifyOOB");
      this.module = module;
      // This marks the binding as belonging to a library module, so it is not reported when
      // nothing in the graph uses it.
      setLibrary(true);
    }

    @Override public ViewModelMasterPasswordResetVerifyOOB get() {
      // This calls the module every time, and the module returns a new view model on each call;
      // reuse for the singleton flag is handled by the graph, not by this adapter.
      return module.provideViewModelMasterPasswordResetVerifyOOB();
    }
  }

  /**
   * This provides adapter is used with Dagger to map dependencies
   * with the {@link com.evvibex.reset.mp.MasterPasswordResetAuthModule}.
   */
  public static final class ProvideMasterPasswordResetOOBUiBusProvidesAdapter extends ProvidesBinding<MasterPasswordResetOOBUiBus>  implements Provider<MasterPasswordResetOOBUiBus> {
    private final MasterPasswordResetAuthModule module;

    public ProvideMasterPasswordResetOOBUiBusProvidesAdapter(MasterPasswordResetAuthModule module) {
      // The singleton flag is true, matching @Singleton on provideMasterPasswordResetOOBUiBus.
      super("com.evvibex.reset.mp.auth.MasterPasswordResetOOBUiBus", true, "com.evvibex.reset.mp.MasterPasswordResetAuthModule", "provideMasterPasswordResetOOBUiBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public MasterPasswordResetOOBUiBus get() {
      return module.provideMasterPasswordResetOOBUiBus();
    }
  }

  /**
   * This provides adapter is used with Dagger to map dependencies
   * with the {@link com.evvibex.reset.mp.MasterPasswordResetAuthModule}.
   */
  public static final class ProvideMasterPasswordResetFaceUiBusProvidesAdapter extends ProvidesBinding<MasterPasswordResetFaceUiBus>  implements Provider<MasterPasswordResetFaceUiBus> {
    private final MasterPasswordResetAuthModule module;

    public ProvideMasterPasswordResetFaceUiBusProvidesAdapter(MasterPasswordResetAuthModule module) {
      // The singleton flag is true, matching @Singleton on provideMasterPasswordResetFaceUiBus.
      super("com.evvibex.reset.mp.auth.MasterPasswordResetFaceUiBus", true, "com.evvibex.reset.mp.MasterPasswordResetAuthModule", "provideMasterPasswordResetFaceUiBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public MasterPasswordResetFaceUiBus get() {
      return module.provideMasterPasswordResetFaceUiBus();
    }
  }

  /**
   * This provides adapter is used with Dagger to map dependencies
   * with the {@link com.evvibex.reset.mp.MasterPasswordResetAuthModule}.
   */
  public static final class ProvideMasterPasswordResetFPUiBusProvidesAdapter extends ProvidesBinding<MasterPasswordResetFPUiBus>  implements Provider<MasterPasswordResetFPUiBus> {
    private final MasterPasswordResetAuthModule module;

    public ProvideMasterPasswordResetFPUiBusProvidesAdapter(MasterPasswordResetAuthModule module) {
      // The singleton flag is true, matching @Singleton on provideMasterPasswordResetFPUiBus.
      super("com.evvibex.reset.mp.auth.MasterPasswordResetFPUiBus", true, "com.evvibex.reset.mp.MasterPasswordResetAuthModule", "provideMasterPasswordResetFPUiBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public MasterPasswordResetFPUiBus get() {
      return module.provideMasterPasswordResetFPUiBus();
    }
  }

  /**
   * This provides adapter is used with Dagger to map dependencies
   * with the {@link com.evvibex.reset.mp.MasterPasswordResetAuthModule}.
   */
  public static final class ProvidesMasterPasswordResetOOBUiDispatcherProvidesAdapter extends ProvidesBinding<BasicOOBUIDispatcher>  implements Provider<BasicOOBUIDispatcher> {
    private final MasterPasswordResetAuthModule module;

    public ProvidesMasterPasswordResetOOBUiDispatcherProvidesAdapter(MasterPasswordResetAuthModule module) {
      // The singleton flag is false because providesMasterPasswordResetOOBUiDispatcher has no
      // @Singleton, so each injection receives a new dispatcher.
      super("com.evvibex.auth.oob.BasicOOBUIDispatcher", false, "com.evvibex.reset.mp.MasterPasswordResetAuthModule", "providesMasterPasswordResetOOBUiDispatcher");
      this.module = module;
      setLibrary(true);
    }

    @Override public BasicOOBUIDispatcher get() {
      // This returns a new MasterPasswordResetOOBUiDispatcher, typed as BasicOOBUIDispatcher.
      return module.providesMasterPasswordResetOOBUiDispatcher();
    }
  }

  /**
   * This provides adapter is used with Dagger to map dependencies
   * with the {@link com.evvibex.reset.mp.MasterPasswordResetAuthModule}.
   */
  public static final class ProvidesMasterPasswordResetFaceUiDispatcherProvidesAdapter extends ProvidesBinding<BasicFaceUIDispatcher>  implements Provider<BasicFaceUIDispatcher> {
    private final MasterPasswordResetAuthModule module;

    public ProvidesMasterPasswordResetFaceUiDispatcherProvidesAdapter(MasterPasswordResetAuthModule module) {
      // The singleton flag is false because providesMasterPasswordResetFaceUiDispatcher has no
      // @Singleton.
      super("com.evvibex.auth.face.BasicFaceUIDispatcher", false, "com.evvibex.reset.mp.MasterPasswordResetAuthModule", "providesMasterPasswordResetFaceUiDispatcher");
      this.module = module;
      setLibrary(true);
    }

    @Override public BasicFaceUIDispatcher get() {
      // This returns a new MasterPasswordResetFaceUiDispatcher, typed as BasicFaceUIDispatcher.
      return module.providesMasterPasswordResetFaceUiDispatcher();
    }
  }

  /**
   * This provides adapter is used with Dagger to map dependencies
   * with the {@link com.evvibex.reset.mp.MasterPasswordResetAuthModule}.
   */
  public static final class ProvidesMasterPasswordResetFingerPrintUiDispatcherProvidesAdapter extends ProvidesBinding<BasicFingerprintUIDispatcher>  implements Provider<BasicFingerprintUIDispatcher> {
    private final MasterPasswordResetAuthModule module;

    public ProvidesMasterPasswordResetFingerPrintUiDispatcherProvidesAdapter(MasterPasswordResetAuthModule module) {
      // The singleton flag is false because providesMasterPasswordResetFingerPrintUiDispatcher has
      // no @Singleton.
      super("com.evvibex.auth.fingerprint.BasicFingerprintUIDispatcher", false, "com.evvibex.reset.mp.MasterPasswordResetAuthModule", "providesMasterPasswordResetFingerPrintUiDispatcher");
      this.module = module;
      setLibrary(true);
    }

    @Override public BasicFingerprintUIDispatcher get() {
      // This returns a new MasterPasswordResetFingerPrintUiDispatcher, typed as
      // BasicFingerprintUIDispatcher.
      return module.providesMasterPasswordResetFingerPrintUiDispatcher();
    }
  }
}
