/*
 * Stand-in for the app-list server that AppListLoader asks, which can't be had here: a small
 * JDK-only HTTP server. It reads the listings of each package name from a tab-separated data file
 * (apps.tsv beside it) and answers GET /<packageName>/<apiPath> with
 * {"privacy_link", "ac_link", "data": [{"application_name", "application_link", "icon_link"}]};
 * a package the file doesn't list gets 404. An empty field leaves its key out.
 *
 * Run alone: java stubs/server/applist/AppListServer.java [data file] [port] [api path]
 */
package applist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppListServer {
    private final HttpServer server;
    /**
     * The links and the app list of each package, kept as JSON pieces.
     */
    private final Map<String, String> links = new LinkedHashMap<>();
    private final Map<String, StringBuilder> apps = new LinkedHashMap<>();

    /**
     * Port 0 takes any free port of this machine's loopback address.
     */
    public AppListServer(Path data, int port, final String apiPath) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] f = line.split("\t", -1);
            if (line.startsWith("#") || f.length < 2) {
                continue;
            }
            if (f[1].equals("links")) {
                links.put(f[0], join(field("privacy_link", f, 2), field("ac_link", f, 3)));
            } else if (f[1].equals("app")) {
                StringBuilder list = apps.computeIfAbsent(f[0], k -> new StringBuilder());
                String entry = "{" + join(field("application_name", f, 2), field("application_link", f, 3),
                        field("icon_link", f, 4)) + "}";
                list.append(list.length() == 0 ? "" : ",").append(entry);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String[] parts = exchange.getRequestURI().getPath().split("/", 3);
                String pkg = parts.length == 3 && parts[2].equals(apiPath) ? parts[1] : null;
                if (pkg == null || !(links.containsKey(pkg) || apps.containsKey(pkg))) {
                    send(exchange, 404, "{\"error\":\"not listed\"}");
                    return;
                }
                StringBuilder list = apps.getOrDefault(pkg, new StringBuilder());
                send(exchange, 200, "{" + join(links.getOrDefault(pkg, ""), "\"data\":[" + list + "]") + "}");
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String join(String... pieces) {
        StringBuilder joined = new StringBuilder();
        for (String piece : pieces) {
            if (!piece.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : ",").append(piece);
            }
        }
        return joined.toString();
    }

    private static String field(String key, String[] fields, int index) {
        if (index >= fields.length || fields[index].isEmpty()) {
            return "";
        }
        return "\"" + key + "\":\"" + fields[index].replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/server/applist/apps.tsv");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        AppListServer server = new AppListServer(data, port, args.length > 2 ? args[2] : "apps.json");
        System.out.println("app-list stand-in on http://localhost:" + server.port() + "/");
    }
}
