package com.evvibex.intel.ui.settings;

import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexDialogFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<RedirectToFactorEnrollmentFragment>} implementation
 * which satisfies JIT injections of {@code RedirectToFactorEnrollmentFragment},
 * as well as injections of any superclass or interface implemented by
 * {@code RedirectToFactorEnrollmentFragment} which requires injection.
 */
public final class RedirectToFactorEnrollmentFragment$$InjectAdapter extends Binding<RedirectToFactorEnrollmentFragment>
        implements Provider<RedirectToFactorEnrollmentFragment>, MembersInjector<RedirectToFactorEnrollmentFragment> {
    /**
     * Bound in attach. They stay null until then.
     */
    private Binding<StatHelper>            statHelper;
    private Binding<EvviBexDialogFragment> supertype;

    /**
     * Creates a new binding for
     * {@link RedirectToFactorEnrollmentFragment}.
     */
    public RedirectToFactorEnrollmentFragment$$InjectAdapter() {
        // Arguments: the provider key, the members-injection key, false for not a singleton, and
        // the injected class.
        super("com.evvibex.intel.ui.settings.RedirectToFactorEnrollmentFragment",
                "members/com.evvibex.intel.ui.settings.RedirectToFactorEnrollmentFragment",
                false,
                RedirectToFactorEnrollmentFragment.class);
    }

    /**
     * Links the fields {@code statHelper} and {@code supertype}
     * to actual bindings.
     */
    @Override
    public void attach(Linker linker) {
        statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper",
                RedirectToFactorEnrollmentFragment.class,
                RedirectToFactorEnrollmentFragment$$InjectAdapter.class.getClassLoader());
        // The members key pulls in EvviBexDialogFragment's own @Inject fields. The trailing flags
        // follow Dagger 1's requestBinding signature.
        supertype = (Binding<EvviBexDialogFragment>) linker.requestBinding(
                "members/com.evvibex.intel.fragment.EvviBexDialogFragment",
                RedirectToFactorEnrollmentFragment.class,
                RedirectToFactorEnrollmentFragment$$InjectAdapter.class.getClassLoader(),
                false,
                true);
    }

    /**
     * Returns a new, injected instance of {@code RedirectToFactorEnrollmentFragment}.
     */
    @Override
    public RedirectToFactorEnrollmentFragment get() {
        // The fragment keeps a no-argument constructor, so the instance is built directly and then
        // field-injected.
        RedirectToFactorEnrollmentFragment result = new RedirectToFactorEnrollmentFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * as well as any supertype fields.
     */
    @Override
    public void injectMembers(RedirectToFactorEnrollmentFragment object) {
        // statHelper is set before the superclass fields are injected.
        object.statHelper = statHelper.get();
        supertype.injectMembers(object);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only field dependencies exist, so getBindings is left empty.
        injectMembersBindings.add(statHelper);
        injectMembersBindings.add(supertype);
    }

}
