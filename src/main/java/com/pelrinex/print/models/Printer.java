/*
 * Print target as the server's printers list describes it. Gson fills each field from the JSON key
 * in its annotation, and UploadLogger.getPrinters returns a list of these. Printer is
 * Serializable, so a chosen target can be handed between screens. Screens read the display name,
 * end point id, QR code, IP address and URI through the getters.
 */
package com.pelrinex.print.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Printer implements Serializable {

    @SerializedName("display_name")
    @Expose
    private String displayName;

    @SerializedName("connection_type")
    @Expose
    private ConnectionType connectionType;

    /**
     * The key is endpoint_id, the same id that UploadLogger.getPrintOptions and print put into
     * their URLs.
     */
    @SerializedName("endpoint_id")
    @Expose
    private int endPointId;

    @SerializedName("qr_code")
    @Expose
    private String qrCode;

    @SerializedName("ip_address")
    @Expose
    private String ipAddress;

    /**
     * The JSON key printer_uri maps to this field, whose name differs from the key.
     */
    @SerializedName("printer_uri")
    @Expose
    private String supportedPrinterUri;

    /**
     * Gson uses this constructor. Every field stays at its default until JSON or a setter fills
     * it.
     */
    public Printer() {
    }

    /**
     * For targets built in code: endPointId stays 0 and the other strings stay null.
     */
    public Printer(String displayName, ConnectionType connectionType) {
        this.displayName = displayName;
        this.connectionType = connectionType;
    }

    /**
     * Returns the connection_type field under a different name.
     */
    public ConnectionType getPrintTargetType() {
        return connectionType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getEndPointId() {
        return endPointId;
    }

    public void setEndPointId(int endPointId) {
        this.endPointId = endPointId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getSupportedPrinterUri() {
        return supportedPrinterUri;
    }

    public void setSupportedPrinterUri(String supportedPrinterUri) {
        this.supportedPrinterUri = supportedPrinterUri;
    }
}
