/*
 * Builds and field-injects MigrationActivity for Dagger's runtime. The linker calls attach first
 * to resolve bindings for the two manager types and for the superclass members. getDependencies
 * then reports them, and get or injectMembers pull values from those bindings. Calling
 * injectMembers before attach would dereference null bindings.
 */
package com.evvibex.auth;

import com.evvibex.api.v0.PmManager;
import com.evvibex.intel.SimpleEvviBexActivity;
import com.evvibex.intel.manager.MigrationManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects the PmManager and MigrationManager fields, then the fields declared by
 * SimpleEvviBexActivity.
 */
public final class MigrationActivity$$InjectAdapter extends Binding<MigrationActivity> implements Provider<MigrationActivity>, MembersInjector<MigrationActivity> {
    private Binding<PmManager> pmManager;
    private Binding<MigrationManager> migrationManager;
    private Binding<SimpleEvviBexActivity> supertype;

    public MigrationActivity$$InjectAdapter() {
        // The first key names the activity type itself and the second, with the members/ prefix,
        // its members injector; false marks the binding as not a singleton, so each get builds a
        // new instance.
        super("com.evvibex.auth.MigrationActivity", "members/com.evvibex.auth.MigrationActivity", false, MigrationActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        pmManager = (Binding<PmManager>) linker.requestBinding("com.evvibex.api.v0.PmManager", MigrationActivity.class, MigrationActivity$$InjectAdapter.class.getClassLoader());
        migrationManager = (Binding<MigrationManager>) linker.requestBinding("com.evvibex.intel.manager.MigrationManager", MigrationActivity.class, MigrationActivity$$InjectAdapter.class.getClassLoader());
        supertype = (Binding<SimpleEvviBexActivity>) linker.requestBinding("members/com.evvibex.intel.SimpleEvviBexActivity", MigrationActivity.class, MigrationActivity$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Reported only as member-injection dependencies because the plain constructor used in get
        // needs none of them.
        injectMembersBindings.add(pmManager);
        injectMembersBindings.add(migrationManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public MigrationActivity get() {
        // The no-argument constructor is used, then fields are filled the same way as for an
        // activity the platform created.
        MigrationActivity result = new MigrationActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MigrationActivity object) {
        object.pmManager = pmManager.get();
        object.migrationManager = migrationManager.get();
        supertype.injectMembers(object);
    }

}
