/*
 * Report parsed by build111 for models 4 and 11; stim_param needs at least two entries.
 */
package com.torvitor.pinsdoctor.view.PulserParam.bean;

import java.util.List;

public class PulserDetails111 {
    public ParamItem<String, Integer> model;
    public ParamItem<String, Integer> sn;
    public ParamItem<String, Integer> stim_onoff;

    public ParamItem<Object, Integer> softstart; //软起时间
    public ParamItem<List<ParamDetailBean>, Object> stim_param;
}
