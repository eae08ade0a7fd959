/*
 * Registers EvviBexSupportModule's provider methods with the object graph. getBindings adds one
 * binding per provided type, keyed by that type's fully qualified name, and each binding calls
 * back into the module instance it was given. A binding that needs another value requests it in
 * attach and reads it in get, so the linker must attach a binding before its first get. The
 * dependencies form a chain: Context feeds SharedPreferences, SecurePreferences and MixpanelAPI,
 * and SharedPreferences feeds SharedTestPreferences.
 */
package com.evvibex.intel.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.securepreferences.SecurePreferences;
import com.evvibex.intel.SharedTestPreferences;
import com.evvibex.utils.TimberStorage;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for EvviBexSupportModule. The module takes the
 * application in its constructor, so there is no newModule(): the graph is always given an
 * instance.
 */
public final class EvviBexSupportModule$$ModuleAdapter extends ModuleAdapter<EvviBexSupportModule> {
  /**
   * The members/ prefix marks SharedPreferencesHelper as a type whose fields this graph injects,
   * not as a type it provides.
   */
  private static final String[] INJECTS = { "members/com.evvibex.intel.tools.SharedPreferencesHelper", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public EvviBexSupportModule$$ModuleAdapter() {
    // In order the flags mean no overrides, not complete and library, matching complete = false
    // and library = true on the module annotation.
    super(EvviBexSupportModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, EvviBexSupportModule module) {
    // These string keys must equal the keys the linker is asked for in attach, so renaming or
    // moving a provided type means changing both.
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvideSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("com.securepreferences.SecurePreferences", new ProvideSecurePreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("com.mixpanel.android.mpmetrics.MixpanelAPI", new ProvideMixpanelAPIProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.utils.TimberStorage", new ProvideTimberStorageProvidesAdapter(module));
    map.contributeProvidesBinding("com.evvibex.intel.SharedTestPreferences", new ProvideSharedTestPreferencesProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@link EvviBexSupportModule#provideContext()}.
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final EvviBexSupportModule module;

    public ProvideContextProvidesAdapter(EvviBexSupportModule module) {
      // The true argument marks the binding as a singleton, matching @Singleton on provideContext,
      // so the graph hands out one result.
      super("android.content.Context", true, "com.evvibex.intel.dagger.EvviBexSupportModule", "provideContext");
      this.module = module;
      // As a library binding it may go unused by the graph without being reported as an error.
      setLibrary(true);
    }

    @Override public Context get() {
      // Needs no attach, because the provider method takes no arguments.
      return module.provideContext();
    }
  }

  /**
   * A {@code @Provides} method for {@link EvviBexSupportModule#provideSharedPreferences(android.content.Context)}.
   */
  public static final class ProvideSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences>
      implements Provider<SharedPreferences> {
    private final EvviBexSupportModule module;
    private Binding<Context> context;

    public ProvideSharedPreferencesProvidesAdapter(EvviBexSupportModule module) {
      super("android.content.SharedPreferences", true, "com.evvibex.intel.dagger.EvviBexSupportModule", "provideSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolved before get is called; if attach has not run, context is still null and get fails.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", EvviBexSupportModule.class, ProvideSharedPreferencesProvidesAdapter.class.getClassLoader());
    }

    @Override public SharedPreferences get() {
      return module.provideSharedPreferences(context.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declaring the Context binding lets the graph check and link that dependency before this
      // binding is used.
      getBindings.add(context);
    }
  }

  /**
   * A {@code @Provides} method for {@link EvviBexSupportModule#provideSecurePreferences(android.content.Context)}.
   */
  public static final class ProvideSecurePreferencesProvidesAdapter extends ProvidesBinding<SecurePreferences>
      implements Provider<SecurePreferences> {
    private final EvviBexSupportModule module;
    private Binding<Context> context;

    public ProvideSecurePreferencesProvidesAdapter(EvviBexSupportModule module) {
      super("com.securepreferences.SecurePreferences", true, "com.evvibex.intel.dagger.EvviBexSupportModule", "provideSecurePreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", EvviBexSupportModule.class, ProvideSecurePreferencesProvidesAdapter.class.getClassLoader());
    }

    @Override public SecurePreferences get() {
      // Draws on the same Context binding as the default preferences, so both stores are opened
      // from the application instance.
      return module.provideSecurePreferences(context.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }
  }

  /**
   * A {@code @Provides} method for {@link EvviBexSupportModule#provideMixpanelAPI(android.content.Context)}.
   */
  public static final class ProvideMixpanelAPIProvidesAdapter extends ProvidesBinding<MixpanelAPI>
      implements Provider<MixpanelAPI> {
    private final EvviBexSupportModule module;
    private Binding<Context> context;

    public ProvideMixpanelAPIProvidesAdapter(EvviBexSupportModule module) {
      super("com.mixpanel.android.mpmetrics.MixpanelAPI", true, "com.evvibex.intel.dagger.EvviBexSupportModule", "provideMixpanelAPI");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", EvviBexSupportModule.class, ProvideMixpanelAPIProvidesAdapter.class.getClassLoader());
    }

    @Override public MixpanelAPI get() {
      return module.provideMixpanelAPI(context.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }
  }

  /**
   * A {@code @Provides} method for {@link EvviBexSupportModule#provideTimberStorage()}.
   */
  public static final class ProvideTimberStorageProvidesAdapter extends ProvidesBinding<TimberStorage>
      implements Provider<TimberStorage> {
    private final EvviBexSupportModule module;

    public ProvideTimberStorageProvidesAdapter(EvviBexSupportModule module) {
      super("com.evvibex.utils.TimberStorage", true, "com.evvibex.intel.dagger.EvviBexSupportModule", "provideTimberStorage");
      this.module = module;
      setLibrary(true);
    }

    @Override public TimberStorage get() {
      // Built from the module alone, with no dependency to attach.
      return module.provideTimberStorage();
    }
  }

  /**
   * A {@code @Provides} method for {@link EvviBexSupportModule#provideSharedTestPreferences(android.content.SharedPreferences)}.
   */
  public static final class ProvideSharedTestPreferencesProvidesAdapter extends ProvidesBinding<SharedTestPreferences>
      implements Provider<SharedTestPreferences> {
    private final EvviBexSupportModule module;
    private Binding<SharedPreferences> sharedPreferences;

    public ProvideSharedTestPreferencesProvidesAdapter(EvviBexSupportModule module) {
      super("com.evvibex.intel.SharedTestPreferences", true, "com.evvibex.intel.dagger.EvviBexSupportModule", "provideSharedTestPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Depends on the SharedPreferences binding rather than on Context, so the test flag is read
      // from the same default preferences instance provided above.
      sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", EvviBexSupportModule.class, ProvideSharedTestPreferencesProvidesAdapter.class.getClassLoader());
    }

    @Override public SharedTestPreferences get() {
      return module.provideSharedTestPreferences(sharedPreferences.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(sharedPreferences);
    }
  }
}
