package com.pelrinex.print.models;

/**
 * Names as the server's permissions answer gives them.
 */
public enum DevicePermission {
    OPEN_IN,
    PREVIEW
}
