/*
 * Stores strings in files inside one directory per instance. There is one shared instance per
 * absolute path, so all users of a directory lock on the same object.
 */
package com.torvitor.pinsdoctor.support.cache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** A file cache: one file per key in its directory. */
public class ACache {
    private static final Map<String, ACache> caches = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(File dir) {
        ACache cache = caches.get(dir.getAbsolutePath());
        if (cache == null) caches.put(dir.getAbsolutePath(), cache = new ACache(dir));
        return cache;
    }

    private File file(String key) {
        // The file name is the decimal hashCode of the key, e.g. "abc" is stored in a file named
        // 96354.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, String value) {
        try {
            Files.write(file(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write surfaces as IllegalStateException, while reads below return null both
            // for a missing key and for a read error.
            throw new IllegalStateException(e);
        }
    }

    /** The stored text, or null when the key was never put. */
    public synchronized String getAsString(String key) {
        File f = file(key);
        try {
            return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }
}
