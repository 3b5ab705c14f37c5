/*
 * Starts up by running a new ServiceInitializer and lets any exception it throws reach the caller.
 */
package com.pelrinex.android.print;

import com.pelrinex.android.service.ServiceInitializer;
import com.pelrinex.print.source.Initializer;

public class StartupTask implements Initializer {
    @Override
    public void initialize() throws Exception {
        new ServiceInitializer().initialize();
    }
}
