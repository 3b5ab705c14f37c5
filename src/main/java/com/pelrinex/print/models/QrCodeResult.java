/*
 * Gson answer to UploadLogger.resolveQrCode: the printer's name and end point id. endPointId stays
 * 0 if the JSON lacks endpoint_id.
 */
package com.pelrinex.print.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The printer that a QR code names.
 */
public class QrCodeResult {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("endpoint_id")
    @Expose
    private int endPointId;

    public String getName() {
        return name;
    }

    public int getEndPointId() {
        return endPointId;
    }
}
