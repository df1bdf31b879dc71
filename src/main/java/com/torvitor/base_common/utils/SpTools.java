/*
 * Wraps one private preferences store named "APP_DEFAULT", fetched from the Application held by
 * SystemTools, with static helpers to read, write, remove and clear values. Every write goes
 * through commit, which writes synchronously and returns whether it worked; saveProp passes that
 * result back, while remove and clearData drop it. The store is fetched when the class loads, so
 * SystemTools.init must run before any SpTools member is first used.
 */
package com.torvitor.base_common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 获取配置文件 工具类
 */
public final class SpTools {
    /**
     * Set once during class initialization; if SystemTools.getApplication() still returns null
     * here, the call throws and the class fails to initialize.
     */
    private static SharedPreferences sharedPreferences = SystemTools.getApplication().getSharedPreferences("APP_DEFAULT", Context.MODE_PRIVATE);

    /**
     * 移除
     */
    public static void remove(String key) {
        sharedPreferences.edit().remove(key).commit();
    }

    /**
     * 移除多个key
     */
    public static void remove(String[] keys) {
        // One editor collects all removals so they are written in a single commit; a null array
        // throws before any key is removed.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    /**
     * 保存配置  String类型
     */
    public static boolean saveProp(String key, String value) {
        return sharedPreferences.edit().putString(key, value).commit();
    }

    /**
     * 保存配置 Boolean类型
     */
    public static boolean saveProp(String key, boolean value) {
        return sharedPreferences.edit().putBoolean(key, value).commit();
    }

    /**
     * 保存配置 Integer类型
     */
    public static boolean saveProp(String key, int value) {
        return sharedPreferences.edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public static int getInt(String key) {
        // -1 is returned for a missing key, so a stored -1 looks the same as no value; use
        // contains to tell them apart.
        return getInt(key, -1);
    }

    /**
     * 获取配置 Boolean类型
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }


    public static String getString(String key) {
        // The null default lets callers such as SystemTools.getDeviceId detect that the key was
        // never saved.
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    /**
     * 判断SharedPreferences中有无对应KEY的值
     */
    public static boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    /**
     * 清空已经保存的数据
     */
    public static void clearData() {
        sharedPreferences.edit().clear().commit();
    }
}
