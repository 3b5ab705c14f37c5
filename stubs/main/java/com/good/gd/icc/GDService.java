// Stand-in for the secure-container SDK's inter-container service (ICC) host. Other container
// apps' requests reach the registered listener; replies and front requests are logged.
package com.good.gd.icc;

import android.util.Log;

public class GDService {
    private static final String TAG = "GDService";
    private static GDServiceListener serviceListener;

    public static void setServiceListener(GDServiceListener listener) throws GDServiceException {
        serviceListener = listener;
    }

    public static GDServiceListener getServiceListener() {
        return serviceListener;
    }

    public static void replyTo(String application, Object params, GDICCForegroundOptions option,
                               String[] attachments, String requestID) throws GDServiceException {
        String code = params instanceof GDServiceError
                ? ((GDServiceError) params).getErrorCode().name() : "none";
        Log.i(TAG, "reply to " + application + " for " + requestID + ": error " + code);
    }

    public static void bringToFront(String application) throws GDServiceException {
        Log.i(TAG, "bring to front: " + application);
    }
}
