/*
 * Dagger binding that builds BrowserAccountSelectorDialogFragment, fills its three injected fields
 * and then lets the parent EvviBexDialogFragment binding inject the inherited ones. attach must
 * run first because it resolves each dependency binding from the Linker by key. getDependencies
 * reports those bindings so the graph can be checked, and get and injectMembers only call into the
 * resolved bindings.
 */
package com.evvibex.intel.ui.browser;

import com.evvibex.core.IDVault;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.services.local.UsageTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BrowserAccountSelectorDialogFragment$$InjectAdapter extends Binding<BrowserAccountSelectorDialogFragment> implements Provider<BrowserAccountSelectorDialogFragment>, MembersInjector<BrowserAccountSelectorDialogFragment> {
    private Binding<IDVault> profileDataProvider;
    private Binding<AssetService> assetService;
    private Binding<UsageTracker> usageTracker;
    private Binding<EvviBexDialogFragment> supertype;

    /**
     * Registers the fragment under both its provide key and its members key, not as a singleton,
     * with the fragment class as the requester.
     */
    public BrowserAccountSelectorDialogFragment$$InjectAdapter() {
        super("com.evvibex.intel.ui.browser.BrowserAccountSelectorDialogFragment", "members/com.evvibex.intel.ui.browser.BrowserAccountSelectorDialogFragment", false, BrowserAccountSelectorDialogFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        profileDataProvider = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", BrowserAccountSelectorDialogFragment.class, BrowserAccountSelectorDialogFragment$$InjectAdapter.class.getClassLoader());
        assetService = (Binding<AssetService>) linker.requestBinding("com.evvibex.intel.services.AssetService", BrowserAccountSelectorDialogFragment.class, BrowserAccountSelectorDialogFragment$$InjectAdapter.class.getClassLoader());
        usageTracker = (Binding<UsageTracker>) linker.requestBinding("com.evvibex.intel.services.local.UsageTracker", BrowserAccountSelectorDialogFragment.class, BrowserAccountSelectorDialogFragment$$InjectAdapter.class.getClassLoader());
        // The parent is requested by its members-only key, because this binding only needs field
        // injection into an object it already has, not construction.
        supertype = (Binding<EvviBexDialogFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexDialogFragment", BrowserAccountSelectorDialogFragment.class, BrowserAccountSelectorDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four go into the members-injection set and none into getBindings, because get builds
        // the fragment with its plain no-argument constructor.
        injectMembersBindings.add(profileDataProvider);
        injectMembersBindings.add(assetService);
        injectMembersBindings.add(usageTracker);
        injectMembersBindings.add(supertype);
    }

    @Override
    public BrowserAccountSelectorDialogFragment get() {
        BrowserAccountSelectorDialogFragment result = new BrowserAccountSelectorDialogFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(BrowserAccountSelectorDialogFragment object) {
        // The fragment's own fields are set before the parent's injection runs. Each get() reads a
        // binding field that attach assigns, so calling this before attach fails on a null
        // binding.
        object.profileDataProvider = profileDataProvider.get();
        object.assetService = assetService.get();
        object.usageTracker = usageTracker.get();
        supertype.injectMembers(object);
    }
}
