package com.pelrinex.print.event;

import android.util.Log;

import com.pelrinex.print.source.Initializer;
import com.pelrinex.print.util.Logger2;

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
     * Runs each registered initializer once; a failure is logged and the others still run.
     */
    public static synchronized void runInitializers() {
        for (Initializer initializer : initializers) {
            try {
                initializer.initialize();
            } catch (Exception e) {
                Logger2.log(Log.ERROR, "PrintEventRegistry", "initializer failed", e);
            }
        }
        initializers.clear();
    }
}
