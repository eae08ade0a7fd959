package com.evvibex.intel;

import com.evvibex.autofiller.model.InstantLogInState;
import com.evvibex.core.IDVault;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.services.local.UsageTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<RepromptMasterPasswordActivity>} implementation which satisfies
 * Dagger's infrastructure requirements including: <ul>
 * <li>Injecting annotated fields. <li>Injecting the supertype's
 * dependencies. </li></ul>
 *
 * @see javax.inject.Inject
 * @generated
 */
public final class RepromptMasterPasswordActivity$$InjectAdapter extends Binding<RepromptMasterPasswordActivity> implements Provider<RepromptMasterPasswordActivity>, MembersInjector<RepromptMasterPasswordActivity>
{
	private Binding<UsageTracker> usageTracker;
	private Binding<InstantLogInState> instantLogInState;
	private Binding<IDVault> idVault;
	private Binding<AssetService> assetService;
	private Binding<SimpleEvviBexActivity> supertype;
	public RepromptMasterPasswordActivity$$InjectAdapter()
	{
		super("com.evvibex.intel.RepromptMasterPasswordActivity", "members/com.evvibex.intel.RepromptMasterPasswordActivity", false, RepromptMasterPasswordActivity.class);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void attach(Linker linker)
	{
		usageTracker = (Binding<UsageTracker>) linker.requestBinding("com.evvibex.intel.services.local.UsageTracker", RepromptMasterPasswordActivity.class, getClass().getClassLoader());
		instantLogInState = (Binding<InstantLogInState>) linker.requestBinding("com.evvibex.autofiller.model.InstantLogInState", RepromptMasterPasswordActivity.class, getClass().getClassLoader());
		idVault = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault", RepromptMasterPasswordActivity.class, getClass().getClassLoader());
		assetService = (Binding<AssetService>) linker.requestBinding("com.evvibex.intel.services.AssetService", RepromptMasterPasswordActivity.class, getClass().getClassLoader());
		supertype = (Binding<SimpleEvviBexActivity>) linker.requestBinding("members/com.evvibex.intel.SimpleEvviBexActivity", RepromptMasterPasswordActivity.class, getClass().getClassLoader(), false, true);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		injectMembersBindings.add(usageTracker);
		injectMembersBindings.add(instantLogInState);
		injectMembersBindings.add(idVault);
		injectMembersBindings.add(assetService);
		injectMembersBindings.add(supertype);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public RepromptMasterPasswordActivity get()
	{
		RepromptMasterPasswordActivity result = new RepromptMasterPasswordActivity();
		injectMembers(result);
		return result;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void injectMembers(RepromptMasterPasswordActivity object)
	{
		object.usageTracker = usageTracker.get();
		object.instantLogInState = instantLogInState.get();
		object.idVault = idVault.get();
		object.assetService = assetService.get();
		supertype.injectMembers(object);
	}
}
