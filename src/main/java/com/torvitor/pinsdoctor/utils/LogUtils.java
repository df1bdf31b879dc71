/*
 * Configures the shared PinsLog logger with three printers: a file printer writing daily-named
 * files under the PINS/PinsDoctor/log folder on the sdcard with no backup, formatted as date,
 * level/tag and message; the LogStorePrinter singleton; and an inline printer forwarding to
 * TLogService. The e, log and reportLog helpers pass their arguments straight to PinsLog.
 */
package com.torvitor.pinsdoctor.utils;

import android.util.Log;

import com.alibaba.ha.adapter.service.tlog.TLogService;
import com.elvishew.xlog.flattener.PatternFlattener;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.torvitor.base_log.log.PinsLog;
import com.torvitor.base_common.utils.FileUtils;
import com.torvitor.base_log.log.LogStorePrinter;

public class LogUtils {
    /**
     * Module label sent as the first argument of every TLogService call.
     */
    public static final String MODEL = "APP";

    public static void init() {
        PinsLog.init("PINS_LOG",
                new FilePrinter.Builder(FileUtils.getSdcardPath("/PINS/PinsDoctor/log/"))
                        .fileNameGenerator(new DateFileNameGenerator())
                        .backupStrategy(new NeverBackupStrategy())
                        .logFlattener(new PatternFlattener("{d} {l}/{t}: {m}"))
                        .build(), LogStorePrinter.getInstance(),
                new Printer() {
                    @Override
                    public void println(int i, String s, String s1) {
                        // Error and warn both go to loge, and info goes to logi. Other levels,
                        // such as debug or verbose, are dropped here but still reach the other two
                        // printers.
                        switch (i) {
                            case Log.ERROR:
                            case Log.WARN:
                                TLogService.loge(MODEL, s, s1);
                                break;
                            case Log.INFO:
                                TLogService.logi(MODEL, s, s1);
                                break;
                        }
                    }
                });
    }

    /**
     * 输出 errorLog 日志
     */
    public static void e(String msg, Throwable t){
        PinsLog.e(msg, t);
    }

    /**
     * 输出日志
     */
    public static void log(Object o) {
        PinsLog.log(o);
    }

    /**
     * 上报异常
     */
    public static void reportLog(Throwable e) {
        PinsLog.reportLog(e);
    }
}
