/*
 * Drives the print page under Robolectric against the print-server stub. Each test signs in, picks
 * a document and a printer (from the list or by a typed code), then waits until the print button
 * is enabled. It then acts and checks toasts, page text and the jobs the stub recorded. The stub's
 * PREVIEW permission is shared by the whole class, so it is put back after each test.
 */
package com.pelrinex.android;

import static com.pelrinex.android.AppDriver.chooseDocument;
import static com.pelrinex.android.AppDriver.choosePrinter;
import static com.pelrinex.android.AppDriver.screen;
import static com.pelrinex.android.AppDriver.typePrinterCode;
import static com.pelrinex.android.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelrinex.android.view.home.PrintActivity;
import com.pelrinex.good.android.R;
import com.pelrinex.stubs.PrintServerStub;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrintPageTest {

    /**
     * Called once before any test, only for its effect; the tests then reach the stub through
     * server() for its jobs and permissions.
     */
    @BeforeClass
    public static void pointTheAppAtTheServer() {
        AppDriver.server();
    }

    /**
     * previewOpensViewerWhenAllowedOnly turns PREVIEW off; setting it back to true after every
     * test keeps later tests from finding preview disabled.
     */
    @After
    public void allowPreview() {
        AppDriver.server().permissions.put("PREVIEW", true);
    }

    /**
     * Reads a view's text by id. The view must be a TextView, or the cast throws. The other page
     * tests share this helper.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * An enabled print button is taken as the sign that options for the chosen document and
     * printer have loaded.
     */
    static void waitForOptions(Activity activity) {
        waitFor(() -> activity.findViewById(R.id.printButton).isEnabled());
    }

    @Test
    public void serverPrinterPrintsUploadAndResets() throws Exception {
        PrintActivity activity = AppDriver.signIn();
        File file = AppDriver.document("report.txt", "quarterly report");
        // the printer first: the page fetches the options when it resumes from the document picker
        choosePrinter(activity, 0);
        chooseDocument(activity, file);
        waitForOptions(activity);
        // The page text, as screen() renders it, must show the printer name followed by Change and
        // the Copies option.
        assertTrue(screen(activity).contains("Office Printer | Change | Copies"));

        activity.findViewById(R.id.printButton).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("report.txt was sent to Office Printer", ShadowToast.getTextOfLatestToast());
        // Picks the job that got an upload and whose request names report.txt; get() fails the
        // test if none matches.
        PrintServerStub.Job job = AppDriver.server().jobs.values().stream()
                .filter(j -> j.document != null && "report.txt".equals(j.request.getAsJsonObject("file").get("name").getAsString()))
                .findFirst().get();
        assertArrayEquals(Files.readAllBytes(file.toPath()), job.document);
        // The printer chosen at index 0 must be sent as endpoint 1.
        assertEquals(1, job.request.get("endpoint_id").getAsInt());
        assertEquals("No document selected", text(activity, R.id.documentNameText));

        // the most recent printer is there at the next start
        PrintActivity next = Robolectric.buildActivity(PrintActivity.class).setup().get();
        // A newly built page, where no printer was chosen, still shows the printer last used.
        assertEquals("Office Printer", text(next, R.id.printerNameText));
    }

    @Test
    public void qrCodePrinterResolvesAndPrints() throws Exception {
        PrintActivity activity = AppDriver.signIn();
        chooseDocument(activity, AppDriver.document("memo.txt", "memo"));
        typePrinterCode(activity, "LOBBY-7");
        waitForOptions(activity);
        assertEquals("Lobby Printer", text(activity, R.id.printerNameText));
        CheckBox twoSided = (CheckBox) activity.findViewById(R.id.duplexCheckBox);
        // The lobby printer offers no two-sided option, so the click is undone and a toast
        // explains why.
        twoSided.performClick();
        assertFalse(twoSided.isChecked());
        assertEquals("Two-sided printing is not available on this printer", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.printButton).performClick();
        // This waits for this exact text rather than any toast. The two-sided refusal is already
        // the latest toast, so a non-null check would pass at once.
        waitFor(() -> "memo.txt was sent to Lobby Printer".equals(ShadowToast.getTextOfLatestToast()));
        // The job must be for endpoint 2 and carry no finishing_options key, as two-sided stayed
        // off.
        assertTrue(AppDriver.server().jobs.values().stream()
                .anyMatch(j -> j.document != null && j.request.get("endpoint_id").getAsInt() == 2
                        && !j.request.has("finishing_options")));
    }

    @Test
    public void unknownQrCodeFailsAndClearsPrinter() throws Exception {
        PrintActivity activity = AppDriver.signIn();
        chooseDocument(activity, AppDriver.document("memo.txt", "memo"));
        typePrinterCode(activity, "NO-SUCH-CODE");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Failed to get print options. Error : Unknown printer code", ShadowToast.getTextOfLatestToast());
        // A failed lookup leaves the page with no printer selected.
        assertEquals("No printer selected", text(activity, R.id.printerNameText));
    }

    @Test
    public void previewOpensViewerWhenAllowedOnly() throws Exception {
        PrintActivity activity = AppDriver.signIn();
        chooseDocument(activity, AppDriver.document("plan.txt", "plan"));
        choosePrinter(activity, 0);
        waitForOptions(activity);
        activity.findViewById(R.id.previewButton).performClick();
        // The preview goes to another app as a view intent on a file-provider content URI for the
        // chosen document.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("content://com.pelrinex.good.android.fileprovider/documents/plan.txt", viewer.getData().toString());

        // Preview is turned off at the stub, and the same steps run on a page from a new sign-in;
        // @After turns it back on.
        AppDriver.server().permissions.put("PREVIEW", false);
        PrintActivity refused = AppDriver.signIn();
        chooseDocument(refused, AppDriver.document("plan.txt", "plan"));
        choosePrinter(refused, 0);
        waitForOptions(refused);
        refused.findViewById(R.id.previewButton).performClick();
        assertEquals("Print preview is disabled", ShadowToast.getTextOfLatestToast());
    }
}
