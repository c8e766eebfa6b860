package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request: the params of its query and of its form body, merged. */
public class Request {
    public final StubServer server;
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();

    Request(StubServer server, HttpExchange ex) throws IOException {
        this.server = server;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        form(ex.getRequestURI().getRawQuery());
        form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void form(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** The param, or "" when it was not sent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** The user the param "token" names; answers 401 at once when the token is unknown. */
    public User user() {
        User u = server.byToken(params.get("token"));
        if (u == null) {
            throw new StubServer.Answer(StubServer.fail(401, "登录已失效，请重新登录"));
        }
        return u;
    }

    /** The param as a positive amount in yuan with at most two decimals; refuses with msg otherwise. */
    public double amount(String name, String msg) {
        String v = p(name);
        need(v.matches("\\d{1,9}(\\.\\d{1,2})?") && Double.parseDouble(v) > 0, msg);
        return Double.parseDouble(v);
    }

    /** Refuses the request with msg unless the condition holds. */
    public void need(boolean condition, String msg) {
        if (!condition) {
            throw new StubServer.Answer(StubServer.fail(msg));
        }
    }

    String brief() {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            String v = e.getValue();
            b.append(e.getKey()).append('=').append(v.length() > 40 ? v.substring(0, 40) + "..." : v).append(' ');
        }
        return b.toString().trim();
    }
}
