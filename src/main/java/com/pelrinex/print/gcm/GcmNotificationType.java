/*
 * The kinds of push notification that the print library distinguishes.
 */
package com.pelrinex.print.gcm;

public enum GcmNotificationType {
    PRINT_UQ_DOCUMENT,
    SCAN_AND_PRINT_UQ_DOCUMENT,
    PRINT_INBOUND_FAX_DOCUMENT,
    SCAN_AND_PRINT_INBOUND_FAX_DOCUMENT
}
