package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Stand-in for the TV service's backend servers (config link list, login, OTP, registration,
 * password reset, sign-on, metadata, highlights, bookmarks, preferences, ads, inbox token): a small
 * HTTP server on this machine that answers the calls the app's Retrofit services make, from the
 * data files in stubs/data. In a data file, {base} stands for this server's own address, so the
 * links it hands out lead back to it. This class routes each call by its path to the area that
 * answers it; an unknown path is a 404.
 *
 * It speaks plain HTTP/1.1 on a loopback socket, one request per connection, rather than through
 * com.sun.net.httpserver: the app sends the metadata filters of its @Url paths with raw { and }
 * (OkHttp leaves them as they are), which that server refuses (400) before any handler sees them.
 */
public final class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "backend-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private final Path data;
    private final AccountBackend account;
    private final SignonBackend signon;
    private final MetadataBackend metadata;
    private final UserDataBackend userData;

    private BackendServer(ServerSocket socket, Path data) throws IOException {
        this.socket = socket;
        this.data = data;
        this.account = new AccountBackend(this);
        this.signon = new SignonBackend(account);
        this.metadata = new MetadataBackend(this);
        this.userData = new UserDataBackend(this, account, signon);
    }

    /** Starts the server on the loopback address; port 0 takes any free port. */
    public static BackendServer start(int port) throws IOException {
        ServerSocket socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        BackendServer backend;
        try {
            backend = new BackendServer(socket, Paths.get(System.getProperty("backend.data", "stubs/data")));
        } catch (IOException | RuntimeException e) {
            socket.close();
            throw e;
        }
        // not a daemon: like any server, it keeps the JVM running until stop()
        new Thread(backend::accept, "backend-stand-in-accept").start();
        return backend;
    }

    /** This server's address, such as http://127.0.0.1:8089. */
    public String url() {
        return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        workers.shutdownNow();
    }

    /** The last OTP code this server issued for the e-mail, phone or id as the app sent it (login or password reset), or null. */
    public String otpFor(String emailOrPhone) {
        return account.lastCode(emailOrPhone);
    }

    /** The push tokens stored by Inbox/SetDeviceID, by the user's first id (Fid). */
    public Map<String, String> pushTokens() {
        return userData.pushTokens;
    }

    /** The wv_general and wv_fmxposter reports received, each its query parameters plus "report" (the report's name). */
    public List<Map<String, String>> reports() {
        return userData.reports;
    }

    /**
     * A test-only call, reached by no request, setting or data file: from now on, for the rest of
     * this server's life, the account's acquired-content list holds the purchased item (with an
     * expiryDate 30 days after this call, as the app reads a purchase's end), a product
     * id of the metadata (a pack such as PKG_KIDS acquires each of its titles, a title's own TVOD
     * product that title alone). The DRM licence call still refuses.
     */
    public void acquire(String accountUid, String purchasedItem) {
        signon.acquire(accountUid, purchasedItem);
    }

    /** The bookmark the vault holds for the account and content, as GET answers it, or null. */
    public Map<String, Object> bookmark(String accountUid, String contentId) {
        return userData.bookmarks.get(accountUid + "/" + contentId);
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                workers.execute(() -> serve(client));
            } catch (IOException | RejectedExecutionException e) {
                return; // stopped
            }
        }
    }

    /** Reads one request, answers it and closes the connection. */
    private void serve(Socket client) {
        try (Socket connection = client) {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            String[] requestLine = line(in).split(" ");
            if (requestLine.length < 2) {
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                int colon = header.indexOf(':');
                if (colon > 0) {
                    headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
                }
            }
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                connection.getOutputStream().write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            }
            byte[] body = body(in, headers);
            Reply reply;
            try {
                reply = route(new Call(requestLine[0], requestLine[1], body));
            } catch (IOException | RuntimeException e) {
                reply = new Reply(500, "text/plain", String.valueOf(e));
            }
            if (reply == null) {
                reply = new Reply(404, "text/plain", "");
            }
            String head = "HTTP/1.1 " + reply.status + " " + reason(reply.status) + "\r\n"
                    + "Content-Type: " + reply.type + "\r\n"
                    + "Content-Length: " + reply.body.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            OutputStream out = connection.getOutputStream();
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply.body);
            out.flush();
        } catch (IOException e) {
            // the client went away
        }
    }

    /** One line of the request head, without its line end; "" at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** The request body: Content-Length bytes, or the chunks of a chunked body. */
    private static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int size = Integer.parseInt(line(in).split(";")[0].trim(), 16); size > 0;
                    size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) {
                body.write(in.readNBytes(size));
                line(in);
            }
            while (!line(in).isEmpty()) {
                continue; // the trailers, not used
            }
            return body.toByteArray();
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length));
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 401: return "Unauthorized";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            default: return "Internal Server Error";
        }
    }

    private Reply route(Call call) throws IOException {
        String path = call.path;
        if (path.equals("/links")) {
            return file("links.xml");
        } else if (path.equals("/app/uploads/version.txt")) {
            return file("version.txt");
        } else if (path.startsWith("/files/")) {
            // the API's own data (users.json, ...) is answered through its endpoints only
            String name = path.substring("/files/".length());
            return name.endsWith(".json") ? null : file(name);
        } else if (path.startsWith("/api/AcmeID/")) {
            return account.session(after(path, "/api/AcmeID/"), call.json());
        } else if (path.startsWith("/rest/AcmeID/")) {
            return account.session(after(path, "/rest/AcmeID/"), call.json());
        } else if (path.startsWith("/api/")) {
            return account.api(after(path, "/api/"), call.json());
        } else if (path.startsWith("/signin/")) {
            return account.form(after(path, "/signin/"), call.form());
        } else if (path.startsWith("/qsp/gateway/http/js/")) {
            return signon.qsp(after(path, "/qsp/gateway/http/js/"), call.query);
        } else if (path.equals("/adaptor/hue-gateway/gateway/http/js/acquiredContentListService/getByAccountUID")) {
            return signon.acquiredContent(call.query);
        } else if (path.startsWith("/metadata/delivery/GLOBAL/")) {
            return metadata.answer(after(path, "/metadata/delivery/GLOBAL/"), call.query);
        } else if (path.startsWith("/useractivityvault/v1/clientdata/account/")) {
            return userData.bookmark(call.method, after(path, "/useractivityvault/v1/clientdata/account/"), call.query, call.json());
        } else if (path.equals("/videoads/GetVideoAdsURL")) {
            return userData.videoAds(call.query);
        } else if (path.startsWith("/globalapp/")) {
            return userData.report(after(path, "/globalapp/"), call.query);
        } else if (path.equals("/selfcare/") || path.equals("/selfcare")) {
            return userData.selfCare(call.json());
        } else if (path.equals("/ApiRest/Inbox/SetDeviceID")) {
            return userData.setDeviceId(call.json());
        } else if (path.equals("/channels") || path.equals("/videos")) {
            return userData.dailymotion(path.substring(1), call.query);
        } else if (path.startsWith("/images/")) {
            return userData.image(after(path, "/images/"));
        }
        return null;
    }

    /** A query's whole number, or the given value where it is absent or not a number. */
    static int number(String text, int absent) {
        return text == null || !text.matches("\\d+") ? absent : Integer.parseInt(text);
    }

    private static String after(String path, String prefix) {
        return path.substring(prefix.length());
    }

    /** A data file as it is answered: {base} replaced by this server's address; null when it is not there. */
    String text(String name) throws IOException {
        Path file = data.resolve(name).normalize();
        if (!file.startsWith(data) || !Files.isRegularFile(file)) {
            return null;
        }
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{base}", url());
    }

    JsonElement json(String name) throws IOException {
        return JsonParser.parseString(text(name));
    }

    private Reply file(String name) throws IOException {
        String body = text(name);
        if (body == null) {
            return null;
        }
        String type = name.endsWith(".xml") ? "text/xml" : "text/plain";
        return new Reply(200, type, body);
    }

    /** One request: its method, decoded path, query parameters and body. */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> query;
        final String body;

        Call(String method, String target, byte[] body) {
            int question = target.indexOf('?');
            String rawPath = question < 0 ? target : target.substring(0, question);
            this.method = method;
            this.path = URLDecoder.decode(rawPath.replace("+", "%2B"), StandardCharsets.UTF_8);
            this.query = decode(question < 0 ? null : target.substring(question + 1));
            this.body = new String(body, StandardCharsets.UTF_8);
        }

        Map<String, String> form() {
            return decode(body);
        }

        JsonObject json() {
            JsonElement parsed = body.isEmpty() ? null : JsonParser.parseString(body);
            return parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }

        /** name=value pairs joined by &amp;, URL-encoded; a name given twice keeps its first value. */
        static Map<String, String> decode(String raw) {
            Map<String, String> values = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return values;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return values;
        }
    }

    /** An answer: status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, String body) {
            this(status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(Object value) {
            return new Reply(200, "application/json", value instanceof String ? (String) value : GSON.toJson(value));
        }

        static Reply xml(String body) {
            return new Reply(200, "text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + body);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend stand-in at " + backend.url());
    }
}
