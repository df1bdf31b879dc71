/*
 * Reads and writes the server environment choice in stored preferences, and hands out the app's
 * main and update URLs and an app id read from string resources.
 */
package com.torvitor.pinsdoctor.support.http.remoteSetting;

import com.torvitor.base_common.utils.SpTools;
import com.torvitor.base_common.utils.SystemTools;
import com.torvitor.pinsdoctor.R;
import com.torvitor.pinsdoctor.network.joinpins.APIService;

/** The server environment: a stored setting (KEY_ENVIRONMENT: dev, test or production), production unless set. */
public class RemoteSettingUtils {
    public static final String KEY_ENVIRONMENT = "KEY_ENVIRONMENT";

    public static Environment getEnvironment() {
        // Any stored value other than exactly "dev" or "test" resolves to production, including an
        // unset key or other casing such as "Dev".
        String env = SpTools.getString(KEY_ENVIRONMENT, "production");
        if ("dev".equals(env)) return Environment.DevEnvironment.INSTANCE;
        if ("test".equals(env)) return Environment.TestEnvironment.INSTANCE;
        return Environment.ProductionEnvironment.INSTANCE;
    }

    /**
     * Stores the raw string as given; getEnvironment maps values it does not know to production.
     */
    public static void setEnvironment(String env) {
        SpTools.saveProp(KEY_ENVIRONMENT, env);
    }

    /**
     * True for both dev and test, because the only comparison is against production.
     */
    public static boolean isTest() {
        return getEnvironment() != Environment.ProductionEnvironment.INSTANCE;
    }

    public static String getMainUrl() {
        return APIService.baseUrl();
    }

    public static String getUpdateUrl() {
        return getMainUrl();
    }

    public static String getAgoraAppId() {
        return SystemTools.getApplication().getString(R.string.agora_app_id);
    }
}
