// Stand-in for the secure-container SDK's HTTP parameters: httpclient 4.5's.
package com.good.gd.apache.http.params;

public class BasicHttpParams extends org.apache.http.params.BasicHttpParams implements HttpParams {
}
