/*
 * Runtime permission requests made on behalf of a fragment. request calls onGranted at once if the
 * permission is held. Otherwise it stores the callbacks in a static map under a code from the
 * PermissionType and asks the fragment to request the permission. The fragment must forward its
 * onRequestPermissionsResult here so the stored callbacks run and are removed. showSettingsPrompt
 * is a separate helper for pointing the user to system settings.
 */
package com.pelrinex.print.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.pelrinex.print.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a runtime permission on behalf of a fragment. The callbacks wait, by request code,
 * until the fragment passes the answer on.
 */
public class PermissionRequester {
    /**
     * Static, so the callbacks outlive the short-lived requester and a different instance made by
     * with can complete them. A second request for the same type before the answer arrives
     * replaces the first callbacks.
     */
    private static final Map<Integer, PermissionCallbacks> pending = new HashMap<>();
    private final Fragment fragment;

    public interface PermissionCallbacks {
        View getAnchorView();

        void onGranted();

        String onDenied();
    }

    private PermissionRequester(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PermissionRequester with(Fragment fragment) {
        return new PermissionRequester(fragment);
    }

    public void request(PermissionCallbacks callbacks, PermissionType type) {
        if (ContextCompat.checkSelfPermission(fragment.getActivity(), type.getPermission())
                == PackageManager.PERMISSION_GRANTED) {
            // Already granted: onGranted runs synchronously and nothing is stored.
            callbacks.onGranted();
            return;
        }
        // Codes come from the enum order: STORAGE, ordinal 0, gets request code 1.
        int requestCode = type.ordinal() + 1;
        pending.put(requestCode, callbacks);
        fragment.requestPermissions(new String[]{type.getPermission()}, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // remove makes each stored callback run at most once; a code with nothing pending, or one
        // already handled, is ignored.
        PermissionCallbacks callbacks = pending.remove(requestCode);
        if (callbacks == null) {
            return;
        }
        // Android gives an empty result array when the request was interrupted, and that counts as
        // denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callbacks.onGranted();
        } else {
            callbacks.onDenied();
        }
    }

    /**
     * Tells the user the permission is off and offers the app's settings page.
     */
    public static void showSettingsPrompt(Activity activity, View anchor) {
        // The positive button opens this app's details page in system settings through a package
        // URI built from the activity's package name.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permission_storage_settings)
                .setPositiveButton(R.string.settings, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .show();
    }
}
