package com.pelrinex.print.models;

/**
 * The numbers below match ordinal(). NONE is not listed and falls at 8, and reordering the
 * constants changes every number.
 */
public enum ConnectionType {

    /**
     * Printing to Enterprise or Home Printer
     * HOME_AND_ENTERPRISE: 0
     * <p>
     * Printing to Partner Printer
     * PARTNER_PRINTER: 1
     * <p>
     * Printing to a printer by QR code
     * QR_CODE: 2
     * <p>
     * Printing through UQ
     * UQ: 3
     * <p>
     * Printing to WiFi Direct
     * WIFI_DIRECT: 4
     * <p>
     * Printing to WiFi
     * WIFI: 5
     * <p>
     * Printing FAX or Email
     * FAX, EMAIL: 6, 7
     */

    HOME_AND_ENTERPRISE,
    PARTNER_PRINTER,
    QR_CODE,
    UQ,
    WIFI_DIRECT,
    WIFI,
    FAX,
    EMAIL,
    NONE
}
