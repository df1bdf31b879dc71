/*
 * Shared header fields for parsed pulser reports; PulserDetails114 and PulserDetails122 extend
 * this class, and PulserDetailView reads their inherited model, sn, stim_onoff, group_act and
 * charge_pos.
 */
package com.torvitor.pinsdoctor.view.PulserParam.bean;

import java.util.List;

public abstract class IPulserParser {
    public ParamItem<String, Integer> model;
    public ParamItem<String, Integer> sn;
    public ParamItem<String, Integer> stim_onoff;
    public ParamItem<String, Integer> group_act;
    public ParamItem<List<String>, Object> notice;
    public ParamItem<Integer, Object> score;
    public ParamItem<String, Integer> charge_pos;
    public ParamItem<String, Integer> battery_status;

    /**
     * Returns 0 when no score item was parsed. A present item with a null parser throws
     * NullPointerException on unboxing.
     */
    public int getScore() {
        if (score == null) return 0;
        return score.parser;
    }

    /**
     * Unlike getScore, this has no null guard, so a missing notice item throws.
     */
    public List<String> getDiagnoseNotices() {
        return notice.parser;
    }

    public ParamItem<String, Integer> getSerial() {
        return sn;
    }
}
