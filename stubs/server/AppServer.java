/*
 * Stand-in for the app's own server, which can't be had here: plain JDK HTTP on 127.0.0.1.
 * GET /app/appMenu answers with appmenu.json beside this file, its urls made absolute against
 * this server's address; POST /app/log records the posted form, decoded, in logs.
 * Run it from the project's root: java stubs/server/AppServer.java PORT
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppServer {
    public final List<String> logs = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public AppServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/appMenu", exchange -> {
            String menu = new String(Files.readAllBytes(Paths.get("stubs/server/appmenu.json")), StandardCharsets.UTF_8);
            answer(exchange, menu.replace("\"url\": \"/", "\"url\": \"" + url() + "/"));
        });
        server.createContext("/app/log", exchange -> {
            logs.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8));
            answer(exchange, "{\"status\":\"ok\"}");
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("listening on " + new AppServer(Integer.parseInt(args[0])).url());
    }
}
