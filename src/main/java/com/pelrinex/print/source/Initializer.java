package com.pelrinex.print.source;

/**
 * Work run once when the application starts.
 */
public interface Initializer {
    void initialize() throws Exception;
}
