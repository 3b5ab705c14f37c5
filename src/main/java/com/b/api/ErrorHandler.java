package com.b.api;

/**
 * Receives the error of a payload that could not be parsed.
 */
public interface ErrorHandler {
}
