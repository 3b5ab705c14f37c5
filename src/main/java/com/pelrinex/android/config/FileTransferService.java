package com.pelrinex.android.config;

import android.util.Log;

import com.pelrinex.print.util.Logger2;
import com.good.gd.icc.GDICCForegroundOptions;
import com.good.gd.icc.GDService;
import com.good.gd.icc.GDServiceClientListener;
import com.good.gd.icc.GDServiceError;
import com.good.gd.icc.GDServiceErrorCode;
import com.good.gd.icc.GDServiceException;
import com.good.gd.icc.GDServiceListener;

/*
 * Listens for file transfer service calls and keeps
 * the shared file's path for later use.
 */

public class FileTransferService implements GDServiceClientListener, GDServiceListener {

    public static final String TAG = "c";
    private static FileTransferService instance;
    /**
     * Static, so all instances share it; it holds the first attachment of the last accepted
     * transfer request until cleared.
     */
    private static String sharedFilePath = null;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized FileTransferService getInstance() {
        if (instance == null) {
            instance = new FileTransferService();
        }
        return instance;
    }

    /**
     * This overload ignores the message and sends no reply.
     */
    @Override
    public void onReceiveMessage(String sender, Object data, String[] attachments, String requestId) {
    }

    /**
     * A valid transfer request stores the file's path and returns without replying, as does a front
     * request that handleFrontRequest answered itself; every other path falls through to the one
     * reply at the end.
     */
    @Override
    public void onReceiveMessage(String sender, String service, String version, String method, Object data, String[] attachments, String requestUID) {

        Logger2.log(Log.INFO, TAG, "+ BlackBerryFileTransferService.onReceiveMessage application=" + sender + ", service=" + service);

        GDServiceError error = null;
        // Four empty slots, sent as the result on every reply below.
        String[] result = new String[4];

        // check if attachments <= 0
        if ((attachments == null) || (attachments.length <= 0)) {
            Logger2.log(Log.INFO, TAG, "+ BlackBerryFileTransferService.onReceiveMessage: attachments null");
            // Checked before the null checks, so a call with no attachments gets InvalidParams
            // whatever the other fields hold.
            error = new GDServiceError(GDServiceErrorCode.GDServicesErrorInvalidParams);

            // check if application/service/version is blank
        } else if ((sender == null) || (service == null) || (version == null)) {
            Logger2.log(Log.INFO, TAG, "+ BlackBerryFileTransferService.onReceiveMessage: empty application/service/version");
            error = new GDServiceError(GDServiceErrorCode.GDServicesErrorGeneral);

            // handle front request first, otherwise the file transfer service
        } else if (!handleFrontRequest(service, sender, method, version, requestUID)) {

            // Reached only when handleFrontRequest returned false; the validator answers any other
            // service name with ServiceNotFound.
            Logger2.log(Log.INFO, TAG, "+ BlackBerryFileTransferService.onReceiveMessage - file transfer service");
            Object validationResult = validateTransferRequest(service, method, version);  // validate transfer service
            if (validationResult instanceof String) {
                Logger2.log(Log.INFO, "BLACKBERRY FILE TRANSFER", "onReceiveMessage : ServiceSignature : " + validationResult);
                // Stores the first attachment, not the validator's return value, which is only
                // logged.
                sharedFilePath = attachments[0];  // the path of the shared file
                return;  // OK
            } else if (validationResult instanceof GDServiceError) {
                error = (GDServiceError) validationResult;  // error from validateTransferRequest()
            }
        } else if (!method.equals("FRONT_REQ")) {
            return;  // handleFrontRequest has already replied with MethodNotFound
        }

        // SEND ERROR REPLY
        try {
            Logger2.log(Log.DEBUG, TAG, "+ BlackBerryFileTransferService.onReceiveMessage - send error reply");
            // error stays null after a handled front request, so that reply carries no error.
            GDService.replyTo(sender, error, GDICCForegroundOptions.PreferMeInForeground, result, requestUID);
        } catch (GDServiceException exception) {
            exception.printStackTrace();
        }
    }

    // consume front request service
    private boolean handleFrontRequest(String service, String sender, String method, String version, String requestUID) {

        Logger2.log(Log.DEBUG, TAG, "consumeFrontRequestService: ");

        // unknown interconnect service
        if (!(service.equals("com.good.gd.icc") && version.equals("1.0.0.0"))) {
            return false;

        } else {
            if (method.equals("FRONT_REQ")) {
                try {
                    GDService.bringToFront(sender);
                } catch (GDServiceException e) {
                    Logger2.log(Log.DEBUG, TAG, "- bringToFront - Error: " + e.getMessage());
                }
            } else {
                GDServiceError error = new GDServiceError(GDServiceErrorCode.GDServicesErrorMethodNotFound);
                try {
                    GDService.replyTo(sender, error, GDICCForegroundOptions.PreferMeInForeground, null, requestUID);
                } catch (GDServiceException e) {
                    Logger2.log(Log.DEBUG, TAG, "- replyTo - Error: " + e.getMessage());
                }
            }
            return true;
        }

    }

    // validate file transfer request
    private Object validateTransferRequest(String service, String method, String version) {

        // check if service name is correct
        if (!service.equalsIgnoreCase("com.good.gdservice.transfer-file")) {
            // Checks run name, version, method, all case-insensitive, and the first mismatch picks
            // the error code.
            return new GDServiceError(GDServiceErrorCode.GDServicesErrorServiceNotFound);

        // check if service version is correct
        } else if (!version.equalsIgnoreCase("1.0.0.0")) {
            return new GDServiceError(GDServiceErrorCode.GDServicesErrorServiceVersionNotFound);

        // check if method is found
        } else if (!method.equalsIgnoreCase("transferFile")) {
            return new GDServiceError(GDServiceErrorCode.GDServicesErrorMethodNotFound);
        }

        // Any String result counts as success; the caller checks only its type.
        return "OK";  // no error
    }

    public static String getSharedFilePath() {
        return sharedFilePath;
    }

    /**
     * The stored path is cleared only here.
     */
    public static void clearSharedFilePath() {
        sharedFilePath = null;
    }

    @Override
    public void onMessageSent(String sender, String service, String[] attachments) {
        Logger2.log(Log.DEBUG, TAG, "Message sent.\n");
    }

    @Override
    public void onReceivingAttachments(String sender, int totalAttachments, String requestUID) {
        Logger2.log(Log.DEBUG, TAG, "onReceivingAttachments");
    }

    @Override
    public void onReceivingAttachmentFile(String sender, String fileName, long fileSize, String requestUID) {
        Logger2.log(Log.DEBUG, TAG, "onReceivingAttachmentFile");
    }
}
