package com.pelrinex.print.async;

import com.pelrinex.print.models.PrintOptionsResponse;

/**
 * A blocking request for an end point's print options.
 */
public interface EndPointRequest {
    PrintOptionsResponse execute() throws Exception;
}
