/*
 * Static holder for the push sender id provider. getSenderProvider returns null until register is
 * called, and a later call replaces it.
 */
package com.pelrinex.print.gcm;

import com.pelrinex.print.source.DefaultSenderProvider;

/**
 * Holds the app's push sender id provider.
 */
public class PrintGcmRegistry {
    private static DefaultSenderProvider senderProvider;

    public static void register(DefaultSenderProvider provider) {
        senderProvider = provider;
    }

    public static DefaultSenderProvider getSenderProvider() {
        return senderProvider;
    }
}
