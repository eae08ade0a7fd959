/*
 * Runner that adds card.io to the packages Robolectric instruments for each test method.
 */
package com.evvibex.intel;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner for the tests that reach card.io: its classes are Java 7 class files without
 * stack map frames, which the JVM refuses to verify. Robolectric loads other libraries as they are, so
 * card.io is put among the instrumented packages, whose classes it rewrites with the frames computed.
 */
public class CardIoTestRunner extends RobolectricTestRunner {

    public CardIoTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from the default configuration for the method so everything it already
        // instruments is kept, and only io.card is added.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("io.card")
                .build();
    }
}
