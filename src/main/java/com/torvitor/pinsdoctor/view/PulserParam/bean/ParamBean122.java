/*
 * One program in a PulserDetails122 report; build122 titles it by name's parser value and passes
 * the rest to ElectrodeParamViewholder.
 */
package com.torvitor.pinsdoctor.view.PulserParam.bean;

public class ParamBean122 {
    public ParamItem<String, Object> cure_area;
    public ParamItem<String, Object> name;
    public ParamItem<String, Object> freq;
    public ParamItem<String, Object> freq_range;
    public ParamItem<String, Object> amp;
    public ParamItem<String, Object> amp_range;
    public ParamItem<String, Object> pw;
    public ParamItem<String, Object> pw_range;
    public ParamItem<String, Object> polarity;
}
