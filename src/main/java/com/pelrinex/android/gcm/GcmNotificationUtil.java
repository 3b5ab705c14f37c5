package com.pelrinex.android.gcm;

import android.os.Bundle;
import android.util.Log;

import com.pelrinex.android.base.BreezyApplication;
import com.pelrinex.print.gcm.GcmNotificationType;
import com.pelrinex.print.gcm.PrintGcmRegistry;
import com.pelrinex.print.util.Logger2;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Registers with the push service, and reads the notifications it delivers.
 */
public class GcmNotificationUtil {
    /**
     * The extra of a notification bundle that names its GcmNotificationType.
     */
    public static final String NOTIFICATION_TYPE = "GCM_NOTIFICATION_TYPE";

    public void register() {
        String senderId = PrintGcmRegistry.getSenderProvider().getSenderId();
        String token = GoogleCloudMessaging.getInstance(BreezyApplication.getInstance()).register(senderId);
        Logger2.log(Log.INFO, "GcmNotificationUtil", "registered for push: " + token);
    }

    public static boolean isNotificationType(Bundle bundle, GcmNotificationType type) {
        return type.name().equals(bundle.getString(NOTIFICATION_TYPE));
    }
}
