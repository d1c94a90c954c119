/*
 * Stand-in for the conference server, which is outside this project: the check-in status, the two
 * check-in posts and the lead-retrieval licence calls that the app makes. Each presentation takes
 * check-ins up to the capacity given at the start; the licence calls are always refused.
 *
 * Run: java stubs/ConferenceServer.java <port, 0 for any free one> <capacity>
 * It prints "listening on http://localhost:<port>"; start the app with -Dserver.url set to that.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConferenceServer {
    private static final Map<String, Set<String>> checkIns = new HashMap<>();
    private static int capacity;

    public static void main(String[] args) throws Exception {
        capacity = Integer.parseInt(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/app/checkins/checkInDocking2018-01.asp", exchange -> {
            Map<String, String> query = query(exchange);
            int count = checkInsOf(query.get("presentationID")).size();
            answer(exchange, String.format("{\"preReg\":\"%d\",\"ofTotal\":\"%d\",\"status\":\"%s\"}",
                    count, capacity, count < capacity ? "Open" : "Full"));
        });
        server.createContext("/app/checkins/checkIn2019-01.asp", ConferenceServer::checkIn);
        server.createContext("/app/checkins/checkIn2021-01.asp", ConferenceServer::checkIn);
        server.createContext("/app/leads/", exchange -> answer(exchange,
                "{\"status\":\"0\",\"msg\":\"No lead-retrieval licence is available for this account.\"}"));
        server.start();
        System.out.println("listening on http://localhost:" + server.getAddress().getPort());
    }

    /** Checks the scanned code in to the presentation, or waitlists it when the presentation is full. */
    private static synchronized void checkIn(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> query = query(exchange);
        String code;
        try {
            code = new String(Base64.getDecoder().decode(query.getOrDefault("scanURL", "")), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException unreadable) {
            code = "";
        }
        Set<String> attendees = checkInsOf(query.get("presentationID"));
        if (code.isEmpty()) {
            answer(exchange, "{\"status\":\"0\",\"msg\":\"\"}");
        } else if (attendees.contains(code) || attendees.size() < capacity) {
            attendees.add(code);
            answer(exchange, String.format("{\"status\":\"1\",\"msg\":\"%s check-in %d of %d: you are checked in.\"}",
                    query.get("source"), attendees.size(), capacity));
        } else {
            answer(exchange, "{\"status\":\"0\",\"msg\":\"This session is full. You are on its waitlist.\"}");
        }
    }

    private static synchronized Set<String> checkInsOf(String presentationId) {
        return checkIns.computeIfAbsent(String.valueOf(presentationId), id -> new LinkedHashSet<>());
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void answer(HttpExchange exchange, String json) throws java.io.IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
