package com.pelrinex.print.models;

/**
 * Where the client uploads the file of its print job.
 */
public class ClientUploadDocument extends UploadDocument {
}
