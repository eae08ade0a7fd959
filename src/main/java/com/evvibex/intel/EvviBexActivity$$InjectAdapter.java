package com.evvibex.intel;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<EvviBexActivity>} implementation which satisfies
 * Dagger's infrastructure requirements including: <ul>
 * <li>Injecting annotated fields. <li>Injecting the supertype's
 * dependencies. </li></ul>
 *
 * @see javax.inject.Inject
 * @generated
 */
public final class EvviBexActivity$$InjectAdapter extends Binding<EvviBexActivity> implements Provider<EvviBexActivity>, MembersInjector<EvviBexActivity>
{
	private Binding<Bus> bus;
	private Binding<SimpleEvviBexActivity> supertype;
	public EvviBexActivity$$InjectAdapter()
	{
		super("com.evvibex.intel.EvviBexActivity", "members/com.evvibex.intel.EvviBexActivity", false, EvviBexActivity.class);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void attach(Linker linker)
	{
		bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", EvviBexActivity.class, getClass().getClassLoader());
		supertype = (Binding<SimpleEvviBexActivity>) linker.requestBinding("members/com.evvibex.intel.SimpleEvviBexActivity", EvviBexActivity.class, getClass().getClassLoader(), false, true);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		injectMembersBindings.add(bus);
		injectMembersBindings.add(supertype);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public EvviBexActivity get()
	{
		EvviBexActivity result = new EvviBexActivity();
		injectMembers(result);
		return result;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void injectMembers(EvviBexActivity object)
	{
		object.bus = bus.get();
		supertype.injectMembers(object);
	}
}
