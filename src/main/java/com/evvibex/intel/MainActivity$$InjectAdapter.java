/*
 * Builds MainActivity instances and fills their injected fields for the Dagger 1 object graph. The
 * linker first calls attach, which resolves one binding per injected field plus a members-only
 * binding for EvviBexActivity. getDependencies then reports all of those bindings so the graph can
 * check and link them. After linking, get creates a new activity and hands it to injectMembers,
 * which copies each dependency into the matching field and then runs the superclass injection.
 * attach must run before get or injectMembers, because every binding field stays null until then.
 */
package com.evvibex.intel;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.bus.BusTerminal;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.core.ExtraInfoProvider;
import com.evvibex.core.IDVault;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.dialog.linkdevice.ShowLinkDeviceDialogCondition;
import com.evvibex.intel.preference.DefaultUsernameService;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.services.local.UsageTracker;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.tracker.BehaviourTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * dagger injection adapter
 */
public final class MainActivity$$InjectAdapter extends Binding<MainActivity> implements Provider<MainActivity>, MembersInjector<MainActivity> {
    /**
     * One binding per field of MainActivity marked for injection. Each is resolved in attach,
     * reported in getDependencies and read in injectMembers, so a new injected field has to be
     * added in all three places.
     */
    private Binding<AccountState> accountState;
    private Binding<AssetService> assetService;
    private Binding<UsageTracker> usageTracker;
    private Binding<DefaultUsernameService> defaultUsernameService;
    private Binding<SharedPreferencesHelper> sharedPrefHelper;
    private Binding<BehaviourTracker> behaviourTracker;
    private Binding<ConnectivityBus> connectivityBus;
    private Binding<SessionStateProvider> sessionStateProvider;
    private Binding<ExtraInfoProvider> extraInfoProvider;
    private Binding<SubscriptionManager> subscriptionManager;
    private Binding<BusTerminal> busTerminal;
    private Binding<ShowLinkDeviceDialogCondition> showLinkDeviceDialogCondition;
    private Binding<MixpanelAPI> mixpanelAPI;
    private Binding<IDVault> idVault;
    /**
     * Members-only binding for the superclass. Only its injectMembers is called, so fields
     * declared in EvviBexActivity are filled without the adapter ever constructing one.
     */
    private Binding<EvviBexActivity> supertype;

    /**
     * The first key is the one under which get is offered, and the second, with the members/
     * prefix, is the key for field injection. false marks the binding as not a singleton, so every
     * get call builds a new activity.
     */
    public MainActivity$$InjectAdapter() {
        super("com.evvibex.intel.MainActivity", "members/com.evvibex.intel.MainActivity", false, MainActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each lookup keys on the dependency's fully qualified type name and names MainActivity as
        // the requester, so a missing binding is reported against this class. The adapter's own
        // class loader is passed on for loading any generated adapter of that key.
        accountState = (Binding<AccountState>) linker.requestBinding("com.evvibex.api.v0.modules.AccountState", MainActivity.class, MainActivity$$InjectAdapter.class.getClassLoader());
        assetService = (Binding<AssetService>) linker.requestBinding("com.evvibex.intel.services.AssetService", MainActivity.class, MainActivity$$InjectAdapter.class.getClassLoader());
        usageTracker = (Binding<UsageTracker>) linker.requestBinding("com.evvibex.intel.services.local.UsageTracker", MainActivity.class, MainActivity$$InjectAdapter.class.getClassLoader());
        defaultUsernameService = (Binding<DefaultUsernameService>) linker.requestBinding("com.evvibex.intel.preference.DefaultUsernameService", MainActivity.class, MainActivity$$InjectAdapter.class.getClassLoader());
        sharedPrefHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", MainActivity.class, MainActivity$$InjectAdapter.class.getClassLoader());
        behaviourTracker = (Binding<BehaviourTracker>) linker.requestBinding("com.evvibex.tracker.BehaviourTracker", MainActivity.class, MainActivity$$InjectAdapter.class.getClassLoader());
        connectivityBus = (Binding<ConnectivityBus>) linker.requestBinding("com.evvibex.bus.ConnectivityBus", MainActivity.class, MainActivity$$InjectAdapter.class.getClassLoader());
        sessionStateProvider = (Binding<SessionStateProvider>) linker.requestBinding("com.evvibex.core.SessionStateProvider", MainActivity.class, MainActivity$$InjectAdapter.class.getClassLoader());
        extraInfoProvider = (Binding<ExtraInfoProvider>) linker.requestBinding("com.evvibex.core.ExtraInfoProvider", MainActivity.class, MainActivity$$InjectAdapter.class.getClassLoader());
        subscriptionManager = (Binding<SubscriptionManager>) linker.requestBinding("com.evvibex.bus.SubscriptionManager", MainActivity.class, MainActivity$$InjectAdapter.class.getClassLoader());
        busTerminal = (Binding<BusTerminal>) linker.requestBinding("com.evvibex.bus.BusTerminal", MainActivity.class, MainActivity$$InjectAdapter.class.getClassLoader());
        showLinkDeviceDialogCondition = (Binding<ShowLinkDeviceDialogCondition>) linker.requestBinding("com.evvibex.dialog.linkdevice.ShowLinkDeviceDialogCondition", MainActivity.class, MainActivity$$InjectAdapter.class.getClassLoader());
        mixpanelAPI = (Binding<MixpanelAPI>) linker.requestBinding("com.mixpanel.android.mpmetrics.MixpanelAPI", MainActivity.class, MainActivity$$InjectAdapter.class.getClassLoader());
        idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", MainActivity.class, MainActivity$$InjectAdapter.class.getClassLoader());
        // The members/ key asks only for field injection of the superclass. The trailing flags
        // tell the linker that the superclass is not required to have injectable members and that
        // the request comes from a library.
        supertype = (Binding<EvviBexActivity>) linker.requestBinding("members/com.evvibex.intel.EvviBexActivity", MainActivity.class, MainActivity$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding is listed as a members-injection dependency and none as a get dependency,
        // because MainActivity is built with its no-argument constructor and receives everything
        // through fields.
        injectMembersBindings.add(accountState);
        injectMembersBindings.add(assetService);
        injectMembersBindings.add(usageTracker);
        injectMembersBindings.add(defaultUsernameService);
        injectMembersBindings.add(sharedPrefHelper);
        injectMembersBindings.add(behaviourTracker);
        injectMembersBindings.add(connectivityBus);
        injectMembersBindings.add(sessionStateProvider);
        injectMembersBindings.add(extraInfoProvider);
        injectMembersBindings.add(subscriptionManager);
        injectMembersBindings.add(busTerminal);
        injectMembersBindings.add(showLinkDeviceDialogCondition);
        injectMembersBindings.add(mixpanelAPI);
        injectMembersBindings.add(idVault);
        injectMembersBindings.add(supertype);
    }

    @Override
    public MainActivity get() {
        // The instance is fully injected before it is returned, so callers never see it with null
        // dependencies.
        MainActivity result = new MainActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MainActivity object) {
        // Whether each get returns a shared or a fresh object depends on how that type is bound
        // elsewhere in the graph.
        object.accountState = accountState.get();
        object.assetService = assetService.get();
        object.usageTracker = usageTracker.get();
        object.defaultUsernameService = defaultUsernameService.get();
        object.sharedPrefHelper = sharedPrefHelper.get();
        object.behaviourTracker = behaviourTracker.get();
        object.connectivityBus = connectivityBus.get();
        object.sessionStateProvider = sessionStateProvider.get();
        object.extraInfoProvider = extraInfoProvider.get();
        object.subscriptionManager = subscriptionManager.get();
        object.busTerminal = busTerminal.get();
        object.showLinkDeviceDialogCondition = showLinkDeviceDialogCondition.get();
        object.mixpanelAPI = mixpanelAPI.get();
        object.idVault = idVault.get();
        // Superclass injection runs after MainActivity's own fields have been assigned.
        supertype.injectMembers(object);
    }
}
