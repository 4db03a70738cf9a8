/*
 * Stand-in for the backend's database (part of the server stand-in, see BackendServer): one
 * in-memory table of JSON rows per entity, ids from one counter, createTime in epoch ms. Seed rows
 * come from the data file seed.json beside the server.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
    private int lastId;

    synchronized List<JSONObject> table(String entity) {
        List<JSONObject> rows = tables.get(entity);
        if (rows == null) {
            rows = new ArrayList<JSONObject>();
            tables.put(entity, rows);
        }
        return rows;
    }

    synchronized JSONObject insert(String entity, JSONObject row) {
        row.put("id", ++lastId);
        if (row.get("createTime") == null) {
            row.put("createTime", System.currentTimeMillis());
        }
        table(entity).add(row);
        return row;
    }

    synchronized JSONObject get(String entity, Object id) {
        if (id == null) {
            return null;
        }
        for (JSONObject row : table(entity)) {
            if (String.valueOf(row.get("id")).equals(String.valueOf(id))) {
                return row;
            }
        }
        return null;
    }

    synchronized void delete(String entity, JSONObject row) {
        table(entity).remove(row);
    }

    /**
     * Rows whose fields match the filter, newest first. A key that no row of the entity has is not
     * one of its fields and is left out; an empty value filters nothing. A list value matches any of
     * its elements; a *Name or *Keyword value, searchColumn and keyword match as substrings (the last
     * two in any text field).
     */
    synchronized List<JSONObject> find(String entity, Map<String, Object> filter) {
        return select(entity, filter, false);
    }

    /** Rows whose every field in the filter has the given value (a list: any of its elements), newest first. */
    synchronized List<JSONObject> where(String entity, Map<String, Object> filter) {
        return select(entity, filter, true);
    }

    /** The keys that the entity's rows have. */
    synchronized Set<String> fields(String entity) {
        Set<String> fields = new HashSet<String>();
        for (JSONObject row : table(entity)) {
            fields.addAll(row.keySet());
        }
        return fields;
    }

    private List<JSONObject> select(String entity, Map<String, Object> filter, boolean strict) {
        List<JSONObject> rows = table(entity);
        Set<String> fields = fields(entity);
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject row : rows) {
            boolean all = true;
            for (Map.Entry<String, Object> f : filter.entrySet()) {
                String key = f.getKey();
                Object want = f.getValue();
                if (strict) {
                    all &= matches("", row.get(key), want) || (want == null && row.get(key) == null);
                    continue;
                }
                if (want == null || "".equals(want.toString())) {
                    continue;
                }
                if ("searchColumn".equals(key) || "keyword".equals(key)) {
                    all &= anyTextContains(row, want.toString());
                } else if (fields.contains(key)) {
                    all &= matches(key, row.get(key), want);
                }
            }
            if (all) {
                found.add(row);
            }
        }
        sortNewest(found);
        return found;
    }

    static void sortNewest(List<JSONObject> rows) {
        java.util.Collections.sort(rows, (a, b) -> {
            int c = Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime"));
            return c != 0 ? c : Long.compare(b.getLongValue("id"), a.getLongValue("id"));
        });
    }

    private static boolean matches(String key, Object have, Object want) {
        if (have == null || want == null) {
            return false;
        }
        if (want instanceof Collection) {
            for (Object one : (Collection<?>) want) {
                if (String.valueOf(one).equals(String.valueOf(have))) {
                    return true;
                }
            }
            return false;
        }
        if (key.endsWith("Name") || key.endsWith("Keyword")) {
            return String.valueOf(have).contains(want.toString());
        }
        return String.valueOf(have).equals(want.toString());
    }

    private static boolean anyTextContains(JSONObject row, String part) {
        for (Object value : row.values()) {
            if (value instanceof String && ((String) value).contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** Loads seed.json: {"entity":[row, …], …}; "$server" in a text becomes the server's address. */
    void seed(File file, String server) throws Exception {
        if (!file.isFile()) {
            return;
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("$server", server);
        JSONObject seed = JSON.parseObject(text);
        for (String entity : seed.keySet()) {
            JSONArray rows = seed.getJSONArray(entity);
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (row.containsKey("id")) {
                    lastId = Math.max(lastId, row.getIntValue("id"));
                    row.put("createTime", System.currentTimeMillis());
                    table(entity).add(row);
                } else {
                    insert(entity, row);
                }
            }
        }
    }
}
