/*
 * Throttles clicks by passing one to onClickEvent only after timeInterval milliseconds have passed
 * since the last accepted one, and sending earlier ones to onIgnoreEvent. clearInterval reopens
 * the gate at once. Every click is still reported to SensorsData tracking.
 */
package com.torvitor.pinsdoctor.support.listerner;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public abstract class SlowdownClickListener implements View.OnClickListener {
    long nextClickTime;
    int timeInterval;

    public SlowdownClickListener(int timeInterval) {
        this.timeInterval = timeInterval;
    }


    @Override
    public void onClick(View v) {
        // Example: with an interval of 1000 and a click accepted at 5000, nextClickTime is 6000,
        // so a click at 5500 is ignored.
        if (nextClickTime < System.currentTimeMillis()) {

            keepInterval();
            onClickEvent(v);
        } else {
            onIgnoreEvent(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    public void keepInterval() {
        nextClickTime = System.currentTimeMillis() + timeInterval;
    }


    public void clearInterval() {
        nextClickTime = 0;
    }

    public abstract void onClickEvent(View v);

    public void onIgnoreEvent(View v) {

    }

}
