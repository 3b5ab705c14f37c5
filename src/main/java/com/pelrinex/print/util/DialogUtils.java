/*
 * UI helpers for toasts, a one-button LockDialog and the session-expired notice. showMessage falls
 * back to the application context when no anchor view is given, so it works after the anchor's
 * screen is gone.
 */
package com.pelrinex.print.util;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.pelrinex.print.R;
import com.pelrinex.print.base.BaseApplication;
import com.pelrinex.print.view.custom.LockDialog;

public class DialogUtils {

    public static void showMessage(View anchor, String message) {
        // 2000 ms is not above the threshold, so the default gives a short toast.
        showMessage(anchor, message, 2000);
    }

    /**
     * Shows a message for about the given milliseconds; the anchor may be gone already.
     */
    public static void showMessage(View anchor, String message, int duration) {
        // Toast has only two lengths: for example 3500 becomes LENGTH_LONG, while 1500 or 2000
        // become LENGTH_SHORT.
        Toast.makeText(anchor == null ? BaseApplication.getInstance() : anchor.getContext(), message,
                duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a dialog whose one button runs the action.
     */
    public static LockDialog showDialog(Activity activity, String title, String message, boolean cancelable,
                                        Runnable action) {
        LockDialog dialog = new LockDialog(activity, title, message, action);
        dialog.setCancelable(cancelable);
        // The dialog is shown before it is returned, so the caller gets one already on screen and
        // can dismiss it later.
        dialog.show();
        return dialog;
    }

    public static void handleTokenInvalidation(Activity activity) {
        Toast.makeText(activity, R.string.session_expired, Toast.LENGTH_LONG).show();
    }
}
