/*
 * The three drawer events that NavigationPanel passes to each listener.
 */
package com.pelrinex.android.view.navigation;

public interface NavigationListener {
    void onDrawerOpening();

    void onDrawerOpened();

    void onDrawerClosed();
}
