package com.pelrinex.print.exceptions;

/**
 * A request that got no answer, such as a time-out.
 */
public class ApiException extends Exception {
    private String errorMessage;
    private String url;

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getMessage() {
        return errorMessage;
    }
}
