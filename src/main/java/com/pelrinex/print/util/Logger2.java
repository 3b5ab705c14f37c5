package com.pelrinex.print.util;

import android.util.Log;

import com.pelrinex.print.base.BaseApplication;
import com.pelrinex.print.source.AppDescriptor;

/**
 * Logs at INFO and above always, and below INFO only when the app says it is a debug build.
 */
public class Logger2 {

    public static void log(int priority, String tag, String message) {
        log(priority, tag, message, null);
    }

    public static void log(int priority, String tag, String message, Throwable throwable) {
        if (priority < Log.INFO && !isDebugBuild()) {
            return;
        }
        String text = String.valueOf(message);
        if (throwable != null) {
            text += '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(priority, tag, text);
    }

    private static boolean isDebugBuild() {
        BaseApplication application = BaseApplication.getInstance();
        AppDescriptor identity = application == null ? null : application.getAppIdentity();
        return identity != null && identity.isDebugBuild();
    }
}
