// Stand-in for the lab's PHP server, which can't be had here. It answers the app's POSTs to
// <host>/app/getcompany.php, getinfo.php, getsize.php and getuser.php on 127.0.0.1 from a plain text
// data file (stubs/lab-data.txt), with the JDK alone. Start it from the project's root with
//     java stubs/labserver/LabServer.java <port> [data file]
// and point SplashActivity.mainlinks at http://127.0.0.1:<port>/app/.
package labserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class LabServer {
    private final HttpServer server;
    private String version = "";
    private String size = "";
    private final List<String[]> companies = new ArrayList<>();
    /** branch + "|" + packet code -> result */
    private final Map<String, String> packets = new HashMap<>();

    /** Serves the records of data (lines as in lab-data.txt) on 127.0.0.1:port; port 0 takes a free one. */
    public LabServer(int port, List<String> data) throws IOException {
        for (String line : data) {
            String[] record = line.trim().split(" ", 2);
            if (record.length < 2) continue;
            String[] fields = record[1].split("\\|");
            switch (record[0]) {
                case "version": version = record[1]; break;
                case "size": size = record[1]; break;
                case "company": companies.add(fields); break;
                case "packet": packets.put(fields[0] + "|" + fields[1], fields[2]); break;
                default: break;
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app/", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], UTF_8), URLDecoder.decode(nameValue[1], UTF_8));
            }
        }
        int status = 200;
        String body;
        String time = form.get("key_time");
        if (time == null || !key(time).equals(form.get("key"))) {
            status = 403;
            body = "wrong key";
        } else {
            switch (exchange.getRequestURI().getPath().substring("/app/".length())) {
                case "getcompany.php": body = companiesJson(); break;
                case "getinfo.php": body = version; break;
                case "getsize.php": body = size; break;
                case "getuser.php": body = packets.getOrDefault(form.get("branch") + "|" + form.get("code"), ""); break;
                default: status = 404; body = "no such page";
            }
        }
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String companiesJson() {
        StringBuilder json = new StringBuilder("[");
        for (String[] company : companies) {
            if (json.length() > 1) json.append(',');
            json.append("{\"branch\":").append(quote(company[0])).append(",\"name\":").append(quote(company[1]))
                    .append(",\"phone\":").append(quote(company[2])).append(",\"address\":").append(quote(company[3]))
                    .append('}');
        }
        return json.append(']').toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    /** The key that belongs to key_time: the app makes it the same way (SplashActivity.apply_key_user). */
    static String key(String time) {
        String timeHash = sha1(time);
        String pass = sha1(sha1(time + timeHash));
        return sha1(pass + time + timeHash) + timeHash;
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/lab-data.txt");
        LabServer server = new LabServer(Integer.parseInt(args[0]), Files.readAllLines(data, UTF_8));
        System.out.println("Lab server stand-in on http://127.0.0.1:" + server.port() + "/app/");
    }
}
