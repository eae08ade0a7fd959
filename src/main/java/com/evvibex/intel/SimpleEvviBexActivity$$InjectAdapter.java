package com.evvibex.intel;

import androidx.appcompat.app.AppCompatActivity;

import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<SimpleEvviBexActivity>} implementation which satisfies
 * Dagger's infrastructure requirements including: <ul>
 * <li>Injecting annotated fields. <li>Injecting the supertype's
 * dependencies. </li></ul>
 *
 * @see javax.inject.Inject
 * @generated
 */
public final class SimpleEvviBexActivity$$InjectAdapter extends Binding<SimpleEvviBexActivity> implements Provider<SimpleEvviBexActivity>, MembersInjector<SimpleEvviBexActivity>
{
	private Binding<StatHelper> statHelper;
	private Binding<SharedPreferencesHelper> sharedPrefHelper;
	private Binding<AppCompatActivity> supertype;
	public SimpleEvviBexActivity$$InjectAdapter()
	{
		super("com.evvibex.intel.SimpleEvviBexActivity", "members/com.evvibex.intel.SimpleEvviBexActivity", false, SimpleEvviBexActivity.class);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void attach(Linker linker)
	{
		statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", SimpleEvviBexActivity.class, getClass().getClassLoader());
		sharedPrefHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", SimpleEvviBexActivity.class, getClass().getClassLoader());
		supertype = (Binding<AppCompatActivity>) linker.requestBinding("members/androidx.appcompat.app.AppCompatActivity", SimpleEvviBexActivity.class, getClass().getClassLoader(), false, true);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		injectMembersBindings.add(statHelper);
		injectMembersBindings.add(sharedPrefHelper);
		injectMembersBindings.add(supertype);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public SimpleEvviBexActivity get()
	{
		SimpleEvviBexActivity result = new SimpleEvviBexActivity();
		injectMembers(result);
		return result;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void injectMembers(SimpleEvviBexActivity object)
	{
		object.statHelper = statHelper.get();
		object.sharedPrefHelper = sharedPrefHelper.get();
		supertype.injectMembers(object);
	}
}
