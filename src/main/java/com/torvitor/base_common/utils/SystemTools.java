/*
 * Holds the Application passed to init and offers static lookups of device details and location
 * state. SpTools reads the Application from here when its class loads, so init must run first.
 * getDeviceId in turn uses SpTools to keep a generated id across launches. Location is treated as
 * open only when two checks agree: a provider is enabled in LocationManager, and the LOCATION_MODE
 * secure setting is not off.
 */
package com.torvitor.base_common.utils;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class SystemTools {
    /**
     * Preference key under which the generated device id is stored through SpTools.
     */
    static String DEVICE_ID = "DEVICE_ID";
    /**
     * Null until init is called; getAndroidId and the SpTools preference store both depend on it.
     */
    static Application application;

    public static void init(final Application mApplication) {
        application = mApplication;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Returns the saved UUID string, or creates a random one if none is saved; it then stays the
     * same until the key is removed or the store is cleared. The value is written back on every
     * call, even when it was already stored.
     */
    public static String getDeviceId() {
        String uniqueId = SpTools.getString(DEVICE_ID);
        if (uniqueId == null) {//如果没有生成过deviceId
            uniqueId = UUID.randomUUID().toString();
        }
        SpTools.saveProp(DEVICE_ID, uniqueId);
        return uniqueId;
    }

    /**
     * 获取ANDROID_ID
     */

    public static String getAndroidId() {
        return Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取设备品牌
     */

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取设备厂商
     */

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取设备型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统版本号
     */

    public static int getOSVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 检测定位是否打开
     */
    public static boolean isLocationOpen(Context context) {
        // The provider check runs first; the location mode setting is read only when at least one
        // of GPS or network is enabled.
        boolean isLocationOpen = isLocationServeOpen(context);
        if (isLocationOpen) {
            return isLocationServiceEnabled(context);
        }
        return false;
    }

    /**
     * 获取是否开启 位置服务，包括GPS和流量
     */
    public static boolean isLocationServeOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    public static boolean isLocationServiceEnabled(Context context) {
        // A missing setting reads as 0, the same value as LOCATION_MODE_OFF, so it counts as
        // disabled.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, 0) != Settings.Secure.LOCATION_MODE_OFF;
    }
}
