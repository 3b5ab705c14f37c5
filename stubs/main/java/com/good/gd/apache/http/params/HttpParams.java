// Stand-in for the secure-container SDK's HTTP parameters: httpclient 4.5's.
package com.good.gd.apache.http.params;

public interface HttpParams extends org.apache.http.params.HttpParams {
}
