// Stand-in for the secure-container SDK's ICC error.
package com.good.gd.icc;

public class GDServiceError {
    private final GDServiceErrorCode errorCode;

    public GDServiceError(GDServiceErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public GDServiceErrorCode getErrorCode() {
        return errorCode;
    }
}
