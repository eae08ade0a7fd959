package com.evvibex.intel;

import com.squareup.otto.Bus;
import com.evvibex.bus.ConnectivityBus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<LifecycleHandler>} implementation which satisfies
 * Dagger's infrastructure requirements including: <ul> <li>Injecting
 * the annotated constructor {@link
 * com.evvibex.intel.LifecycleHandler#LifecycleHandler}. </li></ul>
 *
 * @see javax.inject.Inject
 * @generated
 */
public final class LifecycleHandler$$InjectAdapter extends Binding<LifecycleHandler> implements Provider<LifecycleHandler>
{
	private Binding<ConnectivityBus> connectivityBus;
	private Binding<Bus> bus;
	public LifecycleHandler$$InjectAdapter()
	{
		super("com.evvibex.intel.LifecycleHandler", "members/com.evvibex.intel.LifecycleHandler", true, LifecycleHandler.class);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void attach(Linker linker)
	{
		connectivityBus = (Binding<ConnectivityBus>) linker.requestBinding("com.evvibex.bus.ConnectivityBus", LifecycleHandler.class, getClass().getClassLoader());
		bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", LifecycleHandler.class, getClass().getClassLoader());
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		getBindings.add(connectivityBus);
		getBindings.add(bus);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public LifecycleHandler get()
	{
		return new LifecycleHandler(connectivityBus.get(), bus.get());
	}
}
