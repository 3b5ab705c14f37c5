/*
 * Pins down how the networking, upload, configuration and model classes behave, against a local
 * HttpServer, a socket that never answers, or plain objects. serve starts the server for one test
 * and stopServer ends it; refusal runs a call that should throw ApiResponse and hands back the
 * thrown response for its status and message to be checked.
 */
package com.pelrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.b.api.attestation.AttestationProvider;
import com.pelrinex.android.config.AppConfig;
import com.pelrinex.android.upload.BlackBerryUploader;
import com.pelrinex.android.upload.ProgressByteArrayEntity;
import com.pelrinex.print.exception.UploadCancelledException;
import com.pelrinex.print.exceptions.ApiException;
import com.pelrinex.print.exceptions.ApiResponse;
import com.pelrinex.print.models.AuthInfo;
import com.pelrinex.print.models.PrintOptions;
import com.pelrinex.print.models.PrintRequest;
import com.pelrinex.print.network.RestClient;
import com.pelrinex.print.network.UploadProgressListener;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {
    /**
     * Counted on the server's handler thread and read by the test thread, hence atomic.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    /** A server that answers every request with the status and body given. */
    private String serve(int status, String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // Reads the whole request body before answering, so an uploading client isn't cut off
            // mid-write.
            IOUtils.toByteArray(exchange.getRequestBody());
            byte[] bytes = body.getBytes("UTF-8");
            // For HttpServer a length of -1 means no body at all, whereas 0 would mean a chunked
            // body.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The context "/" matches every path, so the /jobs suffix only shapes the URL the client
        // sees.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/jobs";
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * If the call returns normally the test fails with "not refused"; other exceptions propagate
     * and fail it too.
     */
    private static ApiResponse refusal(ThrowingCall call) throws Exception {
        try {
            call.run();
        } catch (ApiResponse response) {
            return response;
        }
        throw new AssertionError("not refused");
    }

    private interface ThrowingCall {
        void run() throws Exception;
    }

    @Test
    public void restClientRetriesServerErrorsThenThrows() throws Exception {
        // Four requests for one call: the first try plus three retries on 503, after which the
        // body's message field becomes the exception message.
        String url = serve(503, "{\"message\":\"busy\"}");
        ApiResponse response = refusal(() -> new RestClient(RuntimeEnvironment.getApplication()).get(url, false));
        assertEquals(4, requests.get());
        assertEquals("busy", response.getMessage());
        assertEquals(503, response.getStatusCode());
    }

    @Test
    public void restClientTurnsOtherStatusesIntoApiResponses() throws Exception {
        // A 201 counts as a refusal too; with an empty body the message is the HTTP reason phrase,
        // Created.
        String url = serve(201, "");
        ApiResponse response = refusal(() -> new RestClient(RuntimeEnvironment.getApplication()).post(url, "{}", false));
        assertEquals(1, requests.get());
        assertEquals("Created", response.getMessage());
        assertEquals(201, response.getStatusCode());

        // serve overwrites the server field, so the first server is stopped here or it would keep
        // running.
        stopServer();
        String noContent = serve(204, "");
        assertEquals(204, refusal(() -> new RestClient(RuntimeEnvironment.getApplication()).delete(noContent, false)).getStatusCode());
    }

    @Test
    public void restClientTimeOutBecomesApiException() throws Exception {
        // The socket takes the connection at the system level but nothing ever reads or replies,
        // so the client waits until its read times out.
        try (ServerSocket silent = new ServerSocket(0)) {
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/auth";
            new RestClient(RuntimeEnvironment.getApplication()).delete(url, false);
            fail();
        } catch (ApiException timeOut) {
            assertEquals("The server did not answer in time", timeOut.getMessage());
        }
    }

    @Test
    public void uploadReportsProgressPerChunkAndHonoursCancel() throws Exception {
        List<Integer> progress = new ArrayList<>();
        // The three steps are whole percentages of the 10000 bytes written so far, the last at
        // 100.
        ProgressByteArrayEntity entity = new ProgressByteArrayEntity(new byte[10000], listener(progress, false));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entity.writeTo(out);
        assertEquals(10000, out.size());
        assertEquals(java.util.Arrays.asList(40, 81, 100), progress);

        try {
            // The same list is reused: its size staying at 3 shows a cancelled listener gets no
            // progress before the upload stops.
            new ProgressByteArrayEntity(new byte[10000], listener(progress, true)).writeTo(new ByteArrayOutputStream());
            fail();
        } catch (UploadCancelledException cancelled) {
            assertEquals(3, progress.size());
        }
        try {
            // An empty array is rejected when the entity is built, before any listener is needed.
            new ProgressByteArrayEntity(new byte[0], null);
            fail();
        } catch (IllegalArgumentException empty) {
            assertEquals("File may not be null", empty.getMessage());
        }
    }

    private static UploadProgressListener listener(List<Integer> progress, boolean cancelled) {
        return new UploadProgressListener() {
            public boolean isCancelled() {
                return cancelled;
            }

            public void onProgress(int percent) {
                progress.add(percent);
            }
        };
    }

    @Test
    public void uploadRefusedByServerThrowsUploadFailed() throws Exception {
        File file = AppDriver.document("scan.pdf", "pages");
        String url = serve(403, "denied");
        // A null listener is accepted; the 403 body is ignored and the message is a fixed Upload
        // failed.
        ApiResponse response = refusal(() -> new BlackBerryUploader().upload(file, url, null));
        assertEquals("Upload failed", response.getMessage());
        assertEquals(403, response.getStatusCode());

        stopServer();
        String noContent = serve(204, "");
        // 204 is thrown as a refusal like 403, keeping its status code.
        assertEquals(204, refusal(() -> new BlackBerryUploader().upload(file, noContent, null)).getStatusCode());
    }

    @Test
    public void uploadToASilentServerTimesOut() throws Exception {
        File file = AppDriver.document("scan.pdf", "pages");
        // Running the upload on its own thread bounds the wait to 60 s; the upload's
        // SocketTimeoutException arrives wrapped in ExecutionException.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try (ServerSocket silent = new ServerSocket(0)) {
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/upload";
            Future<Integer> upload = executor.submit(() -> new BlackBerryUploader().upload(file, url, null));
            upload.get(60, TimeUnit.SECONDS);
            fail();
        } catch (ExecutionException timedOut) {
            assertTrue(timedOut.getCause() instanceof SocketTimeoutException);
        } finally {
            executor.shutdownNow();
        }
    }

    @Test
    public void policyNeedsSectionAndFlagAndExactKeys() {
        // gd.policy is process-wide and set by AppDriver for other tests, so it is restored in
        // finally.
        String policy = System.getProperty("gd.policy", "");
        try {
            // AuthKey has its flag off, so its key reads as empty; UserGroup is on but spells its
            // key mdmGroup, not mdmgroup, so the group reads as null; with no customController
            // section the URL is empty.
            System.setProperty("gd.policy", "{\"AuthKey\":{\"enableMdmAuthKey\":false,\"mdmauthkey\":\"k\"},"
                    + "\"UserGroup\":{\"enableMdmGroup\":true,\"mdmGroup\":\"g\"}}");
            AppConfig config = new AppConfig();
            assertEquals("", config.getMdmAuthKey());
            assertEquals(null, config.getMdmGroup());
            assertEquals("", config.getCustomControllerUrl());
            System.clearProperty("gd.policy");
            // With no policy at all the group reads as empty rather than null.
            assertEquals("", new AppConfig().getMdmGroup());
        } finally {
            System.setProperty("gd.policy", policy);
        }
    }

    @Test
    public void modelsUseTheServersJsonNames() {
        Gson gson = new Gson();
        // The null second argument leaves no field in the JSON, since Gson skips nulls by default,
        // and each field appears under the server's snake_case name.
        PrintRequest request = new PrintRequest(7, null, new PrintOptions(2, true, false));
        assertEquals("{\"endpoint_id\":7,\"finishing_options\":{\"copies\":2,\"color\":true,\"duplex\":false},"
                + "\"render_and_return\":false}", gson.toJson(request));
        AuthInfo authInfo = new AuthInfo.AuthInfoBuilder().setMdmAuthKey("k").setEmail("a@b").build();
        // Unset timestamp and client_id still appear as 0, in this field order.
        assertEquals("{\"mdm_auth_key\":\"k\",\"timestamp\":0,\"client_id\":0,\"email\":\"a@b\"}", gson.toJson(authInfo));
    }

    @Test
    public void attestationProviderFindsTheImplementation() {
        // Passes only if AttestationProvider finds an implementation that reports the test
        // application as attested.
        assertTrue(AttestationProvider.getInstance().isAttested(RuntimeEnvironment.getApplication()));
    }
}
