/*
 * Supplies DefaultUsernameFragment instances to the Dagger object graph and fills their injected
 * fields. The linker first calls attach, which resolves one binding per dependency by its key
 * string; getDependencies then reports those bindings, and get or injectMembers later read them,
 * so attach must run before either of those. Injection sets the fragment's four fields and then
 * hands the same object to the superclass members binding, so inherited injected fields are filled
 * as well.
 */
package com.evvibex.intel.fragment;

import com.evvibex.core.IDVault;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.preference.DefaultUsernameService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding for {@link com.evvibex.intel.fragment.DefaultUsernameFragment} that provides instances and
 * injects its members.
 */
public final class DefaultUsernameFragment$$InjectAdapter extends Binding<DefaultUsernameFragment>
        implements Provider<DefaultUsernameFragment>, MembersInjector<DefaultUsernameFragment>
{
    private Binding<DefaultUsernameService> defaultUsernameService;
    private Binding<IDVault> idVault;
    private Binding<SessionStateProvider> sessionStateProvider;
    private Binding<Lazy<StatHelper>> statHelperLazy;
    /**
     * Holds members-only injection for EvviBexFragment, the superclass.
     */
    private Binding<EvviBexFragment> supertype;

    public DefaultUsernameFragment$$InjectAdapter()
    {
        // The provide key is the plain class name and the members key is the same name with a
        // "members/" prefix; the false flag marks the binding as not a singleton, so each get call
        // builds a new fragment.
        super("com.evvibex.intel.fragment.DefaultUsernameFragment",
                "members/com.evvibex.intel.fragment.DefaultUsernameFragment", false,
                DefaultUsernameFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        defaultUsernameService = (Binding<DefaultUsernameService>) linker.requestBinding(
                "com.evvibex.intel.preference.DefaultUsernameService", DefaultUsernameFragment.class,
                DefaultUsernameFragment$$InjectAdapter.class.getClassLoader());
        idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault",
                DefaultUsernameFragment.class, DefaultUsernameFragment$$InjectAdapter.class.getClassLoader());
        sessionStateProvider = (Binding<SessionStateProvider>) linker.requestBinding("com.evvibex.core.SessionStateProvider",
                DefaultUsernameFragment.class, DefaultUsernameFragment$$InjectAdapter.class.getClassLoader());
        // The key asks for a Lazy wrapper, so the fragment gets a handle and StatHelper itself is
        // only obtained when that handle's get is called.
        statHelperLazy = (Binding<Lazy<StatHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>",
                DefaultUsernameFragment.class, DefaultUsernameFragment$$InjectAdapter.class.getClassLoader());
        // The members-only key resolves just the field injection of EvviBexFragment and does not
        // construct one.
        supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment",
                DefaultUsernameFragment.class, DefaultUsernameFragment$$InjectAdapter.class.getClassLoader(),
                false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // Every dependency goes into the members-injection set and none into getBindings, because
        // the fragment is built with a no-argument constructor and all its dependencies arrive
        // through fields.
        injectMembersBindings.add(defaultUsernameService);
        injectMembersBindings.add(idVault);
        injectMembersBindings.add(sessionStateProvider);
        injectMembersBindings.add(statHelperLazy);
        injectMembersBindings.add(supertype);
    }

    @Override
    public DefaultUsernameFragment get()
    {
        DefaultUsernameFragment result = new DefaultUsernameFragment();
        // get uses the same injection path as injectMembers, so a provided fragment and one
        // injected after creation end up with the same fields set.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DefaultUsernameFragment object)
    {
        object.defaultUsernameService = defaultUsernameService.get();
        object.idVault = idVault.get();
        object.sessionStateProvider = sessionStateProvider.get();
        object.statHelperLazy = statHelperLazy.get();
        // The superclass runs after the subclass fields are set, so both levels are filled by a
        // single call.
        supertype.injectMembers(object);
    }
}
