/*
 * Report parsed by build103 for models 12–14, 17–23, 28, 29, 32 and 33; stim_param lists
 * electrodes, and each electrode lists programs.
 */
package com.torvitor.pinsdoctor.view.PulserParam.bean;

import java.util.List;

public class PulserDetails103 {
    public ParamItem<String, Integer> model;
    public ParamItem<String, Integer> sn;
    public ParamItem<String, Integer> stim_onoff;
    public ParamItem<Object, Integer> cycle;
    public ParamItem<Object, Integer> softstart;
    public ParamItem<List<ParamBean103>, Object> stim_param;

    public ParamItem<String, Integer> group_act;

    public ParamItem<Object, Integer> vfs;
    public ParamItem<Object, Integer> schedule;
}
