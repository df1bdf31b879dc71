/*
 * Stimulation settings for one mode; build114 treats entry 0 as normal mode and entry 1 as magnet
 * mode.
 */
package com.torvitor.pinsdoctor.view.PulserParam.bean;

public class ParamBean114 {
    public ParamItem<String, Object> freq;
    public ParamItem<String, Object> freq_range;
    public ParamItem<String, Object> amp;
    public ParamItem<String, Object> amp_range;
    public ParamItem<String, Object> pw;
    public ParamItem<String, Object> pw_range;
    public ParamItem<String, Object> ontime;
    public ParamItem<String, Object> offtime;
    public ParamItem<String, Object> threshold;   //当前刺激阈值
}
