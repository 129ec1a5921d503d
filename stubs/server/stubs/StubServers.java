// Stand-in servers for the hosts the app talks to, which can't be reached here: the news feed
// (push-en.news-portal.example), the live TV API (www.video-portal.example), Google's directions
// API (maps.googleapis.com) and the files of the push host (push-api.news.example: ad banners,
// images). They serve the data files in stubs/data on 127.0.0.1, HTTP on port 80 and HTTPS on
// 443 with the certificate build-res.sh makes; stubs/hosts points the app's hosts at them.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class StubServers {

    /** The folder of the data files; a test may point it at a copy it edits. */
    public static File dataDir = new File(System.getProperty("stubs.data", "stubs/data"));

    private static HttpServer http;

    private StubServers() {
    }

    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/json-feed.php", json(NewsFeed::answer));
            server.createContext("/livetv/api.php", json(LiveTvApi::answer));
            server.createContext("/maps/api/directions/json", json(Directions::answer));
            server.createContext("/", StubServers::sendFile);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
    }

    interface Answer {
        JSONObject answer(Map<String, String> params) throws Exception;
    }

    /** Answers with the JSON the answer gives, or with 500 and the error. */
    private static HttpHandler json(Answer answer) {
        return exchange -> {
            byte[] error;
            try {
                send(exchange, answer.answer(params(exchange)));
                return;
            } catch (Exception e) {
                error = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            reply(exchange, 500, error);
        };
    }

    static JSONObject readJson(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "stubpass").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/stubs.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    /** The query's parameters and, for a POST, the form's. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String part : ((query == null ? "" : query) + "&" + form).split("&")) {
            int equals = part.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(part.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, JSONObject answer) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Files under stubs/data/files, by their path. */
    private static void sendFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(new File(dataDir, "files"), path);
        if (path.contains("..") || !file.isFile()) {
            reply(exchange, 404, new byte[0]);
            return;
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html" : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        reply(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
