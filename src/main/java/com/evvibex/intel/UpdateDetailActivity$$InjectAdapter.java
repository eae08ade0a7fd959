/*
 * Lets the injector create and inject UpdateDetailActivity, whose own class adds no injected
 * fields. Every injection goes to the members binding of SimpleEvviBexActivity, which attach looks
 * up and which get and injectMembers then use.
 */
package com.evvibex.intel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<UpdateDetailActivity>} implementation which satisfies
 * Dagger's infrastructure requirements including: <ul>
 * <li>Injecting the supertype's dependencies. </li></ul>
 *
 * @see javax.inject.Inject
 */
public final class UpdateDetailActivity$$InjectAdapter extends Binding<UpdateDetailActivity> implements Provider<UpdateDetailActivity>, MembersInjector<UpdateDetailActivity>
{
	private Binding<SimpleEvviBexActivity> supertype;
	public UpdateDetailActivity$$InjectAdapter()
	{
		// The false marks the binding as not a singleton, so each call to get builds a new
		// activity.
		super("com.evvibex.intel.UpdateDetailActivity", "members/com.evvibex.intel.UpdateDetailActivity", false, UpdateDetailActivity.class);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker)
	{
		supertype = (Binding<SimpleEvviBexActivity>) linker.requestBinding("members/com.evvibex.intel.SimpleEvviBexActivity", UpdateDetailActivity.class, getClass().getClassLoader(), false, true);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		injectMembersBindings.add(supertype);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public UpdateDetailActivity get()
	{
		// get builds the activity with its no-argument constructor and then fills its superclass
		// fields. An activity that already exists can be filled through injectMembers alone.
		UpdateDetailActivity result = new UpdateDetailActivity();
		injectMembers(result);
		return result;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void injectMembers(UpdateDetailActivity object)
	{
		supertype.injectMembers(object);
	}
}
