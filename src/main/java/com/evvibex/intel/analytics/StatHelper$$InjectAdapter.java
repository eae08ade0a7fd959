/*
 * Dagger binding that creates StatHelper by constructor injection with a Context. attach must run
 * before get, because attach resolves the Context binding that get reads. getDependencies reports
 * that binding so the graph can link it.
 */
package com.evvibex.intel.analytics;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides StatHelper instances
 */
public final class StatHelper$$InjectAdapter extends Binding<StatHelper> implements Provider<StatHelper> {
    private Binding<Context> ctx;

    public StatHelper$$InjectAdapter() {
        // The false argument marks the binding as not a singleton, so each get call builds a new
        // StatHelper.
        super("com.evvibex.intel.analytics.StatHelper", "members/com.evvibex.intel.analytics.StatHelper", false, StatHelper.class);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        ctx = (Binding<Context>) linker.requestBinding("android.content.Context", StatHelper.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(ctx);
    }

    @Override public StatHelper get() {
        return new StatHelper(ctx.get());
    }
}
