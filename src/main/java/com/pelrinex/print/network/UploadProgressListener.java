/*
 * An upload polls this to check for cancellation and reports its progress to it in percent.
 */
package com.pelrinex.print.network;

public interface UploadProgressListener {
    boolean isCancelled();

    void onProgress(int percent);
}
