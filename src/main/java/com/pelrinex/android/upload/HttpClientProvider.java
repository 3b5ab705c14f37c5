/*
 * Supplies Dynamics HTTP clients that each get a 35-second socket timeout. BlackBerryUploader
 * takes defaultClient and adds HTTP/1.1 protocol settings on top of that timeout.
 */
package com.pelrinex.android.upload;

import com.good.gd.apache.http.HttpResponse;
import com.good.gd.apache.http.params.HttpParams;
import com.good.gd.net.GDHttpClient;

public class HttpClientProvider {
    private static HttpClientProvider instance = null;

    /**
     * Built in the constructor, so every provider instance carries its own default client.
     */
    public GDHttpClient defaultClient = null;

    static HttpResponse lastResponse = null;
    static GDHttpClient hostUnverifiedClient = null;
    static GDHttpClient peerUnverifiedClient = null;
    static GDHttpClient fullyUnverifiedClient = null;

    /**
     * Each construction creates fresh clients and reassigns the static fields as well.
     */
    protected HttpClientProvider() {
        defaultClient = new GDHttpClient();
        setTimeout(defaultClient, 35000);

        hostUnverifiedClient = new GDHttpClient();
        setTimeout(hostUnverifiedClient, 35000);
        hostUnverifiedClient.disableHostVerification();

        peerUnverifiedClient = new GDHttpClient();
        setTimeout(peerUnverifiedClient, 35000);
        peerUnverifiedClient.disablePeerVerification();

        fullyUnverifiedClient = new GDHttpClient();
        setTimeout(fullyUnverifiedClient, 35000);
        fullyUnverifiedClient.disableHostVerification();
        fullyUnverifiedClient.disablePeerVerification();
    }

    public static synchronized HttpClientProvider getInstance() {
        if (instance == null)
            instance = new HttpClientProvider();
        else
            instance = new HttpClientProvider();
        return instance;
    }

    /**
     * The value is read as milliseconds, so 35000 gives 35 seconds of socket inactivity before a
     * read fails.
     */
    private void setTimeout(GDHttpClient httpClient, int timeout) {
        HttpParams params = httpClient.getParams();
        params.setParameter("http.socket.timeout", timeout);
    }
}
