package com.pelrinex.print.oauth;

import com.pelrinex.print.models.DevicePermission;
import com.pelrinex.print.util.PermissionManager;

/**
 * Preview is on when the server grants the PREVIEW device permission.
 */
public class PreviewFeature {

    public static boolean isEnabled() {
        return PermissionManager.getInstance().isAllowed(DevicePermission.PREVIEW);
    }

    public static boolean isPreviewDisabled() {
        return !isEnabled();
    }
}
