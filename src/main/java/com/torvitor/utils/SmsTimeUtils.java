/*
 * Runs a 60-second resend countdown for a verification-code TextView, keeping each end time in
 * static fields. check reports whether a countdown is still running for a flag and, when bool is
 * false and none is running, records a new end time. startCountdown then schedules a one-second
 * Timer whose ticks post the decrementing count to a Handler. The Handler updates the view, or
 * restores it and cancels the timer at zero. stop clears the end times and restores the view.
 */
package com.torvitor.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class SmsTimeUtils {

    public static final int SETTING_GARDAZA = 1;
    public static final int SETTING_PINS_DOCTOR = 2;
    public static final int WITHDRAW_CASH = 4;// 提现
    private static final int COUNT = 60;// 计时时长
    /**
     * Seconds left; set by check, decremented on the Timer thread and read by startCountdown and
     * the handler.
     */
    private static int CURR_COUNT;// 当前计时
    /**
     * Shared by flags 1 and 2, so a countdown started under either one also blocks the other.
     */
    private static long SETTING_FINANCE_ACCOUNT_TIME_END;
    private static long FORGET_PASSWORD_TIME_END;// 忘记密码
    private static long WITHDRAW_CASH_END;// 提现
    private static long REGISTER_TIME_END;// 注册
    private static WeakReference<TextView> tvSendCode;// 获取验证码按钮
    public static  Timer countdownTimer;// 计时器
    /**
     * Only flags 1 and 2 set these texts; WITHDRAW_CASH keeps whatever the last call set.
     */
    private static String resendtext = "";//自定义文字
    private static String secondtext = "";//自定义文字
    /**
     * 检查60秒内是否请求过
     *
     * @param flag 调用方法的flag
     * @param bool 为 false 时开始新的计时
     * @return true ：时间还没走完； false：时间走完了
     */
    public static boolean check(int flag, boolean bool) {
        long time_now = System.currentTimeMillis();
        long time_end = 0;
        switch (flag) {
            case SETTING_GARDAZA:
                resendtext = "重发验证码";
                secondtext = "秒重发";
                time_end = SETTING_FINANCE_ACCOUNT_TIME_END;
                break;
            case SETTING_PINS_DOCTOR:
                resendtext = "获取验证码";
                secondtext = "s";
                time_end = SETTING_FINANCE_ACCOUNT_TIME_END;
                break;
            case WITHDRAW_CASH://提现
                time_end = WITHDRAW_CASH_END;
                break;
        }
        if (time_now > time_end) {
            //点击事件，到计时刚开始，则返回false
            if (!bool) {
                CURR_COUNT = COUNT;
                // For example, a current time of 1,000,000 ms gives an end time of 1,060,000 ms.
                long temp = time_now + CURR_COUNT * 1000;
                switch (flag) {
                    case SETTING_GARDAZA:
                    case SETTING_PINS_DOCTOR:

                        SETTING_FINANCE_ACCOUNT_TIME_END = temp;
                        break;
                    case WITHDRAW_CASH:
                        WITHDRAW_CASH_END = temp;
                        break;
                }
            }

            return false;
        }
        // The cast applies to the difference before the division, which truncates; for example,
        // 59,500 ms left gives 59.
        CURR_COUNT = (int) (time_end - time_now) / 1000;
        return true;
    }

    /**
     * 开始计时
     */
    public static void startCountdown(TextView tv) {
        // The view is rebound on every call; if a timer is already running, no new one starts and
        // the running ticks go to this view.
        tvSendCode = new WeakReference<>(tv);

        if (countdownTimer == null) {
            countdownTimer = new Timer();
            TimerTask countdownTask = new TimerTask() {

                @Override
                public void run() {
                    Message msg = new Message();
                    // Post-decrement: the first tick, at delay 0, sends the full count (for
                    // example 60) and leaves the field at 59.
                    msg.what = CURR_COUNT--;
                    handler.sendMessage(msg);
                }
            };
            countdownTimer.schedule(countdownTask, 0, 1000);//计时开始
            // Shows the count at once rather than waiting for the handler; a count of 0 restores
            // the resend text instead.
            int count = CURR_COUNT;
            if (count == 0) {
                clearTextValue();
            } else {
                setTextValue(count);
            }
        }
    }

    /**
     * Created without a Looper argument, so it binds to the thread that initializes this class,
     * and view updates run there.
     */
    private static Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // The view is held weakly. Once it is gone, ticks are dropped and the timer runs on
            // until the count reaches zero.
            if (tvSendCode.get() == null) {
                if (msg.what <= 0 && countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                return;
            }
            // Cancelling the timer and nulling it lets a later startCountdown create a fresh one
            // before the button is re-enabled.
            if (msg.what <= 0) {
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                clearTextValue();
            } else {
                setTextValue(msg.what);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Zeroing the end times makes the next check report that time is up for every flag.
     */
    public static void stop() {
        SETTING_FINANCE_ACCOUNT_TIME_END = 0;
        WITHDRAW_CASH_END = 0;

        if (tvSendCode != null) {
            if (tvSendCode.get() != null) {
                tvSendCode.get().setText(resendtext);
                tvSendCode.get().setSelected(true);
                tvSendCode.get().setEnabled(true);
            }
        }
        if (countdownTimer != null) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
        }
    }

    /**
     * 恢复默认
     */
    private static void clearTextValue() {
        tvSendCode.get().setText(resendtext);
        tvSendCode.get().setEnabled(true);
        tvSendCode.get().setSelected(true);
    }

    /**
     * 倒计时界面设置
     */
    private static void setTextValue(int time) {
        // For example, a time of 42 under flag 2 shows "42s" and disables the button until the
        // count ends.
        tvSendCode.get().setText(time + secondtext);
        tvSendCode.get().setEnabled(false);
        tvSendCode.get().setSelected(false);
    }
}
