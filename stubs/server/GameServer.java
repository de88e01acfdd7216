/*
 * Serves every path from one synchronized handler. It takes parameters from the query plus a
 * url-encoded body, or from multipart parts (text as strings, file parts as bytes), then records
 * and prints them. It answers /apk/ paths with 64 KiB of zero bytes, /head/ paths already uploaded
 * with the stored image bytes, and all other paths with JSON from answer. Logins keep one platuid
 * per key in platUids, numbered by map size from 1000 with a v or f prefix, so the first login
 * gets v1000 or f1000. Uploaded heads stay in memory until the process ends.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the game's server: a small HTTP server on 127.0.0.1 that answers each of the SDK's
 * URLs (URLCenter) from what it is sent, in the JSON the SDK reads ("code" 1 for valid, else "code"
 * and "msg"). It prints each request it gets.
 * Run: java stubs/server/GameServer.java [port, default 8765] [latest version code, default 12000]
 */
public class GameServer {
    private final HttpServer server;
    private final int port;
    private final int latestVersion;
    private final Map<String, String> platUids = new HashMap<>();
    private final Map<String, byte[]> heads = new HashMap<>();
    /** Each request as "path params", in the order it came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public GameServer(int port, int latestVersion) throws IOException {
        this.port = port;
        this.latestVersion = latestVersion;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        GameServer gameServer = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765,
                args.length > 1 ? Integer.parseInt(args[1]) : 12000);
        gameServer.start();
        System.out.println("game server on http://127.0.0.1:" + gameServer.port);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, Object> params = type != null && type.startsWith("multipart/form-data")
                ? multipart(body, type.substring(type.indexOf("boundary=") + 9))
                : form(exchange.getRequestURI().getRawQuery() + "&" + new String(body, StandardCharsets.UTF_8));
        String line = exchange.getRequestMethod() + " " + path + " " + params;
        requests.add(path + " " + params);
        System.out.println(line);
        if (path.startsWith("/apk/")) {
            send(exchange, "application/vnd.android.package-archive", new byte[64 * 1024]);
        } else if (path.startsWith("/head/") && heads.containsKey(path)) {
            send(exchange, "image/jpeg", heads.get(path));
        } else {
            send(exchange, "application/json", answer(path, params).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String answer(String path, Map<String, Object> params) {
        switch (path) {
            case "/user/visitorlogin":
                return login(2, (String) params.get("driverid"), "v", "no driverid");
            case "/user/fblogin":
                return isEmpty(params.get("token")) ? refuse("empty token") : login(1, (String) params.get("trlid"), "f", "no trlid");
            case "/statistics/log":
            case "/statistics/update":
                return "{\"code\":1}";
            case "/game/update":
                return "{\"code\":1,\"version\":\"" + latestVersion + "\",\"url\":\"http://127.0.0.1:" + port
                        + "/apk/game-" + latestVersion + ".apk\"}";
            case "/user/uploadhead":
                if (!(params.get("file") instanceof byte[])) return refuse("no file");
                String head = "/head/" + params.get("uid") + ".jpg";
                heads.put(head, (byte[]) params.get("file"));
                return "{\"code\":1,\"url\":\"http://127.0.0.1:" + port + head + "\"}";
            case "/user/fbfriends":
                String data = String.valueOf(params.get("data"));
                return "{\"code\":1,\"count\":" + (data.contains("\"") ? data.split(",").length : 0) + "}";
            case "/ads/applist":
                return "{\"code\":1,\"list\":[]}";
            default:
                return "{\"code\":404,\"msg\":\"unknown url\"}";
        }
    }

    /** The same platuid again for the same key (device or Facebook user), a new ssid each time. */
    private String login(int plat, String key, String prefix, String refusal) {
        if (isEmpty(key)) return refuse(refusal);
        String platuid = platUids.computeIfAbsent(prefix + key, k -> prefix + (platUids.size() + 1000));
        return "{\"code\":1,\"plat\":" + plat + ",\"platuid\":\"" + platuid + "\",\"ssid\":\"" + UUID.randomUUID() + "\"}";
    }

    private static String refuse(String msg) {
        return "{\"code\":0,\"msg\":\"" + msg + "\"}";
    }

    private static boolean isEmpty(Object value) {
        return value == null || value.toString().isEmpty();
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, Object> form(String text) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** Text parts as strings, file parts as their bytes. */
    private static Map<String, Object> multipart(byte[] body, String boundary) {
        Map<String, Object> params = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) continue;
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headerEnd + 4, part.length() - 2);
            boolean file = part.substring(0, headerEnd).contains("filename=");
            params.put(name, file ? value.getBytes(StandardCharsets.ISO_8859_1)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return params;
    }
}
