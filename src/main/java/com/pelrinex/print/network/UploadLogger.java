/*
 * Print server API client, used as a lazy singleton. Each call builds its URL from baseUrl and
 * makes a fresh RestClient over the application context. It then parses the JSON body with Gson
 * or, for sign-in, reads access_token from it. The GET calls and print go through authorized,
 * which turns an ApiResponse carrying 401 into a local broadcast before rethrowing it. register
 * must supply the PrintHost before print is called, and setBaseUrl must run before the requests
 * reach the server.
 */
package com.pelrinex.print.network;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.pelrinex.print.base.BaseApplication;
import com.pelrinex.print.exceptions.ApiResponse;
import com.pelrinex.print.models.AuthInfo;
import com.pelrinex.print.models.PrintFile;
import com.pelrinex.print.models.PrintJobResponse;
import com.pelrinex.print.models.PrintOptions;
import com.pelrinex.print.models.PrintOptionsResponse;
import com.pelrinex.print.models.PrintRequest;
import com.pelrinex.print.models.Printer;
import com.pelrinex.print.models.QrCodeResult;
import com.pelrinex.print.source.PrintHost;
import com.pelrinex.print.util.StreamUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

/**
 * The print server's API client. A 401 on an authorized call sends the token invalidation
 * broadcast.
 */
public class UploadLogger {
    /**
     * Receivers listen for this action to learn that the server refused the session's token.
     */
    public static final String TOKEN_INVALIDATION_ACTION = "Breezy_Print_Token_Invalidation_Action";

    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot create two
     * instances.
     */
    private static UploadLogger instance;
    /**
     * Static and set by register; print calls upload on it.
     */
    private static PrintHost printHost;
    private final Gson gson = new Gson();
    private String baseUrl = "";

    public static void register(PrintHost host) {
        printHost = host;
    }

    public static synchronized UploadLogger getInstance() {
        if (instance == null) {
            instance = new UploadLogger();
        }
        return instance;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Signs in and returns the access token.
     */
    public String signIn(AuthInfo authInfo) throws Exception {
        // This goes straight to the client rather than through authorized, so a 401 here sends no
        // invalidation broadcast.
        HttpResponse response = restClient().post(baseUrl + "/auth", gson.toJson(authInfo), false);
        String body = StreamUtils.readString(response.getEntity().getContent());
        // If the body has no access_token, get returns null and getAsString throws a
        // NullPointerException, which reaches the caller.
        return JsonParser.parseString(body).getAsJsonObject().get("access_token").getAsString();
    }

    /**
     * Revokes the current token. A refusal sends no broadcast: the session is ending anyway.
     */
    public void signOut() throws Exception {
        restClient().delete(baseUrl + "/auth", true);
    }

    public Map<String, Boolean> getPermissions() throws Exception {
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a Map of String
        // to Boolean.
        return get("/permissions", new TypeToken<Map<String, Boolean>>() { }.getType());
    }

    public List<Printer> getPrinters() throws Exception {
        return get("/printers", new TypeToken<List<Printer>>() { }.getType());
    }

    public QrCodeResult resolveQrCode(String qrCode) throws Exception {
        // The code is URL-encoded as UTF-8 so it fits in one path segment: for example "a b/c"
        // becomes "a+b%2Fc".
        return get("/qrcodes/" + URLEncoder.encode(qrCode, "UTF-8"), QrCodeResult.class);
    }

    public PrintOptionsResponse getPrintOptions(int endPointId) throws Exception {
        // The id is inserted as a decimal, so 42 gives /endpoints/42/print_options.
        return get("/endpoints/" + endPointId + "/print_options", PrintOptionsResponse.class);
    }

    /**
     * Creates the print job, then uploads the file to the URL the server gave for it.
     */
    public PrintJobResponse print(File file, int endPointId, PrintOptions finishingOptions,
                                  UploadProgressListener listener) throws Exception {
        // The file is described by name and byte length before any upload, so the job answer can
        // carry the upload URL.
        PrintRequest request = new PrintRequest(endPointId, null, finishingOptions);
        request.setFile(new PrintFile(file.getName(), file.length()));
        String body = gson.toJson(request);
        // The body is serialized once, outside the lambda, so the lambda captures only the
        // finished string.
        PrintJobResponse job = parse(authorized(() -> restClient().post(baseUrl + "/print_jobs", body, true)),
                PrintJobResponse.class);
        // The upload starts only after the job exists; its target is the URL from the job's client
        // upload document.
        printHost.upload(file, job.getClientUploadDocument().getUrl(), listener);
        // If the upload throws, the job has already been created on the server, but the caller
        // gets the exception instead of the job.
        return job;
    }

    private <T> T get(String path, Type type) throws Exception {
        // Shared by every GET call: make the authorized request, then parse the body as the given
        // type.
        return parse(authorized(() -> restClient().get(baseUrl + path, true)), type);
    }

    /**
     * Only ApiResponse is caught; other exceptions, such as I/O failures, pass through without a
     * broadcast.
     */
    private HttpResponse authorized(Call call) throws Exception {
        try {
            return call.execute();
        } catch (ApiResponse response) {
            // LocalBroadcastManager on the application context delivers the broadcast only to
            // receivers in this process.
            if (response.getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
                LocalBroadcastManager.getInstance(BaseApplication.getInstance())
                        .sendBroadcast(new Intent(TOKEN_INVALIDATION_ACTION));
            }
            // The same exception is rethrown, so callers still see the failure and its status
            // code.
            throw response;
        }
    }

    private <T> T parse(HttpResponse response, Type type) throws IOException {
        // The whole body is read into a string before Gson parses it.
        return gson.fromJson(StreamUtils.readString(response.getEntity().getContent()), type);
    }

    private RestClient restClient() {
        // A new RestClient is built for each request.
        return new RestClient(BaseApplication.getInstance());
    }

    /**
     * Lets authorized wrap any request as a lambda that may throw.
     */
    private interface Call {
        HttpResponse execute() throws Exception;
    }
}
