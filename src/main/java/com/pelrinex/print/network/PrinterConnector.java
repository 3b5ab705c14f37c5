/*
 * Runs a blocking EndPointRequest on a new thread and hands its result or exception to the
 * callback, which posts it on.
 */
package com.pelrinex.print.network;

import com.pelrinex.print.async.EndPointRequest;
import com.pelrinex.print.async.MainThreadCallback;
import com.pelrinex.print.models.PrintOptionsResponse;

/**
 * Runs print-option requests off the main thread.
 */
public class PrinterConnector {

    public static void requestPrintOptions(EndPointRequest request, MainThreadCallback<PrintOptionsResponse> callback) {
        // Each call starts a new thread; there is no pool.
        new Thread(() -> {
            try {
                // If execute throws, deliverSuccess is never reached and deliverError gets the
                // exception instead.
                callback.deliverSuccess(request.execute());
            } catch (Exception e) {
                callback.deliverError(e);
            }
        }).start();
    }
}
