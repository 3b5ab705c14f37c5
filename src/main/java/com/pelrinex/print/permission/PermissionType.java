/*
 * Runtime permissions that PermissionRequester can ask for. Each constant's ordinal sets its
 * request code, so reordering changes the codes.
 */
package com.pelrinex.print.permission;

import android.Manifest;

public enum PermissionType {
    STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE);

    private final String permission;

    PermissionType(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
