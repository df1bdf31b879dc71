/*
 * One electrode in a PulserDetails103 report: its cure_area and imp_target form its title, and
 * stim_pulse lists its programs.
 */
package com.torvitor.pinsdoctor.view.PulserParam.bean;

import java.util.List;

public class ParamBean103 {
    public ParamItem<String, Object> cure_area;
    public ParamItem<String, Object> imp_target;
    /**
     * build103 iterates this list, giving each program a spacer, a title and a parameter block.
     */
    public ParamItem<List<ProgramParamBean>, Integer> stim_pulse;
    public ParamItem<Object, Integer> cycle;
    public ParamItem<Object, Integer> softstart;
    public ParamItem<Object, Integer> vfs;

    /**
     * One program's settings; name's parser value becomes the program's title row.
     */
    public static class ProgramParamBean {
        public ParamItem<String, Object> name;

        public ParamItem<String, Object> freq;
        public ParamItem<String, Object> freq_range;
        public ParamItem<String, Object> amp;
        public ParamItem<String, Object> amp_range;
        public ParamItem<String, Object> pw;
        public ParamItem<String, Object> pw_range;
        public ParamItem<String, Object> polarity;
    }
}
