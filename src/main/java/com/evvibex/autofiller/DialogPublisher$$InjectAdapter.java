package com.evvibex.autofiller;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code Binding<DialogPublisher>} implementation which satisfies
 * Dagger's infrastructure requirements.
 */
public final class DialogPublisher$$InjectAdapter extends Binding<DialogPublisher>
        implements Provider<DialogPublisher> {

    /**
     * Creates a new {@code DialogPublisher} using the
     * {@code @Inject}-annotated constructor.
     */
    @Override
    public DialogPublisher get() {
        return new DialogPublisher();
    }

    /**
     * Constructs a new Binding with the given key and configuration
     * <p/>
     * This Binding is a Singleton and will be cached for the life of the
     * application.
     */
    public DialogPublisher$$InjectAdapter() {
        // Both keys come from DialogPublisher's fully qualified name, so renaming or moving the
        // class means changing these strings too.
        super("com.evvibex.autofiller.DialogPublisher", "members/com.evvibex.autofiller.DialogPublisher", true, DialogPublisher.class);
    }

}
