/*
 * The four filter drawer events that PrinterWorkPanel passes to each listener.
 */
package com.pelrinex.android.view.printer.work;

public interface PrinterWorkListener {
    void onDrawerOpening();

    void onDrawerOpened();

    void onDrawerClosing();

    void onDrawerClosed();
}
