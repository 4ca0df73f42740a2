// Part of the replacement of the app's backend: one request's fields (query, form or multipart), files and user.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {

    /** A file part of a multipart body. */
    public record Upload(String filename, byte[] data) {
    }

    public final Server server;
    public final String path;
    /** Every field as received; list items stay under "k[i]". */
    final Map<String, String> fields = new LinkedHashMap<>();
    final Map<String, Upload> files = new HashMap<>();
    /** Set when the request names a known session. */
    public String userkey;
    public String clientId;

    Req(Server server, String path) {
        this.server = server;
        this.path = path;
    }

    /** A field's value; an absent field and the text "null" give null. */
    public String get(String name) {
        String v = fields.get(name);
        return v == null || v.equals("null") ? null : v;
    }

    /** The items sent as name[0], name[1]...; none gives an empty list. */
    public List<String> list(String name) {
        TreeMap<Integer, String> items = new TreeMap<>();
        fields.forEach((k, v) -> {
            Matcher m = Server.LIST.matcher(k);
            if (m.matches() && m.group(1).equals(name)) items.put(Integer.parseInt(m.group(2)), v);
        });
        return new ArrayList<>(items.values());
    }

    public Upload file(String name) {
        return files.get(name);
    }

    /** The session's user row (table "users"), or null. */
    public JSONObject user() {
        return clientId == null ? null : server.db.table("users").get(clientId);
    }

    /** The rows of the requested page ("page", from 1), 10 a page. */
    public <T> List<T> page(List<T> rows) {
        int from = Math.min(rows.size(), (Math.max(1, Integer.parseInt(get("page") == null ? "1" : get("page"))) - 1) * 10);
        return rows.subList(from, Math.min(rows.size(), from + 10));
    }

    /** The last part of the path, for a route that takes every path under it. */
    public String name() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    void parse(String query, String type, byte[] body) {
        form(query);
        Matcher b = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (b != null && type.startsWith("multipart/") && b.find()) multipart(body, b.group(1));
        else form(new String(body, StandardCharsets.UTF_8));
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (!k.isEmpty()) fields.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // the first delimiter has no CRLF before it
        int pos = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0) - 2;
        while (pos >= -2) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename != null) files.put(name, new Upload(filename, data));
            else if (name != null) fields.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            int j = 0;
            while (j < b.length && a[i + j] == b[j]) j++;
            if (j == b.length) return i;
        }
        return -1;
    }
}
