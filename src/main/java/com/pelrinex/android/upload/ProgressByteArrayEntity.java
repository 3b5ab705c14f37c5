/*
 * Sends an in-memory byte array as an HTTP request body in 4 KB chunks, reporting percent progress
 * and honouring cancellation between chunks. BlackBerryUploader wraps the file's bytes in it for
 * its PUT.
 */
package com.pelrinex.android.upload;

import com.pelrinex.print.exception.UploadCancelledException;
import com.pelrinex.print.network.UploadProgressListener;
import com.good.gd.apache.http.entity.ByteArrayEntity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ProgressByteArrayEntity extends ByteArrayEntity {

    private final UploadProgressListener listener;
    private long bytesWritten;
    protected final byte[] data;

    public ProgressByteArrayEntity(byte[] bytes, UploadProgressListener listener) {
        super(bytes);
        // Empty arrays are rejected as well as null, so progress never divides by a zero length.
        if (bytes == null || bytes.length < 1) {
            throw new IllegalArgumentException("File may not be null");
        }
        this.data = bytes;
        this.listener = listener;
        this.bytesWritten = 0L;
    }

    @Override
    public void writeTo(OutputStream outStream) throws IOException {
        int bytesRead;
        InputStream inputStream = new ByteArrayInputStream(data);
        // Reset on every write so a resent body counts progress from 0 again.
        bytesWritten = 0L;
        try {
            byte[] buffer = new byte[4096];
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, bytesRead);
                bytesWritten += bytesRead;
                if (listener != null) {
                    // Cancelled upload
                    if (listener.isCancelled()) {
                        throw new UploadCancelledException();
                    }
                    // Percent of getContentLength, the array length. For 10000 bytes the reports
                    // are 40, 81 and 100 after chunks of 4096, 4096 and 1808.
                    listener.onProgress((int)(bytesWritten * 100 / getContentLength()));
                }
            }
            outStream.flush();
        } finally {
            inputStream.close();
        }
    }

    @Override
    public boolean isRepeatable() {
        // The bytes stay in memory, so the client may write the body again, for example when
        // retrying.
        return true;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
