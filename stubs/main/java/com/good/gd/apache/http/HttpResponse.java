// Stand-in for the secure-container SDK's HTTP response: hands on to httpclient 4.5's.
package com.good.gd.apache.http;

import org.apache.http.HttpEntity;
import org.apache.http.StatusLine;

public class HttpResponse {
    private final org.apache.http.HttpResponse response;

    public HttpResponse(org.apache.http.HttpResponse response) {
        this.response = response;
    }

    public StatusLine getStatusLine() {
        return response.getStatusLine();
    }

    public HttpEntity getEntity() {
        return response.getEntity();
    }
}
