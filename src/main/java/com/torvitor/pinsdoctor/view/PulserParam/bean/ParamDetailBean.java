/*
 * Electrode settings shared by PulserDetails101, 102, 111 and 131. build102 titles an entry from
 * cure_area and imp_target, while build101 and build131 take their title from stim_param's name
 * instead.
 */
package com.torvitor.pinsdoctor.view.PulserParam.bean;

public class ParamDetailBean {
    public ParamItem<String, Object> cure_area;
    public ParamItem<String, Object> imp_target;
    public ParamItem<Object, Object> cycle;
    public ParamItem<Object, Object> softstart;
    public ParamItem<Object, Object> daycycle;

    public ParamItem<String, Object> freq;
    public ParamItem<String, Object> freq_range;
    public ParamItem<String, Object> amp;
    public ParamItem<String, Object> amp_range;
    public ParamItem<String, Object> pw;
    public ParamItem<String, Object> pw_range;
    public ParamItem<String, Object> ontime;
    public ParamItem<String, Object> offtime;
    public ParamItem<String, Object> polarity;
    public ParamItem<String, Object> mag_ctrl;
}
