/*
 * Keeps one current cache directory under the PINS cache path, named by the stored user id or
 * "guest", and reads and writes objects there as JSON text.
 */
package com.torvitor.pinsdoctor.support.cache;

import com.google.gson.reflect.TypeToken;
import com.torvitor.base_common.utils.FileUtils;
import com.torvitor.base_common.utils.JsonTools;
import com.torvitor.base_common.utils.SpTools;

import java.io.File;

/** The cache of the doctor logged in (its own directory); init() switches to it at login and logout. */
public class CacheFactory {
    private static ACache cache;

    public static synchronized void init() {
        // For example, a stored id of 42 gives the subdirectory "42".
        String user = SpTools.contains("KEY_USER_ID") ? String.valueOf(SpTools.getInt("KEY_USER_ID")) : "guest";
        cache = ACache.get(new File(FileUtils.getSdcardPath("/PINS/PinsDoctor/cache/"), user));
    }

    public static synchronized ACache getCache() {
        // The lazy init lets callers use the cache before any explicit init; it takes whatever
        // user id is stored at that moment.
        if (cache == null) init();
        return cache;
    }

    public static void putObject(String key, Object value) {
        getCache().put(key, JsonTools.toString(value));
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        return JsonTools.fromJson(getCache().getAsString(key), clazz);
    }

    public static <T> T getObject(String key, TypeToken<T> type) {
        return JsonTools.fromJson(getCache().getAsString(key), type);
    }
}
