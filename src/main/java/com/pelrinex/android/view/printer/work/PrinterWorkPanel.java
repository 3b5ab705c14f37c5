/*
 * Keeps an ordered list of PrinterWorkListener objects and forwards each of the four drawer events
 * to all of them, in the order added. No listener can be removed once added.
 */
package com.pelrinex.android.view.printer.work;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the printer filter drawer's events on to the listeners added.
 */
public class PrinterWorkPanel {
    /**
     * A listener added twice receives every event twice.
     */
    private final List<PrinterWorkListener> listeners = new ArrayList<>();

    public void addListener(PrinterWorkListener listener) {
        listeners.add(listener);
    }

    public void onDrawerOpening() {
        for (PrinterWorkListener listener : listeners) {
            listener.onDrawerOpening();
        }
    }

    public void onDrawerOpened() {
        for (PrinterWorkListener listener : listeners) {
            listener.onDrawerOpened();
        }
    }

    public void onDrawerClosing() {
        for (PrinterWorkListener listener : listeners) {
            listener.onDrawerClosing();
        }
    }

    public void onDrawerClosed() {
        for (PrinterWorkListener listener : listeners) {
            listener.onDrawerClosed();
        }
    }
}
