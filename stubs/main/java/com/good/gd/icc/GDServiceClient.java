// Stand-in for the secure-container SDK's ICC client side: takes the client listener.
package com.good.gd.icc;

public class GDServiceClient {
    public static void setServiceClientListener(GDServiceClientListener listener) throws GDServiceException {
    }
}
