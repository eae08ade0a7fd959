package com.evvibex.intel.ui.settings;

import com.squareup.otto.Bus;
import com.evvibex.core.IDVault;
import com.evvibex.intel.fragment.EvviBexDialogFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ReEnrollFaceDialogFragment>} implementation
 * which satisfies JIT injections of {@code ReEnrollFaceDialogFragment},
 * as well as injections of any superclass or interface implemented by
 * {@code ReEnrollFaceDialogFragment} which requires injection.
 */
public final class ReEnrollFaceDialogFragment$$InjectAdapter extends Binding<ReEnrollFaceDialogFragment>
        implements Provider<ReEnrollFaceDialogFragment>, MembersInjector<ReEnrollFaceDialogFragment> {
    /**
     * These stay null until attach runs. injectMembers and getDependencies depend on attach having
     * been called first.
     */
    private Binding<Bus>                eventBus;
    private Binding<IDVault> profileDataProvider;
    private Binding<EvviBexDialogFragment>   supertype;

    /**
     * Creates a new binding for
     * {@link ReEnrollFaceDialogFragment}.
     */
    public ReEnrollFaceDialogFragment$$InjectAdapter() {
        // Arguments: the provider key, the members-injection key, false for not a singleton, and
        // the class whose fields are injected.
        super("com.evvibex.intel.ui.settings.ReEnrollFaceDialogFragment",
                "members/com.evvibex.intel.ui.settings.ReEnrollFaceDialogFragment",
                false,
                ReEnrollFaceDialogFragment.class);
    }

    /**
     * Links the fields {@code eventBus}, {@code profileDataProvider} and {@code supertype}
     * to actual bindings.
     */
    @Override
    public void attach(Linker linker) {
        eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ReEnrollFaceDialogFragment.class,
                ReEnrollFaceDialogFragment$$InjectAdapter.class.getClassLoader());
        profileDataProvider = (Binding<IDVault>) linker.requestBinding("com.evvibex.core.IDVault",
                ReEnrollFaceDialogFragment.class,
                ReEnrollFaceDialogFragment$$InjectAdapter.class.getClassLoader());
        // Requested by members key so EvviBexDialogFragment's @Inject fields are filled too. The
        // trailing flags follow Dagger 1's requestBinding signature.
        supertype = (Binding<EvviBexDialogFragment>) linker.requestBinding(
                "members/com.evvibex.intel.fragment.EvviBexDialogFragment",
                ReEnrollFaceDialogFragment.class,
                ReEnrollFaceDialogFragment$$InjectAdapter.class.getClassLoader(),
                false,
                true);
    }

    /**
     * Returns a new, injected instance of {@code ReEnrollFaceDialogFragment}.
     */
    @Override
    public ReEnrollFaceDialogFragment get() {
        // Uses the no-argument constructor and then fills the fields, because the class has no
        // injected constructor.
        ReEnrollFaceDialogFragment result = new ReEnrollFaceDialogFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * as well as any supertype fields.
     */
    @Override
    public void injectMembers(ReEnrollFaceDialogFragment object) {
        // This class's own fields are set first, then the superclass fields.
        object.eventBus = eventBus.get();
        object.profileDataProvider = profileDataProvider.get();
        supertype.injectMembers(object);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Everything is field injection, so every binding goes into injectMembersBindings and none
        // into getBindings.
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(profileDataProvider);
        injectMembersBindings.add(supertype);
    }

}
