/*
 * Sends app logging through XLog at the ALL level. Each logging method calls ensure first, so
 * logging before init still works through a default Android-log printer. Once init has run, ensure
 * does nothing.
 */
package com.torvitor.base_log.log;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;

/** The app's log front: xlog with the printers given at init (Android log only until then). */
public class PinsLog {
    /**
     * Volatile so that the unsynchronized check in ensure sees a flag that init set on another
     * thread.
     */
    private static volatile boolean ready;

    public static synchronized void init(String tag, Printer... printers) {
        XLog.init(new LogConfiguration.Builder().logLevel(LogLevel.ALL).tag(tag).build(), printers);
        ready = true;
    }

    private static void ensure() {
        if (!ready) init("PINS_LOG", new AndroidPrinter());
    }

    public static void log(Object o) {
        ensure();
        // String.valueOf lets any object be logged at info level, with null written as "null".
        XLog.i(String.valueOf(o));
    }

    public static void e(String msg, Throwable t) {
        ensure();
        XLog.e(msg, t);
    }

    public static void reportLog(Throwable e) {
        ensure();
        XLog.e("report", e);
    }
}
