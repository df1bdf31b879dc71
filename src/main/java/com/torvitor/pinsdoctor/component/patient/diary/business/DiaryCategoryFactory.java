/*
 * Supplies the diary category list, keeping it in the cache as a JSON string under one key.
 * getDiaryCategoryList reads that cache entry; when it is empty, it loads the bundled
 * diarycategory.txt asset, stores that text and parses it with Gson. getDiaryCategory picks one
 * entry by position. saveDiaryCategoryList overwrites the cached JSON so that later reads use it
 * instead of the asset.
 */
package com.torvitor.pinsdoctor.component.patient.diary.business;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.torvitor.pinsdoctor.support.cache.CacheFactory;
import com.torvitor.pinsdoctor.utils.LogUtils;
import com.torvitor.utils.JsonTools;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.io.IOUtils;

/**
 * 日记类别数据工厂
 */
public class DiaryCategoryFactory {

    /**
     * Cache key shared by the save and load paths.
     */
    private static String CATEGORY_NAME = "categoryList";

    public static DiaryCategory getDiaryCategory(Context ctx, int category) {
        List<DiaryCategory> categoryList = getDiaryCategoryList(ctx);
        // category is a list index: with 5 entries, 0 to 4 return an entry, while 5 or -1 return
        // null.
        if (category < 0 || categoryList == null || category >= categoryList.size()) {
            return null;
        }
        return categoryList.get(category);
    }

    public static void saveDiaryCategoryList(List<DiaryCategory> categoryList) {
        String toJson
                = JsonTools.toJson(categoryList);
        CacheFactory.getCache().put(CATEGORY_NAME, toJson);
    }

    public static List<DiaryCategory> getDiaryCategoryList(Context ctx) {
        String caches = CacheFactory.getCache().getAsString(CATEGORY_NAME);
        // If reading the asset fails, the loader returns null, and that null is both stored and
        // handed to the parser.
        if (TextUtils.isEmpty(caches)) {
            caches = loadDiaryCategory(ctx);
            CacheFactory.getCache().put(CATEGORY_NAME, caches);
        }
        return JsonTools.fromJson(caches, new TypeToken<List<DiaryCategory>>() {
        });
    }

    private static String loadDiaryCategory(Context ctx) {
        String result = null;
        InputStream open = null;
        try {
            open = ctx.getAssets().open("diarycategory.txt");
            // The buffer is sized from available() and its bytes are decoded as UTF-8.
            int size = open.available();
            byte[] data = new byte[size];
            IOUtils.read(open, data);
            result = new String(data, "UTF-8");
        } catch (IOException e) {
            LogUtils.e("加载日记标签数据出错", e);
        } finally {
            // Runs on both success and error; closeQuietly also accepts the null left when open()
            // threw.
            IOUtils.closeQuietly(open);
        }
        return result;
    }
}
