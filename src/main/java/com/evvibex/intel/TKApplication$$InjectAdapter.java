package com.evvibex.intel;

import android.app.Application;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<TKApplication>} implementation which satisfies
 * Dagger's infrastructure requirements including: <ul>
 * <li>Injecting annotated fields. <li>Injecting the supertype's
 * dependencies. </li></ul>
 *
 * @see javax.inject.Inject
 * @generated
 */
public final class TKApplication$$InjectAdapter extends Binding<TKApplication> implements Provider<TKApplication>, MembersInjector<TKApplication>
{
	private Binding<LifecycleHandler> lifecycleHandler;
	private Binding<MixpanelAPI> mixpanelAPI;
	private Binding<Application> supertype;
	public TKApplication$$InjectAdapter()
	{
		super("com.evvibex.intel.TKApplication", "members/com.evvibex.intel.TKApplication", false, TKApplication.class);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void attach(Linker linker)
	{
		lifecycleHandler = (Binding<LifecycleHandler>) linker.requestBinding("com.evvibex.intel.LifecycleHandler", TKApplication.class, getClass().getClassLoader());
		mixpanelAPI = (Binding<MixpanelAPI>) linker.requestBinding("com.mixpanel.android.mpmetrics.MixpanelAPI", TKApplication.class, getClass().getClassLoader());
		supertype = (Binding<Application>) linker.requestBinding("members/android.app.Application", TKApplication.class, getClass().getClassLoader(), false, true);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		injectMembersBindings.add(lifecycleHandler);
		injectMembersBindings.add(mixpanelAPI);
		injectMembersBindings.add(supertype);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public TKApplication get()
	{
		TKApplication result = new TKApplication();
		injectMembers(result);
		return result;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void injectMembers(TKApplication object)
	{
		object.lifecycleHandler = lifecycleHandler.get();
		object.mixpanelAPI = mixpanelAPI.get();
		supertype.injectMembers(object);
	}
}
