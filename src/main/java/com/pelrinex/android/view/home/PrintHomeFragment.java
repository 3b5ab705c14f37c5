package com.pelrinex.android.view.home;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrinex.android.base.BaseActivity;
import com.pelrinex.android.base.BaseFragment;
import com.pelrinex.android.config.FileTransferService;
import com.pelrinex.android.gcm.GcmNotificationUtil;
import com.pelrinex.android.view.options.PrinterPickerHelper;
import com.pelrinex.android.view.printer.wifi.WifiPrinterClient;
import com.pelrinex.good.android.R;
import com.pelrinex.print.async.CallbackDispatcher;
import com.pelrinex.print.async.EndPointRequest;
import com.pelrinex.print.async.MainThreadCallback;
import com.pelrinex.print.gcm.GcmNotificationType;
import com.pelrinex.print.permission.PermissionRequester;
import com.pelrinex.print.permission.PermissionType;
import com.pelrinex.print.models.ConnectionType;
import com.pelrinex.print.models.DevicePermission;
import com.pelrinex.print.models.Document;
import com.pelrinex.print.models.DocumentFile;
import com.pelrinex.print.models.DocumentType;
import com.pelrinex.print.models.PrintOptions;
import com.pelrinex.print.models.PrintOptionsResponse;
import com.pelrinex.print.models.Printer;
import com.pelrinex.print.models.QrCodeResult;
import com.pelrinex.print.network.PrinterConnector;
import com.pelrinex.print.network.UploadLogger;
import com.pelrinex.print.oauth.PreviewFeature;
import com.pelrinex.print.util.DialogUtils;
import com.pelrinex.print.util.Logger2;
import com.pelrinex.print.util.ObjectCache;
import com.pelrinex.print.util.PermissionManager;
import com.pelrinex.print.util.StreamUtils;
import com.pelrinex.print.util.StringUtil;
import com.pelrinex.print.view.custom.DarkBackgroundProgressBar;

import java.net.SocketTimeoutException;

/**
 * Main print page where the user selects a target & document then kicks off the print
 */
public class PrintHomeFragment extends BaseFragment implements View.OnClickListener,
        PrinterPickerHelper.PrinterPickerListener {

    /**
     * All Activities must implement this.
     * The Print Fragment use this to talk to the parent activity.
     */
    public interface Callbacks {

        void onPrinterTargetSelected(ConnectionType connectionType);

        void onPrinterSelectionRequested();

        void onUqDocumentReceived(Document document);

        void onScanAndPrintRequested();

        void onPrintRequested(Document document, Printer printer, PrintOptions printOptions, boolean forcePrint, boolean finishingEnabled);

        void onInboundFaxReceived(Document document);

        void onPreviewRequested(Document document);

        void onReleaseCommandRequested();
    }

    // Views and variables
    private Bundle mSavedState;
    private PrinterPickerHelper mPrinterPickerHelper;

    // Views
    private RelativeLayout selectDocumentRow;
    private RelativeLayout selectPrinterRow;
    private TextView selectDocumentRowSelectText;
    private TextView selectPrinterRowSelectText;
    private TextView documentNameText;
    private TextView printerNameText;
    private DarkBackgroundProgressBar progressBar;
    private Button printButton;
    private Button previewButton;

    // Members
    private Callbacks callbacks;
    private Printer printer = null;
    private Document document = null;
    private PrintOptions printOptions;
    private boolean finishingEnabled;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPrinterPickerHelper = new PrinterPickerHelper(getActivity(), this);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time so that callbacks is non-null for every later call.
            this.callbacks = (Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement PrintHomeFragment.Callbacks");
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        saveState();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs after onCreateView. The most recent printer therefore replaces any printer
        // restored there, except in the UQ cases handled in applyMostRecentPrinter.
        super.onActivityCreated(savedInstanceState);

        // initialize the last used printer from history
        applyMostRecentPrinter();
    }


    @Override
    public void onResume() {
        super.onResume();

        // force the drawer to stay locked
        ((BaseActivity)getActivity()).lockEndDrawer();

        // allow the operations to settle to ensure that there are no UI issues
        getHandler().postDelayed(() -> refreshPrintState(), 1000);
    }


    /**
     * Called from onResume after the delay. With both a printer and a document selected, the
     * options are fetched again on every resume.
     */
    private void refreshPrintState() {

        if (hasPrinterAndDocument()) {

            startPrint();

        }else if(mPrinterPickerHelper.isSheetVisible()) {

            // hide the options sheet
            mPrinterPickerHelper.setSheetVisible(false, false);
        }
    }


    private boolean hasPrinterAndDocument() {

        return hasPrinter() && hasDocument();
    }


    private void saveState() {
        // The bundle is kept only in this field, not in the system saved instance state. It
        // survives a view rebuild of this instance but not a new fragment instance.
        mSavedState = new Bundle();

        // save the current selections so they can be restored later
        mSavedState.putSerializable("DOCUMENT_OBJECT", document);
        mSavedState.putSerializable("PRINTER_OBJECT", printer);
    }


    private void restoreState(Bundle state) {
        if(state == null) {
            return;
        } else {

            // A missing key gives null, which setDocument and setPrinter show as "no ...
            // selected".
            document = (Document) state.getSerializable("DOCUMENT_OBJECT");
            printer = (Printer) state.getSerializable("PRINTER_OBJECT");

            setDocument(document);
            setPrinter(printer);
        }
    }


    private void loadArguments() {
        final Bundle arguments = getArguments();
        // A fragment created with arguments never checks for a shared document, even after the
        // bundle has been cleared below.
        if (arguments != null) {

            // Each handler checks its own keys, so several can act on one bundle. The bundle is
            // cleared afterwards so a rebuilt view does not replay them.
            handleOpenInAttachment(arguments);
            handleReleaseCommand(arguments);
            handleUqDocumentGcm(arguments);
            handleInboundFaxGcm(arguments);

            // clean up the bundle
            arguments.clear();

        } else {

            // check if another app shared a document to this one
            loadSharedDocument();
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The helper is told about the change before the superclass handles it.
        mPrinterPickerHelper.onConfigurationChanged();
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate view
        final View root = inflater.inflate(R.layout.fragment_print_home, container, false);

        // Initialize views

        selectDocumentRow = root.findViewById(R.id.selectDocumentRow);
        selectPrinterRow = root.findViewById(R.id.selectPrinterRow);

        selectDocumentRowSelectText = root.findViewById(R.id.selectDocumentRowSelectText);
        selectPrinterRowSelectText = root.findViewById(R.id.selectPrinterRowSelectText);

        documentNameText = root.findViewById(R.id.documentNameText);
        printerNameText = root.findViewById(R.id.printerNameText);

        progressBar = root.findViewById(R.id.progressBar);

        printButton = root.findViewById(R.id.printButton);
        previewButton = root.findViewById(R.id.previewButton);

        mPrinterPickerHelper.bindView(root);

        // Set click listeners
        setClickListeners();

        // Restore state
        restoreState(mSavedState);
        // Arguments are handled after the saved selections are restored, so documents delivered
        // through them reach the activity after the restore.
        loadArguments();

        return root;
    }


    /**
     * Sets click listeners.
     */
    private void setClickListeners() {
        selectDocumentRow.setOnClickListener(this);
        selectPrinterRow.setOnClickListener(this);

        printButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == selectDocumentRow.getId()) {
            onDocumentRowClick();
        } else if (id == selectPrinterRow.getId()) {
            onPrinterRowClick();
        } else if (id == printButton.getId()) {
            printDocument();
        } else if (id == previewButton.getId()) {
            previewDocument();
        }
    }


    @Override
    public void setPrintEnabled(boolean enabled) {
        // Preview is enabled and disabled together with print.
        printButton.setEnabled(enabled);
        previewButton.setEnabled(enabled);
    }


    @Override
    public void onFinishingOptionsUnavailable() {
        DialogUtils.showMessage(getView(), getString(R.string.advanced_finishing_options_not_available));
    }


    @Override
    public String getTitle() {
        return getString(R.string.title_activity_print);
    }


    public void setPrinter(Printer printer) {

        this.printer = printer;

        // set display name
        ConnectionType type = printer==null?ConnectionType.NONE:printer.getPrintTargetType();
        // A printer whose target type is NONE is shown as not selected, so hasPrinter() is false
        // for it even though the field is set.
        String printerName = (this.printer == null || type == ConnectionType.NONE) ? getString(R.string.no_printer_selected) : this.printer.getDisplayName();

        // With an empty display name, the label and the select/change text keep whatever they
        // showed before.
        if(!StringUtil.isEmpty(printerName)) {
            printerNameText.setText(printerName);

            // set selection text
            if (hasPrinter()) {
                selectPrinterRowSelectText.setText(R.string.change);
            } else {
                selectPrinterRowSelectText.setText(R.string.select);
            }
        }

        // This runs on every call, including with null, which turns the wifi mode off.
        mPrinterPickerHelper.setWifiPrinter(type==ConnectionType.WIFI || type==ConnectionType.WIFI_DIRECT);
    }


    /**
     * Returns the name of the selected printer or (no printer selected) if no printer is selected.
     */
    public String getPrinterName() {
        return printerNameText.getText().toString();
    }


    public void setDocument(Document document) {
        this.document = document;

        // apply document
        String docName = (document == null) ? getString(R.string.no_document_selected) : document.getDocumentName();
        documentNameText.setText(docName);


        // set selection text
        if (hasDocument()) {
            selectDocumentRowSelectText.setText(R.string.change);
        } else {
            selectDocumentRowSelectText.setText(R.string.select);
        }
    }


    /**
     * Shows a file that was shared or attached as the selected document.
     */
    private void openFileAttachment(DocumentFile fileAttachment) {
        setDocument(fileAttachment);
    }


    /**
     * Resets the document to null.
     * Resets the printer to most recently used.
     */
    public void resetDocument() {
        setDocument(null);
        // The most recent printer may be null, leaving no printer selected.
        setPrinter(getMostRecentPrinter());
    }


    /**
     * Returns the name of the selected document or (no document selected) if no document is selected.
     */
    public String getDocumentName() {
        return documentNameText.getText().toString();
    }


    /**
     * Returns true if a document has been selected for printing in the page
     */
    private boolean hasDocument() {
        // Selection is read from the label text, not the document field. A document whose name
        // matches the "no document selected" string, in any letter case, counts as no document.
        return !getDocumentName().equalsIgnoreCase(getString(R.string.no_document_selected));
    }


    /**
     * Returns true if a printer has been selected for printing in the page
     */
    private boolean hasPrinter() {
        // Same rule as hasDocument: the printer label decides. While a QR code is being resolved
        // the label shows the retrieving text, so this returns true during that time.
        return !getPrinterName().equalsIgnoreCase(getString(R.string.no_printer_selected));
    }


    /**
     * Document row clicked.
     */
    public void onDocumentRowClick() {

        int delay = 0;

        // if printer options sheet is open, hide it and set a delay
        if(mPrinterPickerHelper.isSheetVisible()) {
            mPrinterPickerHelper.setSheetVisible(false, false);
            delay = 500;
        }

        // The 500 ms lets the sheet hide before the next screen opens. Without a visible sheet the
        // call is still posted, with no delay.
        getHandler().postDelayed(() -> openPrinterTargetDelayed(), delay);
    }


    private void openPrinterTargetDelayed() {

        // NONE is passed when no printer is set.
        callbacks.onPrinterTargetSelected(printer==null?ConnectionType.NONE:printer.getPrintTargetType());
    }


    /**
     * Printer row clicked.
     */
    public void onPrinterRowClick() {

        // if options sheet is open while printer options are being fetched and polled, hide it, it will be opened again in startPrint
        if(mPrinterPickerHelper.isSheetVisible()) {
            mPrinterPickerHelper.setSheetVisible(false, false);
            getHandler().postDelayed(() -> openPrinterSelection(), 500);
        } else {
            callbacks.onPrinterSelectionRequested();
        }
    }


    private void openPrinterSelection() {
        callbacks.onPrinterSelectionRequested();
    }


    // ====================================================================================================================

    /**
     * Queries the selected printer for it's options if required, then opens the options sheet.
     */
    private void startPrint() {

        // get the type
        final ConnectionType connectionType = printer==null?ConnectionType.NONE:printer.getPrintTargetType();
        // The end point is captured before the request. For QR printers, fetchPrinterOptions
        // replaces it with the resolved one.
        final int endPointId = printer.getEndPointId();
        // define the callback
        final MainThreadCallback<PrintOptionsResponse> asyncCallback = new MainThreadCallback<PrintOptionsResponse>(CallbackDispatcher.DispatchThread.MAIN_THREAD) {

            @Override
            public void onSuccess(PrintOptionsResponse response) {

                // Fields change only while the UI can still be updated. A response that arrives
                // after the fragment has gone is dropped.
                if(!PrintHomeFragment.this.canUpdateUi()){
                    return;
                }

                // got the options
                printOptions = response.getPrintOptions();
                finishingEnabled = response.isFinishingEnabled();

                // The sheet is shown at 500 ms and the options are loaded into it at 1000 ms, so
                // the sheet is visible briefly before its options are filled in.
                PrintHomeFragment.this.getHandler().postDelayed(() -> loadOptions(response), 1000);
                PrintHomeFragment.this.getHandler().postDelayed(() -> showOptionsSheet(), 500);
            }


            @Override
            public void onError(Exception t) {
                // Logging happens before the UI check, so failures are recorded even when the
                // fragment is gone.
                Logger2.log(Log.DEBUG, getClass().getSimpleName(),
                        t == null ? "Error is Null" : t.getMessage(), t);
                Logger2.log(Log.DEBUG, getClass().getSimpleName(),
                        t == null ? "Error is Null" : "StackTrace : " + WifiPrinterClient.stackTraceToString(
                                t));

                if (!PrintHomeFragment.this.canUpdateUi()) {
                    return;
                }

                // error getting print options, cannot print to this printer, clear it and show error
                String errorMessage = getString(R.string.failed_to_get_print_options);

                // Wifi errors get extra text only for a socket timeout. Other targets always have
                // the exception message appended, or " is empty" when there is no exception.
                if (connectionType == ConnectionType.WIFI_DIRECT || connectionType == ConnectionType.WIFI) {
                    if (t instanceof SocketTimeoutException) {
                        errorMessage += ". " + getString(R.string.socket_timed_out_in_printer_settings);
                    }
                } else {
                    errorMessage += ". " +
                            "Error : " + (t == null ? " is empty" : t.getMessage());
                }

                DialogUtils.showMessage(getView(), errorMessage);

                // Clearing the printer and then saving it stores null as the most recent printer,
                // so the failed printer is not reapplied next time.
                setPrinter(null);
                saveMostRecentPrinter();

                PrintHomeFragment.this.getHandler().postDelayed(() -> hideOptionsSheet(), 500);
            }


            @Override
            public void onComplete() {
            }


            /**
             * Load the print options into the sheet and display them
             */
            private void loadOptions(PrintOptionsResponse msg) {

                mPrinterPickerHelper.setPrintOptions(msg);
            }


            /**
             * Shows the printer options in the sheet and hides the progress wheel
             */
            private void showOptionsSheet() {

                mPrinterPickerHelper.setSheetVisible(true, false);
                progressBar.setVisibility(View.GONE);
            }


            /**
             * Hides the sheet and hides the progress wheel
             */
            private void hideOptionsSheet() {
                mPrinterPickerHelper.setSheetVisible(false, false);

                progressBar.setVisibility(View.GONE);
            }
        };

        // enterprise & QR code printers get their options from the server
        if(connectionType == ConnectionType.HOME_AND_ENTERPRISE || connectionType == ConnectionType.QR_CODE) {

            // show the progress wheel
            progressBar.setVisibility(View.VISIBLE);

            EndPointRequest requestCallback = () -> fetchPrinterOptions(endPointId);

            PrinterConnector.requestPrintOptions(requestCallback, asyncCallback);
        } else if (connectionType == ConnectionType.WIFI_DIRECT || connectionType == ConnectionType.WIFI) {
            // show the progress wheel
            progressBar.setVisibility(View.VISIBLE);

            //Calling the local wifi printer client to get print options
            WifiPrinterClient printClient = new WifiPrinterClient();
            printClient.getPrintOptions(printer.getIpAddress(), printer.getSupportedPrinterUri(), asyncCallback);
        } else {
            // load the default print options
            loadPrintOptions();

            // show the options sheet
            mPrinterPickerHelper.setSheetVisible(true, true);
        }
    }


    private PrintOptionsResponse fetchPrinterOptions(int endPointId) throws Exception {

        // A QR printer is resolved to a name and an end point here, and both are written onto the
        // printer object. Later prints and the saved most recent printer use the resolved values.
        if(printer.getPrintTargetType() == ConnectionType.QR_CODE) {

            // get end point ID from QR code
            getHandler().post(() -> showRetrievingDetails());

            QrCodeResult qrCodeResult = UploadLogger.getInstance().resolveQrCode(printer.getQrCode());
            printer.setDisplayName(qrCodeResult.getName());
            printer.setEndPointId(qrCodeResult.getEndPointId());
            // The argument still holds the end point from before resolution, so it is overwritten.
            endPointId = qrCodeResult.getEndPointId();

            // The label changes are posted to the handler rather than applied directly from this
            // request.
            getHandler().post(() -> reapplyPrinter());
        }

        return UploadLogger.getInstance().getPrintOptions(endPointId);
    }


    private void showRetrievingDetails() {
        printerNameText.setText(getString(R.string.retrieving_printer_details));
    }


    private void reapplyPrinter() {
        setPrinter(printer);
    }


    /**
     * Prints the document to the selected printer.
     */
    private void printDocument() {
        // Checks the fields, not the labels, so a NONE-type printer still passes.
        if (document == null || printer == null) {
            return;
        }

        ConnectionType connectionType = printer.getPrintTargetType();

        // if it's a QR, local/wifi or enterprise printer, it may have print options specific print options which need to be used instead of the generic ones
        if(connectionType == ConnectionType.QR_CODE || connectionType == ConnectionType.HOME_AND_ENTERPRISE || connectionType == ConnectionType.WIFI_DIRECT || connectionType == ConnectionType.WIFI) {

            // Other target types keep printOptions as set by loadPrintOptions, which are the
            // picker defaults.
            printOptions = mPrinterPickerHelper.getSelectedPrintOptions();
        }
        callbacks.onPrintRequested(document, printer, printOptions, mPrinterPickerHelper.isForcePrint(), finishingEnabled);
        // The printer is saved as most recent only after the print request has been handed to the
        // activity.
        saveMostRecentPrinter();

    }


    private void previewDocument() {
        if (document == null || printer == null) {
            return;
        }

        // The preview setting is checked only once both selections exist.
        if (PreviewFeature.isPreviewDisabled()) {
            DialogUtils.showMessage(getView(), getString(
                    R.string.print_preview_disabled));
            return;
        }

        callbacks.onPreviewRequested(document);
    }


    private void loadPrintOptions() {

        printOptions = mPrinterPickerHelper.getDefaultPrintOptions();
    }


    // ====================================================================================================================

    private void handleReleaseCommand(Bundle arguments) {
        if (arguments != null) {
            // they have triggered the open in feature from a release command message
            if(arguments.containsKey("Release_Uq_Document_Command_Scheme") && arguments.getBoolean("Release_Uq_Document_Command_Scheme")) {

                callbacks.onReleaseCommandRequested();
            }
        }
    }


    private void handleUqDocumentGcm(Bundle arguments) {

        if (arguments == null) {
            return;
        }

        final boolean gcmUqDocReceived = GcmNotificationUtil.isNotificationType(arguments, GcmNotificationType.PRINT_UQ_DOCUMENT);
        final boolean gcmScanAndPrintRequested = GcmNotificationUtil.isNotificationType(arguments, GcmNotificationType.SCAN_AND_PRINT_UQ_DOCUMENT);
        if (!gcmUqDocReceived && !gcmScanAndPrintRequested) {
            // ignore
            return;
        }

        Document doc = (Document) arguments.getSerializable("GCM_NOTIFICATION_UQ_DOCUMENT_ATTACHMENT");
        if(doc != null) {

            // The document is delivered before the scan-and-print request. The scan request is
            // sent even when no attachment came with the message.
            callbacks.onUqDocumentReceived(doc);
        }

        if (gcmScanAndPrintRequested) {
            // direct user to scanner page
            callbacks.onScanAndPrintRequested();
        }
    }


    private void handleInboundFaxGcm(Bundle arguments) {

        if (arguments == null) {
            return;
        }

        final boolean gcmInboundFaxDocReceived = GcmNotificationUtil.isNotificationType(arguments, GcmNotificationType.PRINT_INBOUND_FAX_DOCUMENT);
        final boolean gcmScanAndPrintRequested = GcmNotificationUtil.isNotificationType(arguments, GcmNotificationType.SCAN_AND_PRINT_INBOUND_FAX_DOCUMENT);
        if (!gcmInboundFaxDocReceived && !gcmScanAndPrintRequested) {
            // ignore
            return;
        }

        Document doc = (Document) arguments.getSerializable("GCM_NOTIFICATION_INBOUND_FAX_DOCUMENT_ATTACHMENT");
        if(doc != null) {
            callbacks.onInboundFaxReceived(doc);
        }

        if (gcmScanAndPrintRequested) {
            // direct user to scanner page
            callbacks.onScanAndPrintRequested();
        }
    }


    private void handleOpenInAttachment(Bundle arguments) {
        // The bundle must not be null here; loadArguments calls this only with a non-null bundle.
        if(!arguments.containsKey("com.pelrinex.print.FileAttachment")) {
            // no attachment received, do nothing
            return;
        }

        // check to ensure that open in is enabled for this client
        if(!PermissionManager.getInstance().isAllowed(DevicePermission.OPEN_IN)) {
            // tell the user they are not allowed
            getHandler().postDelayed(() -> showOpenInDeniedForAttachment(), 500);

            // clear the cache
            StreamUtils.clearCache();
            return;
        }

        // The permission is checked again in loadFileAttachment before the file is opened.
        loadFileAttachment(arguments);
    }


    private void showOpenInDeniedForAttachment() {

        DialogUtils.showMessage(
                getView(),
                getString(
                        R.string.client_permissions_open_in_not_allowed),
                5000);
    }


    private void loadSharedDocument() {

        // check if another application shared a document to this one
        final String sharedFilePath = FileTransferService.getSharedFilePath();
        if(sharedFilePath == null) {
            return;
        }

        // check to ensure that open in is enabled for this client
        if(!PermissionManager.getInstance().isAllowed(DevicePermission.OPEN_IN)) {
            // tell the user they are not allowed
            getHandler().postDelayed(() -> showOpenInDeniedForStorage(), 500);

            // clear the cache
            StreamUtils.clearCache();

            return;
        }

        PermissionRequester.PermissionCallbacks callback = new PermissionRequester.PermissionCallbacks() {

            @Override
            public View getAnchorView() {
                return getView();
            }


            @Override
            public void onGranted() {

                // read the file from the cache dir
                DocumentFile fileAttachment =
                        StreamUtils.readCachedFile(
                                getActivity(),
                                sharedFilePath);

                // The shared file is cleared whether or not reading worked, so a failed read is
                // not retried on the next visit.
                FileTransferService.clearSharedFilePath();

                if (fileAttachment == null) {
                    DialogUtils.showMessage(getView(), getString(R.string.error_caching_file) + " : " +
                            getString(R.string.file_reading_failed_security));

                } else {

                    openFileAttachment(fileAttachment);
                }
            }


            @Override
            public String onDenied() {
                PermissionRequester.showSettingsPrompt(getActivity(), getView());
                return null;
            }
        };

        // The cached file is read only in onGranted, after storage permission has been given.
        PermissionRequester.with(this).request(callback, PermissionType.STORAGE);
    }


    private void showOpenInDeniedForStorage() {

        DialogUtils.showMessage(getView(),
                getString(R.string.client_permissions_open_in_not_allowed),
                5000);

    }


    private void loadFileAttachment(Bundle arguments) {
        // load open in attachment before handling the open in command
        DocumentFile fileAttachment = (DocumentFile) arguments.getSerializable("com.pelrinex.print.FileAttachment");
        if(fileAttachment == null) {
            return;
        }

        if(!PermissionManager.getInstance().isAllowed(DevicePermission.OPEN_IN)) {
            // tell the user they are not allowed
            getHandler().postDelayed(() -> showOpenInDeniedForFile(), 500);

            // clear the cache
            StreamUtils.clearCache();

            return;
        }

        openFileAttachment(fileAttachment);
    }


    private void showOpenInDeniedForFile() {

        DialogUtils
                .showMessage(getView(), getString(
                        R.string.client_permissions_open_in_not_allowed),
                        5000);
    }


    @Override
    public boolean isBackHandled() {
        return false;
    }


    @Override
    public boolean isMenuShown() {
        return false;
    }


    @Override
    public void onRequestPermissionsResult(
            final int requestCode, final String[] permissions, final int[] grantResults) {

        PermissionRequester
                .with(
                        this)
                .onRequestPermissionsResult(
                        requestCode,
                        permissions,
                        grantResults);
    }


    // ====================================================================================================================
    // Most Recent Printer Storage
    // ====================================================================================================================

    /**
     * Sets the last used printer as the default.
     */
    private void applyMostRecentPrinter() {
        Printer lastUsedPrinter = getMostRecentPrinter();

        // For a UQ document, a UQ last-used printer is cleared. Any other last-used printer is not
        // applied, and the current printer stays.
        if (document != null && document.getDocumentType() == DocumentType.UQ) {
            if (lastUsedPrinter != null && lastUsedPrinter.getPrintTargetType()==ConnectionType.UQ) {
                setPrinter(null);
            }

        } else {
            setPrinter(lastUsedPrinter);

        }
    }


    /**
     * Saves the current printer as the last used printer.
     */
    private void saveMostRecentPrinter() {
        // This may store null, which getMostRecentPrinter then returns.
        ObjectCache.put("SharedPreferencesObjectCacheStore", "SharedPreferencesObjectCacheStore_MostRecentPrinter", printer);
    }


    /**
     * Gets the last used printer from the cached, returns null if none are found
     */
    private Printer getMostRecentPrinter() {
        return ObjectCache.get("SharedPreferencesObjectCacheStore", "SharedPreferencesObjectCacheStore_MostRecentPrinter", Printer.class);
    }


}
