/*
 * Starts the SensorsData SDK and records two kinds of custom event. Each event's properties are
 * built as a JSON object from alternating key and value arguments.
 */
package com.torvitor.pinsdoctor.support;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.torvitor.base_common.utils.SystemTools;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's SensorsData events. No report server is set, so events stay on the device. */
public class SensorData {
    public static void initSensorData() {
        SensorsDataAPI.startWithConfigOptions(SystemTools.getApplication(), new SAConfigOptions(""));
    }

    public static void SensorCustomEventBanner(String event, Object userId, String position) {
        track(event, "user_id", userId, "position", position);
    }

    public static void SensorUploadMediaEvent(String event, Object userId, Object recordId, long begin, long end, boolean video) {
        // media_type is "video" when video is true and "image" otherwise; start_time and end_time
        // go in as the longs passed.
        track(event, "user_id", userId, "record_id", recordId, "start_time", begin, "end_time", end, "media_type", video ? "video" : "image");
    }

    private static void track(String event, Object... pairs) {
        JSONObject properties = new JSONObject();
        try {
            // Keys sit at even indexes, cast to String, with each value right after its key.
            // JSONObject.put's checked JSONException is rethrown unchecked, so callers need no
            // try.
            for (int i = 0; i < pairs.length; i += 2) properties.put((String) pairs[i], pairs[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
}
