package com.evvibex.intel.ui.onboard;

import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.preference.DefaultUsernameService;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.services.local.UsageTracker;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<InjectedClass>} for {@code InjectedClass}'s members.
 */
public final class AbstractOnBoardFragment$$InjectAdapter extends Binding<AbstractOnBoardFragment> implements MembersInjector<AbstractOnBoardFragment> {
  /**
   * One binding per injected field, plus the superclass members binding.
   */
  private Binding<AssetService> assetService;
  private Binding<Lazy<StatHelper>> statHelperLazy;
  private Binding<DefaultUsernameService> defaultUsernameService;
  private Binding<Lazy<UsageTracker>> usageTracker;
  private Binding<EvviBexFragment> supertype;

  public AbstractOnBoardFragment$$InjectAdapter() {
    // Has a members key but no provide key, and is not a singleton.
    super(null, "members/com.evvibex.intel.ui.onboard.AbstractOnBoardFragment", false, com.evvibex.intel.ui.onboard.AbstractOnBoardFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Keys are fully qualified type names. Lazy fields use the Lazy-wrapped type as their key.
    assetService = (Binding<AssetService>) linker.requestBinding("com.evvibex.intel.services.AssetService", com.evvibex.intel.ui.onboard.AbstractOnBoardFragment.class, com.evvibex.intel.ui.onboard.AbstractOnBoardFragment$$InjectAdapter.class.getClassLoader());
    statHelperLazy = (Binding<Lazy<StatHelper>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.analytics.StatHelper>", com.evvibex.intel.ui.onboard.AbstractOnBoardFragment.class, com.evvibex.intel.ui.onboard.AbstractOnBoardFragment$$InjectAdapter.class.getClassLoader());
    defaultUsernameService = (Binding<DefaultUsernameService>) linker.requestBinding("com.evvibex.intel.preference.DefaultUsernameService", com.evvibex.intel.ui.onboard.AbstractOnBoardFragment.class, com.evvibex.intel.ui.onboard.AbstractOnBoardFragment$$InjectAdapter.class.getClassLoader());
    usageTracker = (Binding<Lazy<UsageTracker>>) linker.requestBinding("dagger.Lazy<com.evvibex.intel.services.local.UsageTracker>", com.evvibex.intel.ui.onboard.AbstractOnBoardFragment.class, com.evvibex.intel.ui.onboard.AbstractOnBoardFragment$$InjectAdapter.class.getClassLoader());
    // Requests the superclass's members binding so the fields declared in EvviBexFragment are
    // injected too.
    supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", com.evvibex.intel.ui.onboard.AbstractOnBoardFragment.class, com.evvibex.intel.ui.onboard.AbstractOnBoardFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding is reported as a members-injection dependency. None go to getBindings, since
    // this class only injects fields.
    injectMembersBindings.add(assetService);
    injectMembersBindings.add(statHelperLazy);
    injectMembersBindings.add(defaultUsernameService);
    injectMembersBindings.add(usageTracker);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * recursively watching any injectable instances in the object
   * tree.
   *
   * @param object An object whose inject-annotated fields should be injected.
   */
  @Override public void injectMembers(AbstractOnBoardFragment object) {
    // The Lazy fields receive their wrappers here. The wrapped services are created only when the
    // fields are first read.
    object.assetService = assetService.get();
    object.statHelperLazy = statHelperLazy.get();
    object.defaultUsernameService = defaultUsernameService.get();
    object.usageTracker = usageTracker.get();
    // Superclass fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
