package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Stands in for the app's backend: a small in-process HTTP server on 127.0.0.1. Each area class
 * adds its routes in register(); replies are {"return": code, "msg": text, "data": ...} as JSON.
 */
public class StubServer {

    /** A route: takes the request, returns the reply object (written as JSON, or a Raw as is). */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** A reply that is not JSON: a page, a file, an image. */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        public Raw(String type, String text) {
            this(type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Thrown by a handler to answer at once with the reply it carries (401, a refusal). */
    public static class Answer extends RuntimeException {
        final Object reply;

        public Answer(Object reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> areas = new ConcurrentHashMap<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private volatile boolean paid;
    private int orders;
    /** Every request as "METHOD /path", in order, for tests to check what the app called. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        // The areas, one line each.
        UserApi.register(this);
        ProfitApi.register(this);
        IndexApi.register(this);
        BankApi.register(this);
        PasswordApi.register(this);
        PlanApi.register(this);
        BillApi.register(this);
        PromoApi.register(this);
        VipApi.register(this);
        LuoDiApi.register(this);
        CollectApi.register(this);
    }

    public static StubServer start() {
        try {
            StubServer s = new StubServer();
            s.http.start();
            log("started at " + s.url());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- routing ----

    /** Adds a route; a path ending in "/" serves every path under it. */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** Keeps an area's state object, for tests and other areas to reach through area(). */
    public <T> T add(T area) {
        areas.put(area.getClass(), area);
        return area;
    }

    public <T> T area(Class<T> type) {
        return type.cast(areas.get(type));
    }

    public IndexApi index() {
        return area(IndexApi.class);
    }

    private Handler find(String path) {
        Handler h = routes.get(path);
        for (int i = path.lastIndexOf('/'); h == null && i >= 0; i = path.lastIndexOf('/', i - 1)) {
            h = routes.get(path.substring(0, i + 1));
        }
        return h;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object reply;
        String path = ex.getRequestURI().getPath();
        try {
            Request r = new Request(this, ex);
            calls.add(r.method + " " + path);
            log(r.method + " " + path + " " + r.brief());
            Handler h = find(path);
            if (h == null) {
                status = 404;
                reply = fail(404, "no such endpoint: " + path);
            } else {
                synchronized (this) {
                    reply = h.handle(r);
                }
            }
        } catch (Answer a) {
            reply = a.reply;
        } catch (Exception e) {
            status = 500;
            reply = fail(500, "server error: " + e);
            e.printStackTrace(System.out);
        }
        Raw raw;
        if (reply instanceof Raw) {
            raw = (Raw) reply;
        } else {
            String json = GSON.toJson(reply);
            log("  -> " + json);
            raw = new Raw("application/json", json);
        }
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(status, raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body);
        }
    }

    static void log(String line) {
        System.out.println("[stubserver] " + (line.length() > 400 ? line.substring(0, 400) + "..." : line));
    }

    // ---- replies ----

    public static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("return", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> ok(Object data) {
        return reply(0, "成功", data);
    }

    public static Map<String, Object> ok(String msg, Object data) {
        return reply(0, msg, data);
    }

    public static Map<String, Object> fail(String msg) {
        return reply(1, msg, null);
    }

    public static Map<String, Object> fail(int code, String msg) {
        return reply(code, msg, null);
    }

    /** A map from alternating keys and values, for reply data. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Reads stubs/server/data/NAME.json (relative to the working directory). */
    public static JsonObject data(String name) {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/data", name + ".json"), StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- values the areas share: dates, order numbers, money, pages ----

    /** The time now as the replies give it. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A new order number: the prefix, the time to the second and a running number. */
    synchronized String orderId(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orders % 10000);
    }

    /** A random hex id, for what a channel hands back to the app to name a step. */
    static String randomId() {
        return Long.toHexString(RANDOM.nextLong());
    }

    /** Rounded to cents, half up. */
    static double round(double x) {
        return BigDecimal.valueOf(x).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Yuan with two decimals, as the replies give amounts. */
    static String money(double x) {
        return String.format(Locale.ROOT, "%.2f", x);
    }

    /** The page of ten items with that index (from 0); empty past the end. */
    static <T> List<T> page(List<T> all, int index) {
        int from = Math.min(index * 10, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + 10, all.size())));
    }

    // ---- users, tokens, SMS codes ----

    public synchronized User addUser(String phone, String password, User inviter) {
        User u = new User(users.size() + 1, phone, password, inviter);
        users.put(phone, u);
        return u;
    }

    /** A registered user for tests that start past the sign-up. */
    public User addUser(String phone, String password) {
        return addUser(phone, password, null);
    }

    public User user(String phone) {
        return users.get(phone);
    }

    public Collection<User> users() {
        return users.values();
    }

    /** A new token for the user (a test can put it in the app's prefs to start logged in). */
    public String login(User u) {
        String t = randomId() + randomId();
        tokens.put(t, u);
        return t;
    }

    public User byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public void forget(String token) {
        tokens.remove(token);
    }

    /** "Sends" a new 6-digit SMS code to the phone: keeps it and prints it to the log. */
    public String sendCode(String phone) {
        // Nothing is sent to the phone here: the code is only kept in memory and printed to the
        // log, and a test reads it back with lastCode.
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone, code);
        log("SMS to " + phone + ": code " + code);
        return code;
    }

    public String lastCode(String phone) {
        return codes.get(phone);
    }

    /** True when the code is the one last sent to the phone; a right code is used up. */
    public boolean useCode(String phone, String code) {
        return code != null && !code.isEmpty() && codes.remove(phone, code);
    }

    // ---- billing: every payment-channel call answers unpaid unless a test set it paid ----

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** A payment-channel call: does its work and answers with it only when paid, else refuses. */
    public Object bill(Supplier<Object> paidWork) {
        log("billing call: " + (paid ? "paid" : "unpaid"));
        return paid ? paidWork.get() : fail("支付未完成");
    }
}
