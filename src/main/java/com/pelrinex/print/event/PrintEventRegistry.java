package com.pelrinex.print.event;

import com.pelrinex.print.source.Initializer;

import java.util.ArrayList;
import java.util.List;

/**
 * The initializers that run once the application has started.
 */
public class PrintEventRegistry {
    private static final List<Initializer> initializers = new ArrayList<>();

    public static synchronized void register(Initializer initializer) {
        initializers.add(initializer);
    }

    /**
     * Runs each registered initializer once; a failure stops the start.
     */
    public static synchronized void runInitializers() {
        try {
            for (Initializer initializer : initializers) {
                initializer.initialize();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        initializers.clear();
    }
}
