/*
 * Answers connectivity questions through the system ConnectivityManager and TelephonyManager. The
 * per-type checks ask for the Wi-Fi or mobile NetworkInfo and report false when the system returns
 * none, while the active-network checks look at the current default network. Two methods reach
 * non-public ConnectivityManager methods through reflection to read or toggle mobile data. The SIM
 * check maps the SIM state to a boolean and logs it.
 */
package com.torvitor.base_common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 网络工具类
 */
public abstract class NetworkUtils {
    private static final String TAG = NetworkUtils.class.getSimpleName();
    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }


    /**
     * 判断WIFI是否可用
     */
    public static boolean isWifiAvailable(Context context) {
        NetworkInfo networkInfo = getConnectivityManager(context).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // isAvailable only says the network could be used; isConnected, used by the next method,
        // requires an established connection.
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * 判断WIFI是否连接
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo = getConnectivityManager(context).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 手机是否可用
     */
    public static boolean isMobileAvailable(Context context) {
        NetworkInfo networkInfo = getConnectivityManager(context).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * 手机是否连接
     */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo networkInfo = getConnectivityManager(context).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context returns false instead of throwing; isOnline below makes the same check
        // using the application context from SystemTools.
        if (context == null)
            return false;

        ConnectivityManager conMan = getConnectivityManager(context);
        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isOnline() {
        Context context = SystemTools.getApplication();
        ConnectivityManager conn = getConnectivityManager(context);
        NetworkInfo netInfo = conn.getActiveNetworkInfo();
        if (netInfo != null) {
            return netInfo.isConnected();
        }
        return false;
    }

    /**
     * 通过反射获取手机数据开启状态
     */
    public static boolean getMobileDataEnabled(Context context) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        try {
            boolean enable;
            // getDeclaredMethod looks only at methods declared on the runtime class itself, and
            // setAccessible lets a non-public method be invoked. Any failure along the way,
            // whether the method is missing, access is refused or the call throws, surfaces as a
            // RuntimeException carrying only the message.
            Method method = connectivityManager.getClass().getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            enable = (Boolean) method.invoke(connectivityManager);
            return enable;
        } catch (Exception e) {
            throw new RuntimeException("系统不存在getMobileDataEnabled方法，请通过其他方式获取");
        }
    }

    /**
     * 设置手机数据开启状态
     */
    public static void setMobileDataEnabled(Context context, boolean enable) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        try {
            // Same reflective lookup as getMobileDataEnabled, with the boolean parameter type
            // needed to select the setter.
            Method method = connectivityManager.getClass().getDeclaredMethod("setMobileDataEnabled", boolean.class);
            method.setAccessible(true);
            method.invoke(connectivityManager, enable);
        } catch (Exception e) {
            throw new RuntimeException("系统不存在setMobileDataEnabled方法，请通过其他方式设置");
        }
    }

    /**
     * 判断是否有SIM卡
     */
    public static boolean ishasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        boolean result = true;
        // Only an absent or unknown SIM state counts as no card; every other state, such as one
        // locked behind a PIN, is reported as present.
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // 没有SIM卡
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        if (result) {
            Log.d(TAG, "有SIM卡");
        } else {
            Log.d(TAG, "无SIM卡");
        }
        return result;
    }
}
