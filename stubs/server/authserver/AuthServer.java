// Stand-in for the SDK's auth server (the real one can't be had here): a tiny JDK-only
// HTTP server on 127.0.0.1 answering getOperatorByAppIdV2 from the apps in apps.tsv
// (checking the 4x-MD5 sign) and accepting logPut uploads, which it keeps but cannot decrypt.
// Run: java stubs/server/authserver/AuthServer.java [port] [appsFile]
package authserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class AuthServer {
    private record App(String secret, String clientId, String clientSecret, String userId,
                       List<String> operatorTypes, boolean tripleNet) {}

    private static final Pattern DATA_FIELD = Pattern.compile("\"data\"\\s*:");

    private final Map<String, App> apps;
    private final List<String> logs = new ArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private AuthServer(int port, Map<String, App> apps) throws IOException {
        this.apps = apps;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "auth-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        AuthServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
                args.length > 1 ? args[1] : "stubs/server/apps.tsv");
        System.out.println("auth stand-in listening on http://127.0.0.1:" + s.port());
    }

    public static AuthServer start(int port, String appsFile) throws IOException {
        AuthServer s = new AuthServer(port, loadApps(appsFile));
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public List<String> logs() {
        synchronized (logs) {
            return List.copyOf(logs);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private static Map<String, App> loadApps(String file) throws IOException {
        Map<String, App> apps = new HashMap<>();
        for (String line : Files.readAllLines(Path.of(file), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (line.isBlank() || line.startsWith("#") || f[0].equals("appId")) {
                continue;
            }
            if (f.length < 7) {
                throw new IOException("bad line in " + file + ": " + line);
            }
            apps.put(f[0].trim(), new App(f[1].trim(), f[2].trim(), f[3].trim(), f[4].trim(),
                    List.of(f[5].trim().split("\\s*,\\s*")), Boolean.parseBoolean(f[6].trim())));
        }
        return apps;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String path = ex.getRequestURI().getPath();
            boolean known = path.equals("/oauth-api/oauth/getOperatorByAppIdV2")
                    || path.equals("/oauth-api/oauth/sdk/logPut");
            if (!known) {
                reply(ex, 404, "{\"code\":\"404\",\"msg\":\"not found\"}");
            } else if (!ex.getRequestMethod().equals("POST")) {
                ex.getResponseHeaders().set("Allow", "POST");
                reply(ex, 405, "{\"code\":\"405\",\"msg\":\"method not allowed\"}");
            } else if (path.endsWith("/logPut")) {
                reply(ex, 200, logPut(body));
            } else {
                reply(ex, 200, getOperator(body));
            }
        }
    }

    private String getOperator(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && eq < pair.length() - 1) { // empty values count as missing
                form.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        String appId = form.get("appId");
        String type = form.get("operatorType");
        String sign = form.get("sign");
        if (appId == null || type == null || sign == null) {
            return "{\"code\":\"400\",\"msg\":\"missing appId, operatorType or sign\"}";
        }
        App app = apps.get(appId);
        if (app == null) {
            return "{\"code\":\"401\",\"msg\":\"unknown appId\"}";
        }
        String expected = appId + type + app.secret();
        for (int i = 0; i < 4; i++) {
            expected = md5(expected);
        }
        if (!expected.equalsIgnoreCase(sign)) {
            return "{\"code\":\"402\",\"msg\":\"sign mismatch\"}";
        }
        String answered = app.operatorTypes().contains(type) ? type : app.operatorTypes().get(0);
        return "{\"code\":\"200\",\"msg\":\"success\",\"data\":{\"clientId\":" + json(app.clientId())
                + ",\"clientSecret\":" + json(app.clientSecret()) + ",\"userId\":" + json(app.userId())
                + ",\"operatorType\":" + json(answered)
                + ",\"mobileTripleNet\":" + json(String.valueOf(app.tripleNet())) + "}}";
    }

    private String logPut(String body) throws IOException {
        if (!DATA_FIELD.matcher(body).find()) {
            return "{\"code\":\"400\",\"msg\":\"missing data\"}";
        }
        synchronized (logs) {
            logs.add(body);
            String logFile = System.getProperty("authserver.logFile");
            if (logFile != null) {
                Files.writeString(Path.of(logFile), body.replaceAll("[\r\n]+", " ") + "\n",
                        StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
        }
        return "{\"code\":\"200\",\"msg\":\"success\"}";
    }

    private static void reply(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String json(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                default -> sb.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
        }
        return sb.append('"').toString();
    }
}
