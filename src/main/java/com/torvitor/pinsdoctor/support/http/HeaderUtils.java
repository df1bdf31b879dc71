/*
 * Builds a fresh header map for each request from the stored login state and the device.
 */
package com.torvitor.pinsdoctor.support.http;

import com.torvitor.base_common.utils.SpTools;
import com.torvitor.base_common.utils.SystemTools;

import java.util.HashMap;
import java.util.Map;

public class HeaderUtils {
    /** The request headers: JSON body, app source/version, device, time and the login token ("PINSV1" before login). */
    public static Map<String, String> buildHeader() {
        Map<String, String> headers = new HashMap<>(8);
        headers.put("Content-Type", "application/json");
        headers.put("pins-source", "3");
        headers.put("pins-app-version", "4.8.28.2025.09.23");
        headers.put("pins-device", SystemTools.getDeviceId());
        // The timestamp is taken when the map is built, so a map reused across requests keeps the
        // time of its first build.
        headers.put("pins-timestamp", String.valueOf(System.currentTimeMillis()));
        headers.put("Authorization", SpTools.contains("KEY_AUTHORIZATION") ? SpTools.getString("KEY_AUTHORIZATION") : "PINSV1");
        // canaryFlag is added only when both a token and a user id are stored; its value is the
        // user id, e.g. "42".
        if (SpTools.contains("KEY_AUTHORIZATION") && SpTools.contains("KEY_USER_ID")) {
            headers.put("canaryFlag", String.valueOf(SpTools.getInt("KEY_USER_ID")));
        }
        return headers;
    }
}
