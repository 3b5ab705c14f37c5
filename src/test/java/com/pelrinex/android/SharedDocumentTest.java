/*
 * Checks how a document reaches the print page from outside: transfer-file messages fed straight
 * into the GD service listener, Intent extras for attachments and notifications, and the
 * storage-permission flow. Replies to those messages are read back from the log under the
 * GDService tag. Storage is granted before each test. After each test, OPEN_IN is switched back on
 * and the shared file path held by FileTransferService is cleared, so a file sent in one test
 * cannot appear in the next.
 */
package com.pelrinex.android;

import static com.pelrinex.android.AppDriver.settle;
import static com.pelrinex.android.PrintPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pelrinex.android.config.FileTransferService;
import com.pelrinex.android.gcm.GcmNotificationUtil;
import com.pelrinex.android.view.home.PrintActivity;
import com.pelrinex.android.view.printer.network.PrinterNetworkFragment;
import com.pelrinex.good.android.R;
import com.pelrinex.print.models.DocumentFile;
import com.pelrinex.print.util.StreamUtils;
import com.good.gd.icc.GDService;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharedDocumentTest {

    @BeforeClass
    public static void pointTheAppAtTheServer() {
        AppDriver.server();
    }

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void allowOpenIn() {
        AppDriver.server().permissions.put("OPEN_IN", true);
        FileTransferService.clearSharedFilePath();
    }

    /**
     * Sends a transfer-file request as if from a mail app, with a fixed request id and no
     * parameters; each attachment is a file path. Version and method come from the caller so that
     * invalid ones can be tried.
     */
    private static void send(String version, String method, String... attachments) {
        GDService.getServiceListener().onReceiveMessage("com.example.mail", "com.good.gdservice.transfer-file",
                version, method, null, attachments, "request-1");
    }

    /**
     * The newest GDService log line is taken as the reply to the last message; if there is none,
     * get throws.
     */
    private static String lastReply() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GDService");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void fileSentByAnotherAppOpensOnPrintPage() throws Exception {
        // The file is sent before the page exists. The page picks it up when it opens, and the
        // stored path is used up, so it is null afterwards.
        File shared = AppDriver.document("contract.txt", "signed");
        send("1.0.0.0", "transferFile", shared.getPath());
        PrintActivity activity = AppDriver.signIn();
        assertEquals("contract.txt", text(activity, R.id.documentNameText));
        assertNull(FileTransferService.getSharedFilePath());
        assertTrue(ShadowLog.getLogsForTag("GcmNotificationUtil").get(0).msg.contains("100000000001"));
    }

    @Test
    public void openInNotAllowedShowsMessageAndClearsCache() throws Exception {
        AppDriver.server().permissions.put("OPEN_IN", false);
        // A file already in the cache, which the refusal must delete.
        File cached = StreamUtils.cacheFile(RuntimeEnvironment.getApplication(),
                new java.io.ByteArrayInputStream(new byte[]{1}), "old.txt");
        send("1.0.0.0", "transferFile", AppDriver.document("contract.txt", "signed").getPath());
        PrintActivity activity = AppDriver.signIn();
        // This waits through settle before checking, so the refusal has had time to run.
        settle(600);
        assertEquals("Opening documents from other apps is not allowed", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        assertEquals("No document selected", text(activity, R.id.documentNameText));
    }

    @Test
    public void badRequestsAndFrontRequestsGetTheirReplies() {
        // With no attachment the reply is invalid parameters. The next three replies come from a
        // wrong version, an unknown method and an unknown service, in that order.
        send("1.0.0.0", "transferFile");
        assertTrue(lastReply().endsWith("GDServicesErrorInvalidParams"));
        send("2.0.0.0", "transferFile", "/tmp/a.txt");
        assertTrue(lastReply().endsWith("GDServicesErrorServiceVersionNotFound"));
        send("1.0.0.0", "sendFile", "/tmp/a.txt");
        assertTrue(lastReply().endsWith("GDServicesErrorMethodNotFound"));
        // None of the rejected requests may leave a file path behind for the page.
        assertNull(FileTransferService.getSharedFilePath());
        GDService.getServiceListener().onReceiveMessage("com.example.mail", "com.example.scan", "1.0.0.0",
                "transferFile", null, new String[]{"/tmp/a.txt"}, "request-3");
        assertTrue(lastReply().endsWith("GDServicesErrorServiceNotFound"));

        // Replies are counted first, to prove that the OPEN message on the icc service adds
        // exactly one reply.
        int replies = ShadowLog.getLogsForTag("GDService").size();
        GDService.getServiceListener().onReceiveMessage("com.example.mail", "com.good.gd.icc", "1.0.0.0",
                "OPEN", null, new String[]{"x"}, "request-4");
        assertEquals(replies + 1, ShadowLog.getLogsForTag("GDService").size());
        assertTrue(lastReply().endsWith("GDServicesErrorMethodNotFound"));
        // FRONT_REQ gets no error check here. Instead, the log must record the request to bring
        // the sender to the front.
        GDService.getServiceListener().onReceiveMessage("com.example.mail", "com.good.gd.icc", "1.0.0.0",
                "FRONT_REQ", null, new String[]{"x"}, "request-2");
        assertTrue(ShadowLog.getLogsForTag("GDService").stream().anyMatch(l -> l.msg.equals("bring to front: com.example.mail")));
    }

    @Test
    public void attachmentAndNotificationExtrasReachThePage() throws Exception {
        // One attachment object is reused for the open-in extra and the notification extra.
        DocumentFile attachment = new DocumentFile(AppDriver.document("invoice.txt", "due").getPath());
        PrintActivity openIn = open(new Intent().putExtra("com.pelrinex.print.FileAttachment", attachment));
        assertEquals("invoice.txt", text(openIn, R.id.documentNameText));

        PrintActivity uq = open(new Intent()
                .putExtra(GcmNotificationUtil.NOTIFICATION_TYPE, "PRINT_UQ_DOCUMENT")
                .putExtra("GCM_NOTIFICATION_UQ_DOCUMENT_ATTACHMENT", attachment));
        assertEquals("invoice.txt", text(uq, R.id.documentNameText));
        // A notification for a document that comes with its attachment opens no printer-network
        // fragment. The scan-and-print notification and the release command below both do open it.
        assertFalse(uq.hasFragment(PrinterNetworkFragment.class));

        PrintActivity scan = open(new Intent()
                .putExtra(GcmNotificationUtil.NOTIFICATION_TYPE, "SCAN_AND_PRINT_INBOUND_FAX_DOCUMENT"));
        assertTrue(scan.hasFragment(PrinterNetworkFragment.class));

        PrintActivity release = open(new Intent().putExtra("Release_Uq_Document_Command_Scheme", true));
        assertTrue(release.hasFragment(PrinterNetworkFragment.class));
    }

    /**
     * Signs in first, then builds a new print page with the given extras. setClass makes the
     * Intent explicit for PrintActivity, and settle gives the page time to handle the extras.
     */
    private static PrintActivity open(Intent extras) {
        AppDriver.signIn();
        PrintActivity activity = Robolectric.buildActivity(PrintActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), PrintActivity.class)).setup().get();
        settle(100);
        return activity;
    }

    @Test
    public void deniedStorageShowsSettingsPrompt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        send("1.0.0.0", "transferFile", AppDriver.document("contract.txt", "signed").getPath());
        PrintActivity activity = AppDriver.signIn();
        // The page's own request code is replayed with a denial, as if the user refused the
        // permission prompt.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // On denial the page shows a dialog and loads no document.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("No document selected", text(activity, R.id.documentNameText));
    }
}
