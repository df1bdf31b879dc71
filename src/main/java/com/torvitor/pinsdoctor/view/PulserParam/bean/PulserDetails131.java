/*
 * Report parsed by build131 for models 9, 10 and 16; it adds group_act and draws only the first
 * stim_param entry.
 */
package com.torvitor.pinsdoctor.view.PulserParam.bean;

import java.util.List;

public class PulserDetails131 {
    public ParamItem<String, Integer> model;
    public ParamItem<String, Integer> sn;
    public ParamItem<String, Integer> stim_onoff;
    public ParamItem<String, Integer> group_act;
    public ParamItem<Object, Integer> cycle;
    public ParamItem<Object, Integer> softstart;
    public ParamItem<List<ParamDetailBean>, Object> stim_param;
    public ParamItem<Object, Integer> daycycle;
}
