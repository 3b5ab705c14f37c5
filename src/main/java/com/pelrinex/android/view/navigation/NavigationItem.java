package com.pelrinex.android.view.navigation;

/**
 * The drawer's entries, in the order the drawer lists them.
 */
public enum NavigationItem {
    USER,
    PRINT,
    FAX,
    HISTORY,
    SETTINGS,
    ZEPHYR,
    HELP,
    SIGN_OUT,
    ADMIN
}
