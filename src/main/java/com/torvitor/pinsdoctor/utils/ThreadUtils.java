package com.torvitor.pinsdoctor.utils;

import android.os.SystemClock;

import com.torvitor.pinsdoctor.support.listerner.VerifyCallback;

/**
 * 执行线程的睡眠
 */
public class ThreadUtils {

    /**
     * 线程睡眠，时间为 {@code millis} 个毫秒
     */
    public static void sleep(int millis){
        SystemClock.sleep(millis);
    }

    /**
     * 使线程在 {@code timeout} 时间内，每 {@code millis} 毫秒检查一次  {@code verifyCallback} 回调。
     * 如果 {@code verifyCallback.verify()} 一直为 {@code true}，则线程会在 {@code timeout} 时间后继续执行。
     * 如果 {@code verifyCallback.verify()} 的返回值变为 {@code false}，则线程会停止，并返回阻塞了的时间
     */
    public static int sleep(final int timeout, final int millis, VerifyCallback<Void> verifyCallback) {
        long endTime = System.currentTimeMillis() + timeout;
        int blockTime = 0;
        // verify is checked before each sleep, so a false result at the start returns 0.
        while (verifyCallback.verify(null)) {
            if(endTime <= System.currentTimeMillis())
                break;
            ThreadUtils.sleep(millis);
            // This counts the requested sleep, not the measured time. With timeout 1000 and millis
            // 300, the result is 1200.
            blockTime += millis;
        }
        return blockTime;
    }

    /**
     * 在新线程中执行代码
     */
    public static void runOnNewThread(Runnable run){
        new Thread(run).start();
    }
}
