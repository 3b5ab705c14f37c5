/*
 * Hosts PrintHomeFragment as the root page and carries out its requests. Printer selection,
 * scan-and-print and the release command all open PrinterNetworkFragment as a forward step, and
 * onPrinterPicked comes back from it with the chosen printer. A document arrives from the system
 * picker, cached through StreamUtils, or from the received-document callbacks. Printing runs on a
 * worker thread: Wi-Fi printers get the job over IPP and the others through UploadLogger, and the
 * outcome is reported back on the UI thread.
 */
package com.pelrinex.android.view.home;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.pelrinex.android.base.BaseActivity;
import com.pelrinex.android.view.navigation.NavigationItem;
import com.pelrinex.android.view.printer.network.PrinterNetworkFragment;
import com.pelrinex.android.view.printer.wifi.WifiPrinterClient;
import com.pelrinex.good.android.R;
import com.pelrinex.print.models.ConnectionType;
import com.pelrinex.print.models.Document;
import com.pelrinex.print.models.PrintOptions;
import com.pelrinex.print.models.Printer;
import com.pelrinex.print.network.UploadLogger;
import com.pelrinex.print.network.UploadProgressListener;
import com.pelrinex.print.util.DialogUtils;
import com.pelrinex.print.util.Logger2;
import com.pelrinex.print.util.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The print page: hosts PrintHomeFragment and carries out what it asks for.
 */
public class PrintActivity extends BaseActivity implements PrintHomeFragment.Callbacks {
    /**
     * Lets onActivityResult tell the document picker's result apart from any other.
     */
    private static final int REQUEST_DOCUMENT = 1;
    private PrintHomeFragment printHomeFragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PrintActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Registered before the first showFragment. The home page gets the menu icon and every
        // other page gets the back arrow.
        setFragmentListener(fragment -> {
            if (fragment instanceof PrintHomeFragment) {
                showMenuIcon();
            } else {
                showBackArrow();
            }
        });
        printHomeFragment = new PrintHomeFragment();
        // The launching intent's extras are passed on unchanged as the home fragment's arguments.
        printHomeFragment.setArguments(getIntent().getExtras());
        // Not forward, so nothing goes on the back stack: this is the page the others return to.
        showFragment(printHomeFragment, R.id.container, false, false);
    }

    @Override
    public NavigationItem getNavigationItem() {
        return NavigationItem.PRINT;
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.title_activity_print);
    }

    @Override
    public void onContentReady() {
        // Leaves the current page, going back to the page below it.
        onBackPressed();
    }

    /**
     * A printer was chosen on the printer page: back to the print page with it.
     */
    public void onPrinterPicked(Printer printer) {
        // Leaves the printer page first. printHomeFragment is the instance kept since onCreate, so
        // setting the printer on it does not depend on which page shows.
        onBackPressed();
        printHomeFragment.setPrinter(printer);
    }

    @Override
    public void onPrinterTargetSelected(ConnectionType connectionType) {
        // Opens the system picker for an openable document of any type. The result comes back to
        // onActivityResult under REQUEST_DOCUMENT.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*");
        startActivityForResult(intent, REQUEST_DOCUMENT);
    }

    /**
     * Copies the picked document into the cache and selects it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early for another request, a cancelled picker, or a result without a URI.
        if (requestCode != REQUEST_DOCUMENT || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // The stream is closed when the try ends. A failed open (FileNotFoundException is an
        // IOException) shows the same message as a failed copy.
        try (InputStream stream = getContentResolver().openInputStream(uri)) {
            printHomeFragment.setDocument(StreamUtils.cacheFile(this, stream, displayName(uri)));
        } catch (IOException e) {
            DialogUtils.showMessage(printHomeFragment.getView(),
                    getString(R.string.error_caching_file) + " : " + e.getMessage());
        }
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        // Used when the provider gives no cursor or no row; for example, a URI ending in
        // /report.pdf gives report.pdf.
        return uri.getLastPathSegment();
    }

    @Override
    public void onPrinterSelectionRequested() {
        showPrinterNetwork();
    }

    @Override
    public void onScanAndPrintRequested() {
        showPrinterNetwork();
    }

    @Override
    public void onReleaseCommandRequested() {
        showPrinterNetwork();
    }

    private void showPrinterNetwork() {
        // Forward and animated, so going back returns to the print page.
        showFragment(new PrinterNetworkFragment(), R.id.container, true, true);
    }

    @Override
    public void onUqDocumentReceived(Document document) {
        printHomeFragment.setDocument(document);
    }

    @Override
    public void onInboundFaxReceived(Document document) {
        printHomeFragment.setDocument(document);
    }

    /**
     * Wi-Fi printers get the job over IPP; the others through the print server, whose finishing
     * options are left out when finishing is not enabled.
     */
    @Override
    public void onPrintRequested(Document document, Printer printer, PrintOptions printOptions, boolean forcePrint,
                                 boolean finishingEnabled) {
        showProgress();
        ConnectionType type = printer.getPrintTargetType();
        // The upload and the IPP call block, so they run off the main thread. Both outcomes go
        // back through runOnUiThread because they touch views.
        new Thread(() -> {
            try {
                if (type == ConnectionType.WIFI || type == ConnectionType.WIFI_DIRECT) {
                    // The document must really be a File. A failed cast throws inside the try and
                    // is reported by onPrintFailed like any other failure.
                    new WifiPrinterClient().print(printer, (File) document, printOptions, forcePrint);
                } else {
                    UploadLogger.getInstance().print((File) document, printer.getEndPointId(),
                            finishingEnabled ? printOptions : null, new UploadProgressListener() {
                                @Override
                                public boolean isCancelled() {
                                    // Never cancels, so the upload runs to its end; progress goes
                                    // only to the debug log.
                                    return false;
                                }

                                @Override
                                public void onProgress(int percent) {
                                    Logger2.log(Log.DEBUG, "PrintActivity", "uploaded " + percent + "%");
                                }
                            });
                }
                runOnUiThread(() -> onPrinted(document, printer));
            } catch (Exception e) {
                runOnUiThread(() -> onPrintFailed(e));
            }
        }).start();
    }

    private void onPrinted(Document document, Printer printer) {
        hideProgress();
        DialogUtils.showMessage(printHomeFragment.getView(),
                getString(R.string.print_success, document.getDocumentName(), printer.getDisplayName()));
        // The page is cleared only after success. On failure the document stays selected.
        printHomeFragment.resetDocument();
    }

    private void onPrintFailed(Exception e) {
        hideProgress();
        DialogUtils.showMessage(printHomeFragment.getView(), getString(R.string.print_failed, e.getMessage()));
    }

    @Override
    public void onPreviewRequested(Document document) {
        // The authority is the package name plus .fileprovider, which has to match the app's
        // declared FileProvider. The read grant lets the viewer open the content URI.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", (File) document);
        startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, getContentResolver().getType(uri))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
