// Stand-in for the secure-container SDK's HTTP version constants: httpclient 4.5's.
package com.good.gd.apache.http;

public final class HttpVersion {
    public static final org.apache.http.HttpVersion HTTP_1_1 = org.apache.http.HttpVersion.HTTP_1_1;

    private HttpVersion() {
    }
}
