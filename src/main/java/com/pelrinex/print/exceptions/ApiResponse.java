package com.pelrinex.print.exceptions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An error answer of the server: its message (parsed from the body, or given), status and URL.
 */
public class ApiResponse extends Exception {

    @SerializedName("message")
    @Expose
    private String message;

    private String detailMessage;
    private int statusCode;
    private String url;

    public ApiResponse(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
