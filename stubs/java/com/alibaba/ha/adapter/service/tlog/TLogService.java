// Stand-in for Alibaba's remote log com.alibaba.ha.adapter.service.tlog.TLogService: writes to the device log.
package com.alibaba.ha.adapter.service.tlog;

import android.util.Log;

public class TLogService {
    public static void logv(String module, String tag, String msg) { Log.v(module + "." + tag, String.valueOf(msg)); }
    public static void logi(String module, String tag, String msg) { Log.i(module + "." + tag, String.valueOf(msg)); }
    public static void loge(String module, String tag, String msg) { Log.e(module + "." + tag, String.valueOf(msg)); }
}
