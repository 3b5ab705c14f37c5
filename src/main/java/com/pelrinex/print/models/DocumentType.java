/*
 * The two kinds that a Document reports through getDocumentType.
 */
package com.pelrinex.print.models;

public enum DocumentType {
    JAVA_FILE,
    UQ
}
