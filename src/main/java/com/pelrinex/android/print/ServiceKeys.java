/*
 * Answers the key provider with two fixed strings held as class constants; nothing is read at
 * runtime.
 */
package com.pelrinex.android.print;

import com.pelrinex.print.source.KeyProvider;

public class ServiceKeys implements KeyProvider {
    private static final String KEY_PRIMARY = "YOUR_PRIMARY_KEY";
    private static final String KEY_SECONDARY = "YOUR_SECONDARY_KEY";

    @Override
    public String getPrimaryKey() {
        return KEY_PRIMARY;
    }

    @Override
    public String getSecondaryKey() {
        return KEY_SECONDARY;
    }
}
