package com.evvibex.autofiller;

import com.evvibex.storage.InstantLoginDataSource;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<InstantLoginProcessingService>} implementation which satisfies
 * Dagger's infrastructure requirements.
 */
public final class InstantLoginProcessingService$$InjectAdapter extends Binding<InstantLoginProcessingService>
        implements Provider<InstantLoginProcessingService>, MembersInjector<InstantLoginProcessingService> {
    /**
     * Set in attach. get and injectMembers must not run before the linker has attached this
     * binding, or this is still null.
     */
    private Binding<InstantLoginDataSource> instantLoginDataSource;

    /**
     * Creates a new {@code InstantLoginProcessingService} and injects its members.
     */
    @Override
    public InstantLoginProcessingService get() {
        InstantLoginProcessingService result = new InstantLoginProcessingService();
        // Field injection follows plain construction, because the service has only an @Inject
        // field and a no-arg constructor.
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void injectMembers(InstantLoginProcessingService object) {
        // Asks the binding on every call. Whether instances are shared depends on
        // InstantLoginDataSource's own binding.
        object.instantLoginDataSource = instantLoginDataSource.get();
    }

    /**
     * Constructs a new Binding with the given key and configuration
     * <p/>
     * This Binding is not a Singleton and will have its dependencies
     * injected; then {@code injectMembers} will be called on the
     * instance returned by {@code get}.
     */
    public InstantLoginProcessingService$$InjectAdapter() {
        // false means not a singleton, so every get() builds a new service. The keys must follow
        // the class's fully qualified name.
        super("com.evvibex.autofiller.InstantLoginProcessingService", "members/com.evvibex.autofiller.InstantLoginProcessingService", false, InstantLoginProcessingService.class);
    }

    /**
     * Obtains the bindings of the dependencies from the linker.
     */
    @Override
    public void attach(Linker linker) {
        // The key is InstantLoginDataSource's fully qualified name, so moving or renaming that
        // class means changing this string.
        instantLoginDataSource = (Binding<InstantLoginDataSource>) linker.requestBinding("com.evvibex.storage.InstantLoginDataSource", InstantLoginProcessingService.class, getClass().getClassLoader());
    }

    /**
     * fill the given set with this Binding's injectable dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> srcRef, Set<Binding<?>> dstRef) {
        // The data source is the only field dependency. There are no constructor dependencies, so
        // srcRef stays untouched.
        dstRef.add(instantLoginDataSource);
    }

}
