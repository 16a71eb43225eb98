/*
 * Stand-in for the game's server, which cannot be had here: a small HTTP server on this machine,
 * at the port of the settings' base URL, holding in memory what the platform sends it. It verifies
 * login sids (each sid gets its openId), creates orders with their MD5 aliOrderSign and answers
 * their status (INIT until a test's own markPaid), keeps reports, and answers the goods list and
 * the red-dot count. Answers are JSON: {"data": …}, or a 4xx status with {"msg": …}.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameServer {
    /** The key the server signs orders with. */
    private static final String SIGN_KEY = "game-server-key";
    private static HttpServer server;
    private static final Map<String, String> openIds = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private static final AtomicInteger orderNumber = new AtomicInteger();
    /** Each report received, as sent. */
    public static final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    /** Unread system messages of each openId. */
    public static final Map<String, Integer> systemRed = new ConcurrentHashMap<>();

    /** Starts the server on this machine at the base URL's port, once. */
    public static synchronized void start(String baseUrl) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(baseUrl).getPort()), 0);
        server.createContext("/", GameServer::handle);
        server.start();
    }

    /** The order as the server holds it, with its sign and status, for the tests to read. */
    public static JSONObject order(String orderId) {
        return orders.get(orderId);
    }

    /** A test's own call: nothing else marks an order paid. */
    public static void markPaid(String orderId) throws JSONException {
        orders.get(orderId).put("status", "PAID");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            String query = exchange.getRequestURI().getRawQuery();
            String value = query == null ? "" : URLDecoder.decode(query.substring(query.indexOf('=') + 1), "UTF-8");
            answer = answer(exchange.getRequestURI().getPath(), request, value);
        } catch (IllegalArgumentException | JSONException e) {
            status = 400;
            answer = e.getMessage();
        } catch (IllegalStateException e) {
            status = 404;
            answer = e.getMessage();
        }
        byte[] bytes;
        try {
            bytes = new JSONObject().put(status == 200 ? "data" : "msg", answer).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** value is the query's one parameter, where there is one. */
    private static Object answer(String path, JSONObject request, String value) throws JSONException {
        switch (path) {
            case "/login/verify":
                String sid = request.optString("sid");
                require(!sid.isEmpty(), "sid is empty");
                return openIds.computeIfAbsent(sid, s -> "uc-" + UUID.nameUUIDFromBytes(s.getBytes(StandardCharsets.UTF_8)));
            case "/order/create":
                return createOrder(request);
            case "/order/check":
                JSONObject order = orders.get(value);
                if (order == null) {
                    throw new IllegalStateException("no order " + value);
                }
                return order.getString("status");
            case "/report":
                reports.add(request);
                return "ok";
            case "/goods":
                return new JSONArray()
                        .put(new JSONObject().put("itemId", "gem_1").put("itemName", "Gems").put("price", 6))
                        .put(new JSONObject().put("itemId", "gem_5").put("itemName", "Gem chest").put("price", 30));
            case "/system/red":
                return systemRed.getOrDefault(value, 0);
            default:
                throw new IllegalStateException("no such path " + path);
        }
    }

    private static JSONObject createOrder(JSONObject request) throws JSONException {
        String openId = request.optString("openId");
        int price = request.optInt("price");
        int quantity = request.optInt("quantity");
        require(!openId.isEmpty(), "no openId: log in first");
        require(price > 0 && quantity > 0, "price and quantity must be above 0");
        String orderId = "P" + orderNumber.incrementAndGet();
        String amount = String.format(Locale.US, "%.2f", (double) price);
        JSONObject order = new JSONObject(request.toString())
                .put("orderId", orderId).put("amount", amount).put("status", "INIT")
                .put("aliOrderSign", md5("accountId=" + openId + "amount=" + amount + "cpOrderId=" + orderId + SIGN_KEY));
        orders.put(orderId, order);
        return order;
    }

    private static void require(boolean ok, String msg) {
        if (!ok) {
            throw new IllegalArgumentException(msg);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
