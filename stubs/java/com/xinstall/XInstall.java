// Stand-in for the Xinstall SDK (com.xinstall.XInstall): no attribution service here; it hands the adapters
// the link parameters (the "uo" and "co" extras) of the intent it is given.
package com.xinstall;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.xinstall.listener.XInstallAdapter;
import com.xinstall.listener.XWakeUpAdapter;
import com.xinstall.model.XAppData;

import java.util.HashMap;
import java.util.Map;

public final class XInstall {
    private static boolean debug, installFetched;
    private static XAppData lastLink;

    private XInstall() {}

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return true;
        for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
            if (p.pid == Process.myPid()) return context.getPackageName().equals(p.processName);
        }
        return true;
    }

    public static void init(Context context) {}

    public static void setDebug(boolean on) { debug = on; }

    /** Calls the adapter when the intent carries link parameters. */
    public static void getWakeUpParam(Context context, Intent intent, XWakeUpAdapter adapter) {
        XAppData data = read(intent);
        if (data != null) {
            lastLink = data;
            adapter.onWakeUp(data);
        }
    }

    /** The parameters of the last link that opened the app (empty when none); firstFetch only on the first call. */
    public static void getInstallParam(XInstallAdapter adapter) {
        XAppData link = lastLink;
        adapter.onInstall(new XAppData(link == null ? new HashMap<String, String>() : link.getExtraData(),
                link == null ? null : link.getChannelCode(), link == null ? null : link.getTimeSpan(), !installFetched));
        installFetched = true;
    }

    private static XAppData read(Intent intent) {
        if (intent == null) return null;
        Map<String, String> extra = new HashMap<>();
        for (String key : new String[]{"uo", "co"}) if (intent.getStringExtra(key) != null) extra.put(key, intent.getStringExtra(key));
        return extra.isEmpty() ? null : new XAppData(extra, null, null, false);
    }
}
