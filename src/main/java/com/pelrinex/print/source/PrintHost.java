package com.pelrinex.print.source;

import com.pelrinex.print.network.UploadProgressListener;

import java.io.File;

/**
 * The app's side of printing: whether preview is on, and the upload of a file to a URL.
 */
public interface PrintHost {
    boolean isPreviewEnabled();

    int upload(File file, String printerIdentifier, UploadProgressListener listener) throws Exception;
}
