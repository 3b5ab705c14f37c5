/*
 * Gson body for the file in a print request. UploadLogger.print fills it from File.getName and
 * File.length, in bytes.
 */
package com.pelrinex.print.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The file a print request sends.
 */
public class PrintFile {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("size")
    @Expose
    private long size;

    public PrintFile(String name, long size) {
        this.name = name;
        this.size = size;
    }
}
