package com.pelrinex.android.service;

import android.util.Log;

import com.pelrinex.android.config.AppConfig;
import com.pelrinex.print.network.UploadLogger;
import com.pelrinex.print.oauth.OAuthManager;
import com.pelrinex.print.util.Logger2;
import com.pelrinex.print.util.PermissionManager;

/**
 * Points the API client at the configured server, and keeps the session's permissions fresh.
 */
public class ServiceInitializer {

    public void initialize() {
        UploadLogger.getInstance().setBaseUrl(new AppConfig().getCustomControllerUrl());
    }

    /**
     * Reloads the permissions off the main thread when signed in.
     */
    public void refresh() {
        if (!OAuthManager.getInstance().isLoggedIn()) {
            return;
        }
        new Thread(() -> {
            try {
                PermissionManager.getInstance().refresh();
            } catch (Exception e) {
                Logger2.log(Log.WARN, "ServiceInitializer", "reloading permissions failed", e);
            }
        }).start();
    }
}
