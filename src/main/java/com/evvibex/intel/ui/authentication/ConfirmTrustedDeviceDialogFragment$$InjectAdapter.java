/*
 * Dagger binding that builds ConfirmTrustedDeviceDialogFragment and fills its four injected
 * fields. The linker must call attach first, which resolves each dependency by its key string; get
 * and injectMembers then read those bindings. Fields declared by the parent dialog class are
 * injected last, through the supertype binding.
 */
package com.evvibex.intel.ui.authentication;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ConfirmTrustedDeviceDialogFragment$$InjectAdapter
	extends Binding<ConfirmTrustedDeviceDialogFragment> implements Provider<ConfirmTrustedDeviceDialogFragment>,
		MembersInjector<ConfirmTrustedDeviceDialogFragment>
{
	private Binding<StatHelper> statHelper;
	private Binding<IDVault> profileSettingManager;
	private Binding<SharedPreferencesHelper> sharedPrefHelper;
	private Binding<MixpanelAPI> mixpanelAPI;
	private Binding<EvviBexDialogFragment> supertype;

	public ConfirmTrustedDeviceDialogFragment$$InjectAdapter()
	{
		// Registers both the provide key and the members key for the fragment. The false argument
		// marks the binding as not a singleton, so each get call creates a new fragment.
		super("com.evvibex.intel.ui.authentication.ConfirmTrustedDeviceDialogFragment",
			"members/com.evvibex.intel.ui.authentication.ConfirmTrustedDeviceDialogFragment", false,
			ConfirmTrustedDeviceDialogFragment.class);
	}

	@Override public void attach(Linker linker)
	{
		statHelper = (Binding<StatHelper>) linker
			.requestBinding("com.evvibex.intel.analytics.StatHelper", ConfirmTrustedDeviceDialogFragment.class,
				getClass().getClassLoader());
		profileSettingManager = (Binding<IDVault>)
			linker.requestBinding("com.evvibex.core.IDVault", ConfirmTrustedDeviceDialogFragment.class,
				getClass().getClassLoader());
		sharedPrefHelper = (Binding<SharedPreferencesHelper>) linker
			.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", ConfirmTrustedDeviceDialogFragment.class,
				getClass().getClassLoader());
		mixpanelAPI = (Binding<MixpanelAPI>) linker
			.requestBinding("com.mixpanel.android.mpmetrics.MixpanelAPI", ConfirmTrustedDeviceDialogFragment.class,
				getClass().getClassLoader());
		// The supertype is requested by its members key, so only field injection for the parent
		// class is looked up, not a way to construct it.
		supertype = (Binding<EvviBexDialogFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexDialogFragment",
			ConfirmTrustedDeviceDialogFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override public void getDependencies(Set<Binding<?>> getBindings,
		Set<Binding<?>> injectMembersBindings)
	{
		// All five bindings are members-injection dependencies and none are get dependencies,
		// because the fragment is created with a no-argument constructor.
		injectMembersBindings.add(statHelper);
		injectMembersBindings.add(profileSettingManager);
		injectMembersBindings.add(sharedPrefHelper);
		injectMembersBindings.add(mixpanelAPI);
		injectMembersBindings.add(supertype);
	}

	@Override public ConfirmTrustedDeviceDialogFragment get()
	{
		ConfirmTrustedDeviceDialogFragment result = new ConfirmTrustedDeviceDialogFragment();
		injectMembers(result);
		return result;
	}

	@Override public void injectMembers(ConfirmTrustedDeviceDialogFragment object)
	{
		object.statHelper = statHelper.get();
		object.profileSettingManager = profileSettingManager.get();
		object.sharedPrefHelper = sharedPrefHelper.get();
		object.mixpanelAPI = mixpanelAPI.get();
		// The parent class's fields are filled after this class's own four fields.
		supertype.injectMembers(object);
	}
}
