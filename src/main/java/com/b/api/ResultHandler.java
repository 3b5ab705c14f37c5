package com.b.api;

/**
 * Receives the parsed result of a payload.
 */
public interface ResultHandler {
}
