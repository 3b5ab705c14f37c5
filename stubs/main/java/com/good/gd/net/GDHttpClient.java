// Stand-in for the secure-container SDK's HTTP client: wraps httpclient 4.5's DefaultHttpClient
// (its getParams() is final, so this wraps rather than extends). The verification switches are
// recorded only: the stand-in servers here speak plain HTTP.
package com.good.gd.net;

import com.good.gd.apache.http.HttpResponse;
import com.good.gd.apache.http.client.methods.HttpPut;
import com.good.gd.apache.http.params.BasicHttpParams;
import com.good.gd.apache.http.params.HttpParams;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;

public class GDHttpClient {
    private final DefaultHttpClient client = new DefaultHttpClient();
    private HttpParams params = new BasicHttpParams();
    private boolean hostVerification = true;
    private boolean peerVerification = true;

    public HttpParams getParams() {
        return params;
    }

    public void setParams(HttpParams params) {
        this.params = params;
    }

    public void disableHostVerification() {
        hostVerification = false;
    }

    public void disablePeerVerification() {
        peerVerification = false;
    }

    public HttpResponse execute(HttpPut request) throws IOException {
        client.setParams(params);
        return new HttpResponse(client.execute(request));
    }

    public ClientConnectionManager getConnectionManager() {
        return client.getConnectionManager();
    }
}
