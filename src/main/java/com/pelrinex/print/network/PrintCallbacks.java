package com.pelrinex.print.network;

import com.pelrinex.print.source.KeyProvider;

/**
 * Holds the app's key provider for the auth headers.
 */
public class PrintCallbacks {
    private static KeyProvider keyProvider;

    public static void register(KeyProvider provider) {
        keyProvider = provider;
    }

    public static KeyProvider getKeyProvider() {
        return keyProvider;
    }
}
