/*
 * Keeps an ordered list of NavigationListener objects and forwards each drawer event to all of
 * them, in the order they were added.
 */
package com.pelrinex.android.view.navigation;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the navigation drawer's events on to the listeners added.
 */
public class NavigationPanel {
    /**
     * A listener added twice is called twice per event, and removeListener drops only one such
     * entry. Listeners must not be added or removed while an event is being passed on, or the loop
     * throws ConcurrentModificationException.
     */
    private final List<NavigationListener> listeners = new ArrayList<>();

    public void addListener(NavigationListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NavigationListener listener) {
        listeners.remove(listener);
    }

    public void onDrawerOpening() {
        for (NavigationListener listener : listeners) {
            listener.onDrawerOpening();
        }
    }

    public void onDrawerOpened() {
        for (NavigationListener listener : listeners) {
            listener.onDrawerOpened();
        }
    }

    public void onDrawerClosed() {
        for (NavigationListener listener : listeners) {
            listener.onDrawerClosed();
        }
    }
}
