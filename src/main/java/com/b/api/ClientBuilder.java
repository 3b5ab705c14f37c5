/*
 * Configures a logger, then turns an Android context into a payload parser.
 */
package com.b.api;

import android.content.Context;

import java.util.logging.Logger;

public interface ClientBuilder {
    ClientBuilder withLogger(Logger logger);
    PayloadParser forContext(Context context);
}
