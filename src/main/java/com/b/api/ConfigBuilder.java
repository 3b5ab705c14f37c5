/*
 * Chained setters that register result and error handlers, each returning the builder.
 */
package com.b.api;

public interface ConfigBuilder {
    ConfigBuilder withResultHandler(ResultHandler resultHandler);
    ConfigBuilder withErrorHandler(ErrorHandler errorHandler);
}
