package com.pelrinex.android.upload;

import android.util.Log;

import com.pelrinex.android.base.BreezyApplication;
import com.pelrinex.good.android.R;
import com.pelrinex.print.exceptions.ApiResponse;
import com.pelrinex.print.network.UploadLogger;
import com.pelrinex.print.network.UploadProgressListener;
import com.pelrinex.print.util.Logger2;
import com.pelrinex.print.util.StreamUtils;
import com.good.gd.apache.http.HttpResponse;
import com.good.gd.apache.http.HttpVersion;
import com.good.gd.apache.http.client.methods.HttpPut;
import com.good.gd.apache.http.params.HttpParams;
import com.good.gd.apache.http.params.HttpProtocolParams;
import com.good.gd.net.GDHttpClient;

import java.io.File;
import java.net.HttpURLConnection;

import org.apache.commons.io.FileUtils;

public class BlackBerryUploader {

    public BlackBerryUploader() {
    }

    /**
     * Uploads a file with an HTTP PUT through the BlackBerry Dynamics HTTP client.
     *
     * @param file     File that will be uploaded.
     * @param uriStr   Destination URL that file will be uploaded to.
     * @param listener Listener interface to get upload progress callback.
     * @return returns response code
     */
    public int upload(File file, String uriStr, UploadProgressListener listener) throws Exception {
        Logger2.log(Log.INFO, getClass().getSimpleName(), "BlackBerry Secure Upload is Started...");
        // The whole file is read into memory before sending. This lets the entity report exact
        // progress and be resent. An empty file makes the entity constructor throw
        // IllegalArgumentException instead of uploading nothing.
        byte[] fileBytes = FileUtils.readFileToByteArray(file);
        ProgressByteArrayEntity entity = new ProgressByteArrayEntity(fileBytes, listener);

        // HTTP Client Initialization
        HttpPut httpPut = new HttpPut(uriStr);
        httpPut.setEntity(entity);
        // Expect: 100-continue is requested both on this request and on the client-wide params
        // below, so the server can refuse the PUT before the body goes out.
        httpPut.getParams().setBooleanParameter("http.protocol.expect-continue", true);

        // The params below are added to the client's own, which keep the socket timeout set when
        // the provider was built.
        GDHttpClient httpClient = HttpClientProvider.getInstance().defaultClient;
        HttpParams params = httpClient.getParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
        HttpProtocolParams.setUseExpectContinue(params, true);

        HttpResponse response = httpClient.execute(httpPut);
        int responseCode = response.getStatusLine().getStatusCode();
        // The body, where the reply has one, is read for every status so that a failure can be
        // logged with the server's reply.
        String responseString = response.getEntity() == null ? null
            : StreamUtils.readString(response.getEntity().getContent());

        // Check Response Code
        if (responseCode == HttpURLConnection.HTTP_OK) {
            httpClient.getConnectionManager().shutdown();
            Logger2.log(Log.INFO, getClass().getSimpleName(),
                "File : " + file.getName() + " > BlackBerry Secure Upload is Successful");
            return responseCode;
        }

        else {
            // Error upload
            Logger2.log(Log.ERROR, UploadLogger.class.getSimpleName(),
                "Error BB Secure Uploading File to AWS : " + responseString);
            ApiResponse exception =
                new ApiResponse(BreezyApplication.getInstance().getString(R.string.upload_failed));
            exception.setDetailMessage("Error Code : " + responseCode);
            exception.setStatusCode(responseCode);
            exception.setUrl(uriStr);
            throw exception;
        }

    }

}
