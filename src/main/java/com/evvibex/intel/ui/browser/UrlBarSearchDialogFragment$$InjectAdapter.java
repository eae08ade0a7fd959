/*
 * Wires UrlBarSearchDialogFragment into the Dagger object graph. attach asks the linker for the
 * Lazy DomainValidator binding and for the members binding of EvviBexDialogFragment, and
 * getDependencies reports both. injectMembers then uses them, so attach must run before get or
 * injectMembers. get builds a new fragment on every call and injects it.
 */
package com.evvibex.intel.ui.browser;

import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.tools.DomainValidator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection Adapter for {@link UrlBarSearchDialogFragment}
 *
 */
public final class UrlBarSearchDialogFragment$$InjectAdapter
        extends Binding<UrlBarSearchDialogFragment> implements Provider<UrlBarSearchDialogFragment>, MembersInjector<UrlBarSearchDialogFragment>
{
    private Binding<Lazy<DomainValidator>> domainValidator;
    private Binding<EvviBexDialogFragment> supertype;

    public UrlBarSearchDialogFragment$$InjectAdapter() {
        // The false marks this binding as not a singleton; the members key lets a fragment be
        // injected after Android has created it.
        super("com.evvibex.intel.ui.browser.UrlBarSearchDialogFragment", "members/com.evvibex.intel.ui.browser.UrlBarSearchDialogFragment", false, UrlBarSearchDialogFragment.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        domainValidator = (Binding<Lazy<DomainValidator>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.tools.DomainValidator>", UrlBarSearchDialogFragment.class, getClass().getClassLoader());
        // Requested as a members binding, so only the parent class's fields are injected and no
        // parent object is ever created.
        supertype = (Binding<EvviBexDialogFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexDialogFragment", UrlBarSearchDialogFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(domainValidator);
        injectMembersBindings.add(supertype);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UrlBarSearchDialogFragment get()
    {
        UrlBarSearchDialogFragment result = new UrlBarSearchDialogFragment();
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void injectMembers(UrlBarSearchDialogFragment object)
    {
        // The class's own field is set first, and then the parent class's injected fields are
        // filled through supertype.
        object.domainValidator = domainValidator.get();
        supertype.injectMembers(object);
    }
}
