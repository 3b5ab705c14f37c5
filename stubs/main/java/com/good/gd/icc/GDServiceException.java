// Stand-in for the secure-container SDK's ICC exception.
package com.good.gd.icc;

public class GDServiceException extends Exception {
    public GDServiceException(String message) {
        super(message);
    }
}
