// Stand-in for the app backend's database: named collections of JSON records held in memory,
// seeded from a JSON data file ({"collection": [records...], ...}).
package com.torvitor.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {
    private final Map<String, List<JsonObject>> cols = new LinkedHashMap<>();
    private long nextId = 1000;

    /** Replaces the content with the seed file's collections (null or missing file: empty store). */
    public synchronized void load(String seedFile) throws IOException {
        cols.clear();
        nextId = 1000;
        if (seedFile == null || seedFile.isEmpty()) return;
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis(); // seeded records with no date share one, so they list in seed order
        for (Map.Entry<String, JsonElement> e : seed.entrySet())
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                JsonObject o = r.getAsJsonObject();
                if (!o.has("createdate")) o.addProperty("createdate", now);
                add(e.getKey(), o);
            }
    }

    /** Live records of a collection, in insertion order. */
    public synchronized List<JsonObject> all(String col) {
        return cols.computeIfAbsent(col, k -> new ArrayList<>());
    }

    public synchronized List<JsonObject> find(String col, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : all(col)) if (p.test(r)) out.add(r);
        return out;
    }

    /** Stores the record, giving it an id and a createdate when it has none. */
    public synchronized JsonObject add(String col, JsonObject rec) {
        if (!rec.has("id") || rec.get("id").isJsonNull()) rec.addProperty("id", nextId++);
        else if (num(rec.get("id")) >= nextId) nextId = (long) num(rec.get("id")) + 1;
        if (!rec.has("createdate")) rec.addProperty("createdate", System.currentTimeMillis());
        all(col).add(rec);
        return rec;
    }

    public synchronized int remove(String col, Predicate<JsonObject> p) {
        int n = 0;
        for (Iterator<JsonObject> it = all(col).iterator(); it.hasNext(); ) if (p.test(it.next())) { it.remove(); n++; }
        return n;
    }

    // ---- value helpers shared with the routes ----

    /** Text of a scalar: 5.0 and "5" both give "5". */
    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) return e.toString();
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber() && p.getAsDouble() == Math.rint(p.getAsDouble())) return String.valueOf(p.getAsLong());
        if (p.isNumber() || p.isBoolean()) return p.getAsString();
        String s = p.getAsString();
        return s.matches("-?\\d+\\.0+") ? s.substring(0, s.indexOf('.')) : s;
    }

    static double num(JsonElement e) {
        try { return Double.parseDouble(text(e)); } catch (Exception x) { return 0; }
    }

    /** Epoch millis of a date given as a number or as "yyyy-MM-dd[ HH:mm:ss]". */
    static long millis(JsonElement e) {
        String s = text(e);
        if (s == null) return 0;
        if (s.matches("-?\\d+")) return Long.parseLong(s);
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"})
            try { return new SimpleDateFormat(f).parse(s).getTime(); } catch (Exception ignored) { }
        return 0;
    }

    static boolean contains(JsonElement e, String word) {
        if (e == null || e.isJsonNull()) return false;
        if (e.isJsonPrimitive()) return e.getAsString().contains(word);
        if (e.isJsonArray()) { for (JsonElement x : (JsonArray) e) if (contains(x, word)) return true; return false; }
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) if (contains(x.getValue(), word)) return true;
        return false;
    }
}
