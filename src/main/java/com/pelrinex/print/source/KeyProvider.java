package com.pelrinex.print.source;

/**
 * The client keys sent to the print server.
 */
public interface KeyProvider {
    String getPrimaryKey();
    String getSecondaryKey();
}
