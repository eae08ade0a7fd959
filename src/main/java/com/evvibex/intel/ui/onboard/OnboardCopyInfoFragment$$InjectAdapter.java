package com.evvibex.intel.ui.onboard;

import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<OnboardCopyInfoFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Owning the dependencies of {@link OnboardCopyInfoFragment}
 * <li>Being a {@code Provider<OnboardCopyInfoFragment>} so Dagger can supply instances on demand.
 * <li>Being a {@code MembersInjector<OnboardCopyInfoFragment>} so Dagger can inject instances with Dagger's @Inject.
 * </ul>
 */
public final class OnboardCopyInfoFragment$$InjectAdapter extends Binding<OnboardCopyInfoFragment> implements Provider<OnboardCopyInfoFragment>, MembersInjector<OnboardCopyInfoFragment> {
  /**
   * Both bindings are set only in attach, so linking must happen before injectMembers or get is
   * called.
   */
  private Binding<SharedPreferencesHelper> sharedPreferencesHelper;
  private Binding<EvviBexDialogFragment> supertype;

  public OnboardCopyInfoFragment$$InjectAdapter() {
    // A new fragment is built on every get() call. The second key names the members-injection
    // binding.
    super("com.evvibex.intel.ui.onboard.OnboardCopyInfoFragment", "members/com.evvibex.intel.ui.onboard.OnboardCopyInfoFragment", false, OnboardCopyInfoFragment.class);
  }


  @Override public void attach(Linker linker) {
    sharedPreferencesHelper = (Binding<SharedPreferencesHelper>) linker.requestBinding("com.evvibex.intel.tools.SharedPreferencesHelper", OnboardCopyInfoFragment.class, OnboardCopyInfoFragment$$InjectAdapter.class.getClassLoader());
    // Links the superclass's members binding so that fields injected in EvviBexDialogFragment are
    // filled too.
    supertype = (Binding<EvviBexDialogFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexDialogFragment", OnboardCopyInfoFragment.class, OnboardCopyInfoFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
    // Both are listed only as inject-time dependencies. get() uses the no-argument constructor, so
    // there are none for construction.
    injectBindings.add(sharedPreferencesHelper);
    injectBindings.add(supertype);
  }

  @Override public OnboardCopyInfoFragment get() {
    OnboardCopyInfoFragment result = new OnboardCopyInfoFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(OnboardCopyInfoFragment object) {
    object.sharedPreferencesHelper = sharedPreferencesHelper.get();
    // This class's own field is set first, then the superclass members are injected.
    supertype.injectMembers(object);
  }

}
