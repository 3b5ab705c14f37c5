// Stand-in for the secure-container SDK's ICC client side: holds the client listener.
package com.good.gd.icc;

public class GDServiceClient {
    private static GDServiceClientListener clientListener;

    public static void setServiceClientListener(GDServiceClientListener listener) throws GDServiceException {
        clientListener = listener;
    }
}
