package com.pelrinex.print.util;

import com.pelrinex.print.models.DevicePermission;
import com.pelrinex.print.network.UploadLogger;

import java.util.Collections;
import java.util.Map;

/**
 * The device permissions the server grants; none until they are loaded.
 */
public class PermissionManager {
    private static PermissionManager instance;
    private volatile Map<String, Boolean> permissions = Collections.emptyMap();

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * Blocking: loads the permissions from the server.
     */
    public void refresh() throws Exception {
        permissions = UploadLogger.getInstance().getPermissions();
    }

    public boolean isAllowed(DevicePermission permission) {
        return Boolean.TRUE.equals(permissions.get(permission.name()));
    }
}
