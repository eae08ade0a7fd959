/*
 * Dagger binding that builds an OnBoardEditorFragment with its no-argument constructor and fills
 * its injected members. attach must run before get or injectMembers, because it resolves the
 * IDVault binding and the members binding of AbstractOnBoardFragment, and both later calls read
 * them. getDependencies reports both as members-injection dependencies.
 */
package com.evvibex.intel.ui.onboard;

import com.evvibex.core.IDVault;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class OnBoardEditorFragment$$InjectAdapter extends Binding<OnBoardEditorFragment> implements Provider<OnBoardEditorFragment>, MembersInjector<OnBoardEditorFragment> {
    private Binding<IDVault> sessionManager;
    private Binding<AbstractOnBoardFragment> supertype;

    public OnBoardEditorFragment$$InjectAdapter() {
        super("com.evvibex.intel.ui.onboard.OnBoardEditorFragment", "members/com.evvibex.intel.ui.onboard.OnBoardEditorFragment", false, OnBoardEditorFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        sessionManager = (Binding<IDVault>)linker.requestBinding("com.evvibex.core.IDVault", OnBoardEditorFragment.class, getClass().getClassLoader());
        supertype = (Binding<AbstractOnBoardFragment>)linker.requestBinding("members/com.evvibex.intel.ui.onboard.AbstractOnBoardFragment", OnBoardEditorFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(sessionManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public OnBoardEditorFragment get() {
        OnBoardEditorFragment result = new OnBoardEditorFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(OnBoardEditorFragment object) {
        object.sessionManager = sessionManager.get();
        // The fragment's own field is set first, then injection is delegated to the
        // AbstractOnBoardFragment members binding so inherited fields are filled too.
        supertype.injectMembers(object);
    }
}
