/*
 * Prints to Wi-Fi printers stood in for by WifiPrinterStub on a local port, whose address is typed
 * as the printer code. The stub's constructor flag sets whether it accepts two-sided jobs. Each
 * test stops its stub in finally, so the port is freed even when an assertion fails. The last test
 * uses local ports that refuse or never answer, to reach the two failure messages.
 */
package com.pelrinex.android;

import static com.pelrinex.android.AppDriver.waitFor;
import static com.pelrinex.android.AppDriver.chooseDocument;
import static com.pelrinex.android.AppDriver.typePrinterCode;
import static com.pelrinex.android.PrintPageTest.text;
import static com.pelrinex.android.PrintPageTest.waitForOptions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.hp.jipp.model.Sides;
import com.hp.jipp.model.Types;
import com.pelrinex.android.view.home.PrintActivity;
import com.pelrinex.good.android.R;
import com.pelrinex.stubs.WifiPrinterStub;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WifiPrintTest {

    @BeforeClass
    public static void pointTheAppAtTheServer() {
        AppDriver.server();
    }

    /**
     * Signs in, picks a small text document, then types the address; the caller waits for the
     * outcome.
     */
    private static PrintActivity chooseWifiPrinter(String address) throws Exception {
        PrintActivity activity = AppDriver.signIn();
        chooseDocument(activity, AppDriver.document("poster.txt", "poster"));
        typePrinterCode(activity, address);
        return activity;
    }

    @Test
    public void wifiPrinterShowsOptionsAndPrints() throws Exception {
        WifiPrinterStub printer = new WifiPrinterStub(true);
        try {
            PrintActivity activity = chooseWifiPrinter(printer.address());
            waitForOptions(activity);
            // Force print must be visible once the Wi-Fi printer's options load.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.forcePrintCheckBox).getVisibility());
            activity.findViewById(R.id.colorCheckBox).performClick();
            activity.findViewById(R.id.printButton).performClick();
            waitFor(() -> printer.document != null);
            // The printer receives the document bytes unchanged, and the color box makes the job's
            // color mode color.
            assertEquals("poster", new String(printer.document, "UTF-8"));
            assertEquals("color", printer.jobAttributes.getValue(Types.printColorMode));
        } finally {
            printer.stop();
        }
    }

    @Test
    public void twoSidedOnOneSidedPrinterNeedsForcePrint() throws Exception {
        WifiPrinterStub printer = new WifiPrinterStub(false);
        try {
            PrintActivity activity = chooseWifiPrinter(printer.address());
            waitForOptions(activity);
            activity.findViewById(R.id.duplexCheckBox).performClick();
            activity.findViewById(R.id.printButton).performClick();
            // The one-sided printer rejects the two-sided job with an IPP status shown in the
            // toast, and nothing is printed.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Printing failed: client-error-attributes-or-values-not-supported",
                    ShadowToast.getTextOfLatestToast());
            assertNull(printer.document);

            // Ticking force print lets the same two-sided job through, sent as long-edge.
            activity.findViewById(R.id.forcePrintCheckBox).performClick();
            activity.findViewById(R.id.printButton).performClick();
            waitFor(() -> printer.document != null);
            assertEquals(Sides.twoSidedLongEdge, printer.jobAttributes.getValue(Types.sides));
        } finally {
            printer.stop();
        }
    }

    @Test
    public void silentAddressFailsWithoutPrinter() throws Exception {
        int closedPort;
        // Port 0 lets the system pick a free port. Closing the socket at once leaves nothing
        // listening there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        PrintActivity refused = chooseWifiPrinter("127.0.0.1:" + closedPort);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Failed to get print options", ShadowToast.getTextOfLatestToast());
        assertEquals("No printer selected", text(refused, R.id.printerNameText));

        // This socket stays open but is never accepted from, so the printer query times out
        // instead of being refused.
        try (ServerSocket silent = new ServerSocket(0)) {
            PrintActivity timedOut = chooseWifiPrinter("127.0.0.1:" + silent.getLocalPort());
            // The refusal toast from above is still the latest, so the wait looks for the timeout
            // text rather than for any toast.
            waitFor(() -> ShadowToast.getTextOfLatestToast().contains("in time"));
            assertEquals("Failed to get print options. The printer did not answer in time",
                    ShadowToast.getTextOfLatestToast());
            assertTrue(text(timedOut, R.id.printerNameText).startsWith("No printer"));
        }
    }
}
