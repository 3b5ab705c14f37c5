package com.pelrinex.print.oauth;

import android.util.Log;

import com.pelrinex.print.models.AuthInfo;
import com.pelrinex.print.network.PrintCallbacks;
import com.pelrinex.print.network.UploadLogger;
import com.pelrinex.print.util.Logger2;

import org.apache.http.HttpRequest;

/**
 * Keeps the access token of the signed-in session.
 */
public class OAuthManager {
    private static OAuthManager instance;
    private volatile String accessToken;

    public static synchronized OAuthManager getInstance() {
        if (instance == null) {
            instance = new OAuthManager();
        }
        return instance;
    }

    /**
     * Blocking: signs in at the server and keeps the token.
     */
    public void login(AuthInfo authInfo) throws Exception {
        accessToken = UploadLogger.getInstance().signIn(authInfo);
    }

    public boolean isLoggedIn() {
        return accessToken != null;
    }

    public void addAuthHeaders(HttpRequest request) {
        request.addHeader("Authorization", "Bearer " + accessToken);
        request.addHeader("X-Client-Key", PrintCallbacks.getKeyProvider().getPrimaryKey());
    }

    /**
     * Revokes the token at the server off the main thread, then clears it.
     */
    public void logout() {
        new Thread(() -> {
            try {
                UploadLogger.getInstance().signOut();
            } catch (Exception e) {
                Logger2.log(Log.WARN, "OAuthManager", "revoking the token failed", e);
            }
            accessToken = null;
        }).start();
    }
}
