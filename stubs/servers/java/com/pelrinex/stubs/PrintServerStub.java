// Stand-in for the print server, the cloud service the app talks to (see README). It runs
// in-process on 127.0.0.1 on a free port, keeps its state in memory and answers the API the app
// uses: sign-in gives a token, and every other call needs "Authorization: Bearer <token>" (401
// otherwise), except the upload URL it hands out, which carries its own one-time key.
package com.pelrinex.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.IOUtils;

public class PrintServerStub {

    /** A print job: what the app asked for, and the bytes it uploaded. */
    public static class Job {
        public final JsonObject request;
        public final String uploadKey = UUID.randomUUID().toString();
        public volatile byte[] document;

        Job(JsonObject request) {
            this.request = request;
        }
    }

    public final Map<String, Boolean> permissions = new ConcurrentHashMap<>();
    public final Map<Integer, Job> jobs = new ConcurrentHashMap<>();
    public final Set<String> tokens = ConcurrentHashMap.newKeySet();
    public volatile Headers lastAuthorizedHeaders;

    private final Gson gson = new Gson();
    private final AtomicInteger jobIds = new AtomicInteger();
    private final List<Map<String, Object>> printers = Arrays.asList(
            printer("Office Printer", 1), printer("Lobby Printer", 2));
    private final Map<String, Integer> qrCodes = new ConcurrentHashMap<>();
    private final Map<Integer, Map<String, Object>> printOptions = new ConcurrentHashMap<>();
    private final HttpServer server;

    public PrintServerStub() throws IOException {
        permissions.put("OPEN_IN", true);
        permissions.put("PREVIEW", true);
        qrCodes.put("LOBBY-7", 2);
        printOptions.put(1, options(true, true));
        printOptions.put(2, options(false, false));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static Map<String, Object> printer(String name, int endpointId) {
        Map<String, Object> printer = new ConcurrentHashMap<>();
        printer.put("display_name", name);
        printer.put("endpoint_id", endpointId);
        printer.put("connection_type", "HOME_AND_ENTERPRISE");
        return printer;
    }

    private static Map<String, Object> options(boolean color, boolean finishing) {
        Map<String, Object> defaults = new ConcurrentHashMap<>();
        defaults.put("copies", 1);
        defaults.put("color", color);
        defaults.put("duplex", false);
        Map<String, Object> response = new ConcurrentHashMap<>();
        response.put("print_options", defaults);
        response.put("finishing_enabled", finishing);
        return response;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        byte[] body = IOUtils.toByteArray(exchange.getRequestBody());
        if (method.equals("POST") && path[0].equals("auth")) {
            signIn(exchange, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
            return;
        }
        if (method.equals("PUT") && path[0].equals("uploads")) {
            Job job = jobs.get(Integer.parseInt(path[1]));
            if (job == null || !("key=" + job.uploadKey).equals(exchange.getRequestURI().getQuery())) {
                send(exchange, 404, error("Unknown upload"));
                return;
            }
            job.document = body;
            send(exchange, 200, "{}");
            return;
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String token = authorization == null ? null : authorization.replaceFirst("^Bearer ", "");
        if (token == null || !tokens.contains(token)) {
            send(exchange, 401, error("Unauthorized"));
            return;
        }
        lastAuthorizedHeaders = exchange.getRequestHeaders();
        String route = method + " " + path[0];
        if (route.equals("DELETE auth")) {
            tokens.remove(token);
            send(exchange, 200, "{}");
        } else if (route.equals("GET permissions")) {
            send(exchange, 200, gson.toJson(permissions));
        } else if (route.equals("GET printers")) {
            send(exchange, 200, gson.toJson(printers));
        } else if (route.equals("GET qrcodes") && !qrCodes.containsKey(path[1])) {
            send(exchange, 404, error("Unknown printer code"));
        } else if (route.equals("GET qrcodes")) {
            int endpointId = qrCodes.get(path[1]);
            JsonObject result = new JsonObject();
            result.addProperty("name", (String) printers.get(endpointId - 1).get("display_name"));
            result.addProperty("endpoint_id", endpointId);
            send(exchange, 200, result.toString());
        } else if (route.equals("GET endpoints") && printOptions.containsKey(Integer.parseInt(path[1]))) {
            send(exchange, 200, gson.toJson(printOptions.get(Integer.parseInt(path[1]))));
        } else if (route.equals("POST print_jobs")) {
            createJob(exchange, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
        } else {
            send(exchange, 404, error("Not found: " + exchange.getRequestURI().getPath()));
        }
    }

    private void signIn(HttpExchange exchange, JsonObject authInfo) throws IOException {
        if (!authInfo.has("mdm_auth_key") || authInfo.get("mdm_auth_key").getAsString().isEmpty()) {
            send(exchange, 401, error("This device has no MDM auth key"));
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        JsonObject response = new JsonObject();
        response.addProperty("access_token", token);
        send(exchange, 200, response.toString());
    }

    private void createJob(HttpExchange exchange, JsonObject request) throws IOException {
        if (!request.has("endpoint_id") || !printOptions.containsKey(request.get("endpoint_id").getAsInt())) {
            send(exchange, 404, error("Unknown printer"));
            return;
        }
        int id = jobIds.incrementAndGet();
        Job job = new Job(request);
        jobs.put(id, job);
        JsonObject upload = new JsonObject();
        upload.addProperty("url", url() + "/uploads/" + id + "?key=" + job.uploadKey);
        JsonObject response = new JsonObject();
        response.addProperty("release_code", String.format("%06d", id));
        response.add("client_upload_document", upload);
        send(exchange, 200, response.toString());
    }

    private static String error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return error.toString();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
