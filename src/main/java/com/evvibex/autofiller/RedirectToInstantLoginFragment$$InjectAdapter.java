/*
 * Dagger binding that creates RedirectToInstantLoginFragment and injects its members. attach
 * resolves the two field bindings and the superclass members binding through the Linker.
 * getDependencies reports those bindings, and get or injectMembers then copy their values into the
 * fragment. attach must run before get or injectMembers, because both dereference the bindings
 * that attach assigns.
 */
package com.evvibex.autofiller;

import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.tools.DomainValidator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection Adapter for {@link RedirectToInstantLoginFragment}
 *
 */
public final class RedirectToInstantLoginFragment$$InjectAdapter
        extends Binding<RedirectToInstantLoginFragment> implements Provider<RedirectToInstantLoginFragment>, MembersInjector<RedirectToInstantLoginFragment>
{
    private Binding<StatHelper> statHelper;
    private Binding<Lazy<DomainValidator>> urlHelper;
    private Binding<EvviBexDialogFragment> supertype;

    public RedirectToInstantLoginFragment$$InjectAdapter() {
        // Passes the provide key and the members key for the fragment; false marks the binding as
        // not a singleton.
        super("com.evvibex.autofiller.RedirectToInstantLoginFragment", "members/com.evvibex.autofiller.RedirectToInstantLoginFragment", false, RedirectToInstantLoginFragment.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attach(Linker linker)
    {
        statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", RedirectToInstantLoginFragment.class, getClass().getClassLoader());
        urlHelper  = (Binding<Lazy<DomainValidator>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.tools.DomainValidator>", RedirectToInstantLoginFragment.class, getClass().getClassLoader());
        // The two trailing flags relax the requirement that the superclass has injectable members
        // and mark the request as a library binding.
        supertype  = (Binding<EvviBexDialogFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexDialogFragment", RedirectToInstantLoginFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // All three go into the members set because the fragment is built with its no-arg
        // constructor and needs nothing at construction time.
        injectMembersBindings.add( statHelper );
        injectMembersBindings.add( urlHelper );
        injectMembersBindings.add( supertype );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RedirectToInstantLoginFragment get()
    {
        RedirectToInstantLoginFragment result = new RedirectToInstantLoginFragment();
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void injectMembers(RedirectToInstantLoginFragment target)
    {
        target.statHelper = statHelper.get();
        // Stores the Lazy wrapper itself; the DomainValidator is only obtained when the fragment
        // calls get() on it.
        target.urlHelper  = urlHelper.get();

        // Injects the EvviBexDialogFragment superclass fields on the same instance after this
        // class's own fields.
        supertype.injectMembers(target);
    }
}
