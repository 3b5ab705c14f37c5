/*
 * Names the kinds of print target a user can choose from, by constant only.
 */
package com.pelrinex.print.models;

public enum PrintTargetType {

    QR_PRINTERS,
    MRU,
    PARTNER_PRINTERS,
    ENTERPRISE_PRINTERS,
    HOME_PRINTERS,
    RECENT_PRINTERS,
    AIR_PRINT,
    FAX,
    UQ,
    EMAIL;
}
