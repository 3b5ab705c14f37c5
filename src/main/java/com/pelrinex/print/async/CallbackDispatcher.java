package com.pelrinex.print.async;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs callbacks on the thread they ask for.
 */
public class CallbackDispatcher {

    public enum DispatchThread {
        MAIN_THREAD
    }

    public static void dispatch(DispatchThread thread, Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
