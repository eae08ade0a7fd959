/*
 * Dagger binding that builds MigrationFaqFragment and fills its injected fields. attach must run
 * first, because it resolves the StatHelper binding and the EvviBexFragment members binding
 * through the Linker, and both stay null until then. get constructs a fragment and passes it to
 * injectMembers. injectMembers sets statHelper and then lets the superclass binding inject the
 * fields declared higher up.
 */
package com.evvibex.migration;

import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MigrationFaqFragment$$InjectAdapter extends Binding<MigrationFaqFragment> implements Provider<MigrationFaqFragment>, MembersInjector<MigrationFaqFragment> {
    private Binding<StatHelper> statHelper;
    private Binding<EvviBexFragment> supertype;

    public MigrationFaqFragment$$InjectAdapter() {
        // The arguments are the provide key, the members key, false for a non-singleton binding,
        // and the class that requires it.
        super("com.evvibex.migration.MigrationFaqFragment", "members/com.evvibex.migration.MigrationFaqFragment", false, MigrationFaqFragment.class);
    }

    public void attach(Linker linker) {
        this.statHelper = (Binding<StatHelper>) linker.requestBinding("com.evvibex.intel.analytics.StatHelper", MigrationFaqFragment.class, MigrationFaqFragment$$InjectAdapter.class.getClassLoader());
        // Requested by members key, so the fields EvviBexFragment injects for itself are filled as
        // well.
        this.supertype = (Binding<EvviBexFragment>) linker.requestBinding("members/com.evvibex.intel.fragment.EvviBexFragment", MigrationFaqFragment.class, MigrationFaqFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    /**
     * Both bindings go into the second set, the one for member injection, because the constructor
     * takes no arguments.
     */
    public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
        set2.add(this.statHelper);
        set2.add(this.supertype);
    }

    public MigrationFaqFragment get() {
        MigrationFaqFragment migrationFaqFragment = new MigrationFaqFragment();
        injectMembers(migrationFaqFragment);
        return migrationFaqFragment;
    }

    public void injectMembers(MigrationFaqFragment object) {
        // statHelper is protected, so this same-package adapter can assign it directly.
        object.statHelper = this.statHelper.get();
        this.supertype.injectMembers(object);
    }
}
