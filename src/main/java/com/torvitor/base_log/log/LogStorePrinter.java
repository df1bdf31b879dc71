package com.torvitor.base_log.log;

import android.util.Log;

import com.elvishew.xlog.printer.Printer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/** Keeps the latest log events (level, type, text and the user they belong to) for upload. */
public class LogStorePrinter implements Printer {
    private static final int MAX = 500;
    private static final LogStorePrinter INSTANCE = new LogStorePrinter();
    private final Deque<String[]> events = new ArrayDeque<>();
    private String userId = "", userName = "", extra = "";

    public static LogStorePrinter getInstance() {
        return INSTANCE;
    }

    public synchronized void setUserConfig(String userId, String userName, String extra) {
        this.userId = userId;
        this.userName = userName;
        this.extra = extra;
    }

    public synchronized void putEvent(String event, int level, String type) {
        if (events.size() >= MAX) events.removeFirst();
        events.addLast(new String[]{String.valueOf(level), type, event, userId, userName, extra});
    }

    /** Events stored so far, oldest first: level, type, text, user id, user name, extra. */
    public synchronized List<String[]> events() {
        return new ArrayList<>(events);
    }

    @Override
    public void println(int logLevel, String tag, String msg) {
        if (logLevel >= Log.INFO) putEvent(msg, logLevel, tag);
    }
}
