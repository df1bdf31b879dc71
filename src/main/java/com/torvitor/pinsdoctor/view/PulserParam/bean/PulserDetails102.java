/*
 * Report parsed by build102 for models 2, 3, 7 and 8; the first two stim_param entries are drawn.
 */
package com.torvitor.pinsdoctor.view.PulserParam.bean;

import java.util.List;

public class PulserDetails102 {
    public ParamItem<String, Integer> model;
    public ParamItem<String, Integer> sn;
    public ParamItem<String, Integer> stim_onoff;
    public ParamItem<Object, Integer> cycle;
    public ParamItem<Object, Integer> softstart;
    public ParamItem<List<ParamDetailBean>, Object> stim_param;
    public ParamItem<Object, Integer> daycycle;
}
