package com.pelrinex.print.source;

/**
 * Gives the push sender id.
 */
public interface DefaultSenderProvider {
    String getSenderId();
}
