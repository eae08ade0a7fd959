/*
 * Dagger binding that creates InstantLoginSettingsFragment instances and fills their injected
 * fields. attach must run before get or injectMembers, because it resolves the StatHelper binding
 * and the EvviBexFragment members binding through the Linker. getDependencies reports both as
 * member-injection dependencies so the graph can check them.
 */
package com.evvibex.autofiller.ui;

import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding to support field injections on the {@link com.evvibex.autofiller.ui.InstantLoginSettingsFragment} class
 */
@SuppressWarnings("ALL")
public final class InstantLoginSettingsFragment$$InjectAdapter extends Binding<InstantLoginSettingsFragment>
        implements Provider<InstantLoginSettingsFragment>, MembersInjector<InstantLoginSettingsFragment>
{
    /**
     * Dagger binding for field injection: the fragment's statHelper first, then the
     * EvviBexFragment members.
     */
    private Binding<StatHelper> statHelper;
    private Binding<EvviBexFragment> supertype;

    public InstantLoginSettingsFragment$$InjectAdapter()
    {
        // The provider key is the class name and the members key carries the members/ prefix; the
        // false argument makes the binding non-singleton, so each get builds a new fragment.
        super("com.evvibex.autofiller.ui.InstantLoginSettingsFragment", "members/com.evvibex.autofiller.ui.InstantLoginSettingsFragment",
                false, InstantLoginSettingsFragment.class);
    }

    @Override
    public void attach(final Linker linker)
    {
        this.statHelper = (Binding<StatHelper>) linker
                .requestBinding("com.evvibex.intel.analytics.StatHelper", InstantLoginSettingsFragment.class,
                        InstantLoginSettingsFragment$$InjectAdapter.class.getClassLoader());
        // The trailing false, true arguments request the supertype's members binding without
        // demanding that it has injections and mark it as library-level.
        this.supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment",
                InstantLoginSettingsFragment.class, InstantLoginSettingsFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(this.statHelper);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public InstantLoginSettingsFragment get()
    {
        // The fragment is built with its no-argument constructor and injected afterwards, so
        // injected fields are not available during construction.
        final InstantLoginSettingsFragment result = new InstantLoginSettingsFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(final InstantLoginSettingsFragment object)
    {
        object.statHelper = this.statHelper.get();

        this.supertype.injectMembers(object);
    }
}
