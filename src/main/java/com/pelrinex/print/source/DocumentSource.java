/*
 * Defines a named origin that opens a readable stream for a DocumentFile.
 */
package com.pelrinex.print.source;

import com.pelrinex.print.models.DocumentFile;

import java.io.InputStream;

public interface DocumentSource {

    String getSourceName();

    InputStream openStream(DocumentFile file) throws Exception;

}
