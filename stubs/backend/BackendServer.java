package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the TV service's backend servers (config link list, ...): a small HTTP server on
 * this machine that answers the calls the app's Retrofit services make, from the data files in
 * stubs/data. In a data file, {base} stands for this server's own address, so the links it
 * hands out lead back to it.
 */
public final class BackendServer {

    private final HttpServer server;
    private final Path data;

    private BackendServer(HttpServer server, Path data) {
        this.server = server;
        this.data = data;
    }

    /** Starts the server on the loopback address; port 0 takes any free port. */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(http, Paths.get(System.getProperty("backend.data", "stubs/data")));
        http.createContext("/links", exchange -> backend.sendFile(exchange, "links.xml", "text/xml"));
        http.start();
        return backend;
    }

    /** This server's address, such as http://127.0.0.1:8089. */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void sendFile(HttpExchange exchange, String name, String type) throws IOException {
        String body = new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8);
        send(exchange, 200, type, body.replace("{base}", url()));
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend stand-in at " + backend.url());
    }
}
