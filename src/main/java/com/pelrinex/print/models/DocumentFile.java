/*
 * Adapts java.io.File to the Document interface, so a filesystem path can be passed to code that
 * works with documents.
 */
package com.pelrinex.print.models;

import java.io.File;
import java.net.URI;

public class DocumentFile extends File implements Document {

    /**
     * The type is JAVA_FILE for every instance, since no constructor or setter changes it.
     */
    private DocumentType documentType = DocumentType.JAVA_FILE;

    public DocumentFile(String pathname) {
        super(pathname);
    }

    public DocumentFile(File dir, String name) {
        super(dir, name);
    }

    public DocumentFile(URI uri) {
        super(uri);
    }

    @Override
    public String getDocumentName() {
        return getName();
    }

    @Override
    public DocumentType getDocumentType() {
        return documentType;
    }
}
