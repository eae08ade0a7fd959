/*
 * Dagger binding that creates and injects TabbedBrowserContainer. attach asks the linker for one
 * binding per injected field, plus the members binding of AbstractSearchActionBarFragment.
 * getDependencies reports all of these as members-injection dependencies. get builds the fragment
 * with its no-argument constructor and fills its fields through injectMembers. attach must run
 * before get or injectMembers, because both read the binding fields that attach sets.
 */
package com.evvibex.intel.ui.browser;

import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.AbstractSearchActionBarFragment;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.services.local.BrowserTabStateStorageService;
import com.evvibex.intel.services.local.UsageTracker;
import com.evvibex.intel.tools.DomainValidator;
import com.evvibex.tracker.BehaviourTracker;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This code is generated using dagger-compiler.  Do not modify by hand.
 */
public final class TabbedBrowserContainer$$InjectAdapter extends Binding<TabbedBrowserContainer>
             implements Provider<TabbedBrowserContainer>, MembersInjector<TabbedBrowserContainer> {
    private Binding<BrowserTabStateStorageService> browserTabStateStorageService;
    private Binding<AssetService> assetService;
    private Binding<Lazy<StatHelper>> statHelperLazy;
    private Binding<Lazy<UsageTracker>> usageTracker;
    private Binding<BehaviourTracker> behaviourTracker;
    private Binding<Lazy<DomainValidator>> urlHelper;
    private Binding<TabsAdapter> tabsAdapter;
    private Binding<IDVault> sessionManager;
    /**
     * Binding that injects the fields declared by AbstractSearchActionBarFragment. injectMembers
     * runs it after this class's own fields are set.
     */
    private Binding<AbstractSearchActionBarFragment> supertype;

    public TabbedBrowserContainer$$InjectAdapter() {
      // Registers the plain class name as the provides key and the "members/" prefixed name as the
      // members-injection key. NOT_SINGLETON means every get call builds a new fragment rather
      // than reusing one.
      super("com.evvibex.intel.ui.browser.TabbedBrowserContainer", "members/com.evvibex.intel.ui.browser.TabbedBrowserContainer", NOT_SINGLETON, TabbedBrowserContainer.class);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Each request names TabbedBrowserContainer as the type that needs the binding and resolves
      // keys with this adapter's class loader. The keys wrapped in dagger.Lazy ask for a Lazy
      // handle rather than the service itself.
      browserTabStateStorageService = (Binding<BrowserTabStateStorageService>) linker.requestBinding("com.evvibex.intel.services.local.BrowserTabStateStorageService", TabbedBrowserContainer.class, getClass().getClassLoader());
      assetService = (Binding<AssetService>) linker.requestBinding("com.evvibex.intel.services.AssetService", TabbedBrowserContainer.class, getClass().getClassLoader());
      statHelperLazy = (Binding<Lazy<StatHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>", TabbedBrowserContainer.class, getClass().getClassLoader());
      usageTracker = (Binding<Lazy<UsageTracker>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.services.local.UsageTracker>", TabbedBrowserContainer.class, getClass().getClassLoader());
      behaviourTracker = (Binding<BehaviourTracker>) linker.requestBinding("com.evvibex.tracker.BehaviourTracker", TabbedBrowserContainer.class, getClass().getClassLoader());
      urlHelper = (Binding<Lazy<DomainValidator>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.tools.DomainValidator>", TabbedBrowserContainer.class, getClass().getClassLoader());
      tabsAdapter = (Binding<TabsAdapter>) linker.requestBinding("com.evvibex.intel.ui.browser.TabsAdapter", TabbedBrowserContainer.class, getClass().getClassLoader());
      sessionManager = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", TabbedBrowserContainer.class, getClass().getClassLoader());
      // The superclass is requested under its "members/" key because only its field injection is
      // needed, not a way to construct it.
      supertype = (Binding<AbstractSearchActionBarFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.AbstractSearchActionBarFragment", TabbedBrowserContainer.class, getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Every binding goes into injectMembersBindings and none into getBindings, because the
      // fragment is built with a no-argument constructor and receives everything through field
      // assignment.
      injectMembersBindings.add(browserTabStateStorageService);
      injectMembersBindings.add(assetService);
      injectMembersBindings.add(statHelperLazy);
      injectMembersBindings.add(usageTracker);
      injectMembersBindings.add(behaviourTracker);
      injectMembersBindings.add(urlHelper);
      injectMembersBindings.add(tabsAdapter);
      injectMembersBindings.add(sessionManager);
      injectMembersBindings.add(supertype);
    }

    @Override public TabbedBrowserContainer get() {
      // get always builds a fresh instance and fills it before returning, so callers never receive
      // a fragment whose injected fields are still unset.
      TabbedBrowserContainer result = new TabbedBrowserContainer();
      injectMembers(result);
      return result;
    }

    @Override public void injectMembers(TabbedBrowserContainer object) {
      // Fields are assigned directly, which works because the fragment declares them
      // package-private in the same package. The Lazy fields receive handles, so their services
      // are created only when the fragment calls get on them.
      object.browserTabStateStorageService = browserTabStateStorageService.get();
      object.assetService = assetService.get();
      object.statHelperLazy = statHelperLazy.get();
      object.usageTracker = usageTracker.get();
      object.behaviourTracker = behaviourTracker.get();
      object.urlHelper = urlHelper.get();
      object.tabsAdapter = tabsAdapter.get();
      object.sessionManager = sessionManager.get();
      // Superclass fields are injected last, after all of this class's own fields have been
      // assigned.
      supertype.injectMembers(object);
    }

}
