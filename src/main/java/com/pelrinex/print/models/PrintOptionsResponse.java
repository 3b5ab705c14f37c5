/*
 * Gson shape of the print options answer for an end point: the default PrintOptions and the
 * finishing_enabled flag. UploadLogger.getPrintOptions parses it, and PrinterConnector passes it
 * on to a MainThreadCallback.
 */
package com.pelrinex.print.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A printer's default options, and whether finishing (two-sided) may be chosen on it.
 */
public class PrintOptionsResponse {

    @SerializedName("print_options")
    @Expose
    private PrintOptions printOptions;

    @SerializedName("finishing_enabled")
    @Expose
    private boolean finishingEnabled;

    public PrintOptionsResponse(PrintOptions printOptions, boolean finishingEnabled) {
        this.printOptions = printOptions;
        this.finishingEnabled = finishingEnabled;
    }

    public PrintOptions getPrintOptions() {
        return printOptions;
    }

    public boolean isFinishingEnabled() {
        return finishingEnabled;
    }
}
