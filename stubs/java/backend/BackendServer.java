/*
 * Serves the app's member endpoints from memory and listens only on 127.0.0.1. Each endpoint call
 * runs one at a time under a lock on the shared store. A request body is read only for its first
 * uploaded file part, so values sent as body form fields rather than in the URL query never reach
 * an endpoint.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement of the app's backend API: a small working stand-in for the member endpoints the app
 * calls under /api/ (account and security, profile, messages, fans, cities, categories and
 * merchants, collections, gold and silver beans, recharge, payment, withdrawal, scores), built on
 * the JDK's HttpServer and Gson with its state in memory, seeded from /backend/seed.json on the
 * class path. Every answer is HTTP 200 with a JSON object carrying success, msg, scode and sdbnull;
 * seed pictures and uploaded avatars are served under /files/.
 */
public class BackendServer {

    /** One endpoint: the query parameters (and the uploaded file of a multipart POST) to an answer. */
    interface Api {
        Map<String, Object> call(Map<String, String> q, Upload file);
    }

    static final class Upload {
        final String fileName;
        final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    private final Store store = new Store();
    private final Map<String, Api> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private BackendServer(int port) throws IOException {
        new Accounts(store).routes(routes);
        new Catalog(store).routes(routes);
        new Money(store).routes(routes);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        store.filesUrl = "http://127.0.0.1:" + port() + "/files/";
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (Boolean.getBoolean("backend.offline")) {
                // setting backend.offline=true: the service is unreachable, every call fails with HTTP 503
                send(ex, 503, "text/plain", new byte[0]);
                return;
            }
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Api api = path.startsWith("/api/") ? routes.get(path.substring("/api/".length()).trim()) : null;
            if (api == null) {
                send(ex, 404, "application/json; charset=utf-8", gson.toJson(Store.fail("no such endpoint: " + path)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Upload file = upload(ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
            Map<String, Object> answer;
            synchronized (store) {
                answer = api.call(q, file);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(Store.fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (store) {
            data = store.files.get(name);
        }
        if (data == null && !name.contains("..")) {
            InputStream in = BackendServer.class.getResourceAsStream("/backend/files/" + name);
            if (in != null) data = readAll(in);
        }
        if (data == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    /** The first part with a filename of a multipart/form-data body, or null. */
    private static Upload upload(String contentType, byte[] body) {
        if (contentType == null || !contentType.startsWith("multipart/") || !contentType.contains("boundary=")) return null;
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf("--" + boundary);
        while (at >= 0) {
            int headersEnd = text.indexOf("\r\n\r\n", at);
            if (headersEnd < 0) return null;
            String headers = new String(body, at, headersEnd - at, StandardCharsets.UTF_8);
            int end = text.indexOf(new String(delimiter, StandardCharsets.ISO_8859_1), headersEnd);
            if (end < 0) return null;
            int fn = headers.indexOf("filename=\"");
            if (fn >= 0) {
                String fileName = headers.substring(fn + 10, headers.indexOf('"', fn + 10));
                byte[] data = new byte[end - headersEnd - 4];
                System.arraycopy(body, headersEnd + 4, data, 0, data.length);
                return new Upload(fileName, data);
            }
            at = end + 2;
        }
        return null;
    }
}
