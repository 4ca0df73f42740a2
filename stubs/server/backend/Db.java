// Part of the replacement of the app's backend: its state in memory, tables of JSON rows seeded from seed.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Db {

    /** The seed's values that are not tables (settings such as "version", "topfee"). */
    public final JSONObject conf = new JSONObject();
    private final Map<String, Table> tables = new HashMap<>();

    Db() {
        try (InputStream in = Db.class.getResourceAsStream("seed.json")) {
            JSONObject seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            seed.forEach((k, v) -> {
                if (v instanceof JSONArray a && !a.isEmpty() && a.get(0) instanceof JSONObject o && o.containsKey("id")) {
                    a.forEach(row -> table(k).put((JSONObject) row));
                } else {
                    conf.put(k, v);
                }
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The table of that name, created on first use. */
    public synchronized Table table(String name) {
        return tables.computeIfAbsent(name, k -> new Table());
    }

    /** Rows keyed by their "id" (a string), in the order they came. */
    public static class Table {
        private final LinkedHashMap<String, JSONObject> rows = new LinkedHashMap<>();
        private long last;

        /** Adds a row under the next id of the table, which it sets as the row's "id". */
        public synchronized JSONObject insert(JSONObject row) {
            row.put("id", String.valueOf(++last));
            rows.put(row.getString("id"), row);
            return row;
        }

        /** Adds or replaces a row under its own "id". */
        public synchronized JSONObject put(JSONObject row) {
            String id = row.getString("id");
            if (id.matches("\\d{1,18}")) last = Math.max(last, Long.parseLong(id));
            rows.put(id, row);
            return row;
        }

        public synchronized JSONObject get(String id) {
            return rows.get(id);
        }

        public synchronized JSONObject remove(String id) {
            return rows.remove(id);
        }

        public synchronized List<JSONObject> rows() {
            return new ArrayList<>(rows.values());
        }

        public List<JSONObject> where(Predicate<JSONObject> p) {
            return rows().stream().filter(p).collect(Collectors.toList());
        }

        public JSONObject first(Predicate<JSONObject> p) {
            return rows().stream().filter(p).findFirst().orElse(null);
        }
    }
}
