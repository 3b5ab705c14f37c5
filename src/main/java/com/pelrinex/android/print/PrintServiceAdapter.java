/*
 * Adapts the print host calls: preview availability comes from PreviewFeature, and each upload
 * goes to a newly created uploader whose return value is passed back unchanged, along with any
 * exception it throws.
 */
package com.pelrinex.android.print;

import com.pelrinex.android.upload.BlackBerryUploader;
import com.pelrinex.print.network.UploadProgressListener;
import com.pelrinex.print.oauth.PreviewFeature;
import com.pelrinex.print.source.PrintHost;

import java.io.File;

public class PrintServiceAdapter implements PrintHost {
    @Override
    public boolean isPreviewEnabled() {
        return PreviewFeature.isEnabled();
    }

    @Override
    public int upload(File file, String printerIdentifier, UploadProgressListener listener) throws Exception {
        return new BlackBerryUploader().upload(file, printerIdentifier, listener);
    }
}
