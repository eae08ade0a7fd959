/*
 * Dagger binding that builds DialogDisableTrustedDeviceFragment through its no-arg constructor and
 * fills its injected field. The linker calls attach to resolve the Lazy StatHelper binding and the
 * parent's members binding, and getDependencies reports both as members-injection dependencies.
 * get or injectMembers then assigns the field and delegates to the parent's injector.
 */
package com.evvibex.intel.ui.settings;

import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexDialogFragment;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.evvibex.intel.ui.settings.DialogDisableTrustedDeviceFragment}
 */
public final class DialogDisableTrustedDeviceFragment$$InjectAdapter 
  extends Binding<DialogDisableTrustedDeviceFragment> 
  implements Provider<DialogDisableTrustedDeviceFragment>, MembersInjector<DialogDisableTrustedDeviceFragment> {
  /**
   * Resolved in attach and null until then, so get and injectMembers rely on attach having run.
   */
  private Binding<Lazy<StatHelper>> statHelperLazy;
  private Binding<EvviBexDialogFragment> supertype;

  /**
   * Creates a new binding to {@link com.evvibex.intel.ui.settings.DialogDisableTrustedDeviceFragment}
   */
  public DialogDisableTrustedDeviceFragment$$InjectAdapter() {
    // Registers under both the plain type key and the members-only key; NOT_SINGLETON makes each
    // get() construct a new fragment.
    super("com.evvibex.intel.ui.settings.DialogDisableTrustedDeviceFragment",
      "members/com.evvibex.intel.ui.settings.DialogDisableTrustedDeviceFragment", NOT_SINGLETON,
      DialogDisableTrustedDeviceFragment.class);
  }

  /**
   * Links to other bindings
   */
  @Override 
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Requests a Lazy wrapper, so the StatHelper itself is obtained only when the fragment calls
    // get() on it.
    statHelperLazy = (Binding<Lazy<StatHelper>>)linker.requestBinding(
      "dagger.Lazy<com.evvibex.intel.analytics.StatHelper>", DialogDisableTrustedDeviceFragment.class, DialogDisableTrustedDeviceFragment$$InjectAdapter.class.getClassLoader());
    // The parent class is linked through its members-only key, so fields declared in
    // EvviBexDialogFragment are injected too.
    supertype = (Binding<EvviBexDialogFragment>)linker.requestBinding(
      "members/com.evvibex.intel.fragment.EvviBexDialogFragment", 
      DialogDisableTrustedDeviceFragment.class, DialogDisableTrustedDeviceFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Appends all dependencies
   */
  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(statHelperLazy);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance
   */
  @Override 
  public DialogDisableTrustedDeviceFragment get() {
    DialogDisableTrustedDeviceFragment result = new DialogDisableTrustedDeviceFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the fields and methods in {@code object}
   */
  @Override
  public void injectMembers(DialogDisableTrustedDeviceFragment object) {
    // The subclass field is set first, then the parent's fields.
    object.statHelperLazy = statHelperLazy.get();
    supertype.injectMembers(object);
  }
}
