// Stand-in for the secure-container SDK's protocol parameters: hands on to httpclient 4.5's.
package com.good.gd.apache.http.params;

import org.apache.http.ProtocolVersion;

public final class HttpProtocolParams {
    private HttpProtocolParams() {
    }

    public static void setVersion(HttpParams params, ProtocolVersion version) {
        org.apache.http.params.HttpProtocolParams.setVersion(params, version);
    }

    public static void setContentCharset(HttpParams params, String charset) {
        org.apache.http.params.HttpProtocolParams.setContentCharset(params, charset);
    }

    public static void setUseExpectContinue(HttpParams params, boolean useExpectContinue) {
        org.apache.http.params.HttpProtocolParams.setUseExpectContinue(params, useExpectContinue);
    }
}
