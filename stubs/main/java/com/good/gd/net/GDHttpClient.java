// Stand-in for the secure-container SDK's HTTP client: wraps httpclient 4.5's DefaultHttpClient
// (its getParams() is final, so this wraps rather than extends). The verification switches do
// nothing: the stand-in servers here speak plain HTTP.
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

    public HttpParams getParams() {
        return params;
    }

    public void setParams(HttpParams params) {
        this.params = params;
    }

    public void disableHostVerification() {
    }

    public void disablePeerVerification() {
    }

    public HttpResponse execute(HttpPut request) throws IOException {
        client.setParams(params);
        return new HttpResponse(client.execute(request));
    }

    public ClientConnectionManager getConnectionManager() {
        return client.getConnectionManager();
    }
}
