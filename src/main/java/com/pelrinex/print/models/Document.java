package com.pelrinex.print.models;

import java.io.Serializable;

/**
 * Something that can be printed: a name and the kind of document.
 */
public interface Document extends Serializable {
    String getDocumentName();

    DocumentType getDocumentType();
}
