// Stand-in for the app's own server, which can't be had here. It answers the calls of the app's service
// interface (network/ApiService) as form posts, with {"status", "message", "data"}, keeping its state in
// memory; its ad ids come from stubs/server/settings.properties and its redeem codes from
// stubs/server/redeem_codes.csv. Run it from the project's root: java stubs/server/appserver/AppServer.java
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

public class AppServer {

    public static class User {
        public final String id;
        public final String name;
        public final String deviceId;
        public int points;
        public boolean noAds;
        public boolean tokenRedeemed;

        public User(String id, String name, String deviceId) {
            this.id = id;
            this.name = name;
            this.deviceId = deviceId;
        }
    }

    public static class RedeemCode {
        public final String id;
        public final String code;
        public final int points;
        public boolean used;
        public final Set<String> clickedBy = new HashSet<>();

        RedeemCode(String id, String code, int points) {
            this.id = id;
            this.code = code;
            this.points = points;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, RedeemCode> codes = new LinkedHashMap<>();
    public final List<String[]> noAdsPurchases = new ArrayList<>();
    private final Properties settings = new Properties();
    private HttpServer http;

    public static AppServer start() throws IOException {
        AppServer server = new AppServer();
        try (FileReader reader = new FileReader("stubs/server/settings.properties")) {
            server.settings.load(reader);
        }
        List<String> lines = Files.readAllLines(Paths.get("stubs/server/redeem_codes.csv"));
        for (String line : lines.subList(1, lines.size())) {
            String[] fields = line.split(",");
            server.codes.put(fields[0], new RedeemCode(fields[0], fields[1], Integer.parseInt(fields[2])));
        }
        int port = Integer.parseInt(server.settings.getProperty("port"));
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("App server stand-in listening on 127.0.0.1");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        String answer = answer(exchange.getRequestURI().getPath().substring(1), form);
        byte[] bytes = (answer == null ? "{}" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String answer(String call, Map<String, String> form) {
        User user = users.get(form.getOrDefault("user_id", ""));
        switch (call) {
            case "register": {
                String name = form.getOrDefault("name", "").trim();
                if (name.isEmpty()) {
                    return reply(false, "Name is required.", "null");
                }
                String deviceId = form.getOrDefault("device_id", "");
                User found = users.values().stream().filter(u -> u.deviceId.equals(deviceId)).findFirst()
                        .orElse(null);
                if (found == null) {
                    found = new User(String.valueOf(users.size() + 1), name, deviceId);
                    users.put(found.id, found);
                }
                return reply(true, "Registered.", "{\"user_id\":" + quote(found.id) + "}");
            }
            case "get_ads_details": {
                boolean noAds = user != null && user.noAds;
                return reply(true, "Ad details.", "{\"startappid\":" + quote(settings.getProperty("startappid"))
                        + ",\"ironsrcid\":" + quote(settings.getProperty("ironsrcid"))
                        + ",\"chromurl\":" + quote(settings.getProperty("chromurl"))
                        + ",\"no_ads_subscription\":" + (noAds ? 1 : 0)
                        + ",\"token_subscription_status\":" + (user != null && user.tokenRedeemed ? 1 : 0)
                        + ",\"ads_setting\":" + (noAds ? 1 : 0) + "}");
            }
            case "get_top_scorers":
                return reply(true, "Top scorers.", users.values().stream()
                        .sorted(Comparator.comparingInt((User u) -> u.points).reversed())
                        .map(u -> "{\"user_name\":" + quote(u.name) + ",\"score\":" + quote(String.valueOf(u.points)) + "}")
                        .collect(Collectors.joining(",", "[", "]")));
            case "notification_clicked": {
                RedeemCode code = codes.get(form.getOrDefault("redeem_code_id", ""));
                if (code == null) {
                    return reply(false, "Unknown redeem code.", "null");
                }
                code.clickedBy.add(form.getOrDefault("user_id", ""));
                return reply(true, "Notification click recorded.", "null");
            }
            case "get_token": {
                if (user == null) {
                    return reply(false, "Unknown user.", "null");
                }
                RedeemCode code = codes.values().stream()
                        .filter(c -> c.code.equals(form.getOrDefault("redeem_code", ""))).findFirst().orElse(null);
                if (code == null) {
                    return reply(false, "Invalid code.", "null");
                }
                if (code.used) {
                    return reply(false, "Code already used.", "null");
                }
                code.used = true;
                user.points += code.points;
                user.tokenRedeemed = true;
                return reply(true, "You got " + code.points + " points.", "null");
            }
            case "save_no_ads_subscription":
                if (user == null) {
                    return reply(false, "Unknown user.", "null");
                }
                noAdsPurchases.add(new String[]{user.id, form.get("no_ads_transaction_id"),
                        form.get("no_ads_inapp_product_id")});
                user.noAds = true;
                return reply(true, "Ads removed.", "null");
            default:
                return null;
        }
    }

    private static String reply(boolean status, String message, String data) {
        return "{\"status\":\"" + status + "\",\"message\":" + quote(message) + ",\"data\":" + data + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
