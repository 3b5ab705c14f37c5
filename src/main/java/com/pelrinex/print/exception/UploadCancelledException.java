package com.pelrinex.print.exception;

import java.io.IOException;

/**
 * Thrown while an upload is written once its listener says it was cancelled.
 */
public class UploadCancelledException extends IOException {
}
