/*
 * Replacement, on this machine, for the servers the SDK calls (they cannot be reached here):
 *  - the settings and content server (ads config, more-apps list, about-us and privacy pages), plain
 *    HTTP on the loopback port that res/raw/init.xml names; it serves the files in www/;
 *  - the anti-addiction service at www.aadhost.example, HTTPS on port 443: GET /aad_test.json
 *    answers its config from www/aad_test.json, POST /api/antiaddiction/check checks a real name
 *    and ID number.
 * The code's fixed host name is pointed here by -Djdk.net.hosts.file, and the client trusts the
 * self-signed certificate through -Djavax.net.ssl.trustStore (both made by build/resources.sh).
 *
 * Run: java stubs/server/ReplacementServer.java [httpPort] [httpsPort] [keystore] [wwwDir]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ReplacementServer {
    static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    static final String CHECK_DIGITS = "10X98765432";
    static final Pattern CHINESE_NAME = Pattern.compile("[\\u4e00-\\u9fa5]{2,}(·[\\u4e00-\\u9fa5]+)*");

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        String keystore = args.length > 2 ? args[2] : "target/server.jks";
        Path www = Paths.get(args.length > 3 ? args[3] : "stubs/server/www");
        InetAddress loopback = InetAddress.getLoopbackAddress();

        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", exchange -> serveFile(exchange, www));
        http.start();

        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
        https.createContext("/aad_test.json", exchange -> serveFile(exchange, www));
        https.createContext("/api/antiaddiction/check", ReplacementServer::check);
        https.start();
        System.out.println("replacement server: http://localhost:" + httpPort + "/ and https://www.aadhost.example:" + httpsPort + "/");
    }

    static SSLContext sslContext(String keystore) throws Exception {
        KeyStore store = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(keystore)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    static void serveFile(HttpExchange exchange, Path www) throws IOException {
        Path file = www.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(www) || !Files.isRegularFile(file)) {
            send(exchange, 404, "not found");
            return;
        }
        send(exchange, 200, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    /** Answers {"errcode":0,"data":{"result":{"status":N}}}: 0 for a Chinese name with a valid ID number. */
    static void check(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String name = field(body, "name");
        String id = field(body, "idNum");
        if (!"POST".equals(exchange.getRequestMethod()) || name == null || id == null) {
            send(exchange, 200, "{\"errcode\":1001,\"errmsg\":\"malformed request\"}");
            return;
        }
        int status = CHINESE_NAME.matcher(name).matches() && isValidId(id) ? 0 : 1;
        send(exchange, 200, "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"result\":{\"status\":" + status + "}}}");
    }

    static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    /** 18 characters: 17 digits with a real birth date and the weighted check character. */
    static boolean isValidId(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        try {
            LocalDate.parse(id.substring(6, 14), DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
        } catch (RuntimeException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * WEIGHTS[i];
        return Character.toUpperCase(id.charAt(17)) == CHECK_DIGITS.charAt(sum % 11);
    }

    static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", text.startsWith("{") ? "application/json; charset=utf-8" : "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
