// Stand-in for the secure-container SDK's PUT request: httpclient 4.5's.
package com.good.gd.apache.http.client.methods;

public class HttpPut extends org.apache.http.client.methods.HttpPut {
    public HttpPut(String uri) {
        super(uri);
    }
}
