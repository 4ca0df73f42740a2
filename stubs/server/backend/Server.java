// Part of the replacement of the app's backend: the HTTP server, its routes, the sign check and the sessions.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server {

    /** Each area of the backend registers its handlers here. */
    static final List<Consumer<Server>> AREAS = List.of(
            SystemApi::register,
            MessageApi::register,
            ServiceApi::register,
            AccountApi::register,
            ProfileApi::register,
            ShopApi::register,
            OrderApi::register,
            ForumApi::register,
            PayApi::register,
            RobApi::register
    );

    /** Answers a request: an envelope or other JSON value, or a {@link Reply} for a plain route. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A plain (non-JSON) answer. */
    public record Reply(int status, String type, byte[] body) {
        public static Reply html(String html) {
            return new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    static final Set<String> UNSIGNED = Set.of("sign", "VersionCode", "DeviceType", "Devicetoken", "time", "userkey");
    static final Pattern LIST = Pattern.compile("(.+)\\[(\\d{1,6})\\]");
    static final Pattern FILE_NAME = Pattern.compile("[\\w-]+(\\.\\w+)*");

    public final Db db = new Db();
    final Path uploads;
    private final HttpServer http;
    private final Map<String, Handler> api = new HashMap<>();
    private final Set<String> needLogin = new HashSet<>();
    private final Map<String, Handler> admin = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static Server start(int port) throws IOException {
        Server s = new Server(port);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws Exception {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8931);
        System.out.println("Backend replacement at " + s.url());
        Thread.currentThread().join();
    }

    private Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::serve);
        uploads = Files.createTempDirectory("uploads");
        route("/uploads/", r -> FILE_NAME.matcher(r.name()).matches() && Files.isRegularFile(uploads.resolve(r.name()))
                ? file(r.name(), Files.readAllBytes(uploads.resolve(r.name()))) : null);
        // the seed's pictures and the update package that its version names
        for (String dir : List.of("images", "download")) {
            route("/" + dir + "/", r -> {
                try (InputStream in = FILE_NAME.matcher(r.name()).matches() ? Db.class.getResourceAsStream(dir + "/" + r.name()) : null) {
                    return in == null ? null : file(r.name(), in.readAllBytes());
                }
            });
        }
        admin("table", r -> db.table(r.get("name")).rows());
        AREAS.forEach(a -> a.accept(this));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** A public endpoint /api/NAME.html; a known session still sets r.clientId. */
    public void api(String name, Handler h) {
        api.put(name, h);
    }

    /** An endpoint /api/NAME.html that needs a login: r.clientId is the session's user. */
    public void apiLogin(String name, Handler h) {
        api.put(name, h);
        needLogin.add(name);
    }

    /** A back-office request /admin/NAME: no sign, answers the handler's value as JSON. */
    public void admin(String name, Handler h) {
        admin.put(name, h);
    }

    /** A plain route; a path ending in "/" takes every path under it (r.name() is the rest). */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** The row's icon as an absolute URL, or "" when it has none. */
    public String icon(JSONObject row) {
        String icon = row.getString("icon");
        return icon == null || icon.isEmpty() ? "" : abs(icon);
    }

    /** The row of the table with that id when it is the caller's (its client_id), else null. */
    public static JSONObject own(Db.Table table, Req r, String id) {
        JSONObject row = id == null ? null : table.get(id);
        return row != null && r.clientId.equals(row.getString("client_id")) ? row : null;
    }

    /** Opens a session for a user: a row {id: userkey, client_id, private_key}. */
    public JSONObject newSession(String clientId) {
        JSONObject s = new JSONObject();
        s.put("id", UUID.randomUUID().toString().replace("-", ""));
        s.put("client_id", clientId);
        s.put("private_key", UUID.randomUUID().toString().replace("-", ""));
        return db.table("sessions").put(s);
    }

    public void endSession(String userkey) {
        db.table("sessions").remove(userkey);
    }

    /** An absolute URL on this server for a path of the seed ("images/x.png"). */
    public String abs(String path) {
        return path == null || path.startsWith("http") ? path : url() + path;
    }

    public static JSONObject ok(Object info, String msg) {
        JSONObject o = new JSONObject();
        o.put("errorCode", "1");
        o.put("msg", msg);
        o.put("info", info);
        return o;
    }

    public static JSONObject ok(Object info) {
        return ok(info, "操作成功");
    }

    public static JSONObject fail(String msg) {
        JSONObject o = ok(new JSONObject(), msg);
        o.put("errorCode", "-1");
        return o;
    }

    /** An object with the one key: the wrapper most replies' info is. */
    public static JSONObject info(String key, Object value) {
        JSONObject o = new JSONObject();
        o.put(key, value);
        return o;
    }

    /** The time now in the pattern ("yyyy-MM-dd HH:mm:ss"). */
    public static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }

    /** A time in seconds (as the create_time columns keep it) as "yyyy-MM-dd HH:mm". */
    public static String time(long seconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(seconds), ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /** The code of an order or payment row just inserted: the time now and its id. */
    public static String code(JSONObject row) {
        return now("yyyyMMddHHmmss") + String.format("%04d", row.getIntValue("id"));
    }

    /** A number the user typed, or 0 when it is none. */
    public static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** A copy of the row with the given keys only. */
    public static JSONObject pick(Map<String, ?> row, String... keys) {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, row.get(k));
        return o;
    }

    /** The sign as NetParams computes it: sorted "key"+"value" entries, lists expanded in place, wrapped in the key. */
    static String sign(Map<String, String> fields, String key) {
        List<String> entries = new ArrayList<>();
        Map<String, TreeMap<Integer, String>> lists = new HashMap<>();
        fields.forEach((k, v) -> {
            if (UNSIGNED.contains(k)) return;
            Matcher m = LIST.matcher(k);
            if (m.matches()) lists.computeIfAbsent(m.group(1), b -> new TreeMap<>()).put(Integer.parseInt(m.group(2)), k + v);
            else entries.add(k + v);
        });
        lists.keySet().forEach(b -> entries.add(b + ">>>"));
        Collections.sort(entries);
        StringBuilder b = new StringBuilder(key);
        for (String e : entries) {
            TreeMap<Integer, String> list = e.endsWith(">>>") ? lists.get(e.substring(0, e.length() - 3)) : null;
            if (list != null) list.values().forEach(b::append);
            else b.append(e);
        }
        return md5(b.append(key).toString());
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object callApi(String name, Req r) throws Exception {
        Handler h = api.get(name);
        if (h == null) return fail("接口不存在");
        String userkey = r.get("userkey");
        JSONObject session = userkey == null ? null : db.table("sessions").get(userkey);
        if (session == null && needLogin.contains(name)) return fail("needlogin");
        // With an unknown userkey the client signed with a key this server does not hold.
        if (userkey == null || session != null) {
            String key = session != null ? session.getString("private_key") : r.fields.get("rand");
            if (!sign(r.fields, key).equalsIgnoreCase(String.valueOf(r.fields.get("sign")))) {
                return fail(session != null ? "校验错误" : "签名错误");
            }
        }
        if (session != null) {
            r.userkey = userkey;
            r.clientId = session.getString("client_id");
        }
        return h.handle(r);
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            URI uri = ex.getRequestURI();
            // "//images/x.png" reaches here as authority "images" and path "/x.png"
            String path = (uri.getScheme() == null && uri.getAuthority() != null ? "//" + uri.getAuthority() : "") + uri.getPath();
            path = path.replaceAll("/{2,}", "/");
            Req r = new Req(this, path);
            r.parse(uri.getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
            Object out;
            try {
                if (path.startsWith("/api/") && path.endsWith(".html")) {
                    out = callApi(path.substring(5, path.length() - 5), r);
                } else {
                    Handler h = path.startsWith("/admin/") ? admin.get(path.substring(7)) : routes.get(path);
                    if (h == null && path.lastIndexOf('/') > 0) {
                        h = routes.get(path.substring(0, path.lastIndexOf('/') + 1));
                    }
                    out = h == null ? null : h.handle(r);
                }
            } catch (Exception e) {
                e.printStackTrace();
                out = path.startsWith("/api/") ? fail("服务器错误") : new Reply(500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (out == null) out = new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            Reply reply = out instanceof Reply p ? p
                    : new Reply(200, "application/json;charset=UTF-8", JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            ex.getResponseBody().write(reply.body());
        }
    }

    static Reply file(String name, byte[] data) {
        String type = URLConnection.guessContentTypeFromName(name);
        return new Reply(200, type == null ? "application/octet-stream" : type, data);
    }
}
