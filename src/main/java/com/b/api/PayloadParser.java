/*
 * Turns a raw byte array into a builder for its handlers.
 */
package com.b.api;

public interface PayloadParser {
    ConfigBuilder parse(byte[] bytes);
}
