/*
 * Report parsed by build122 for models 26 and 27. It inherits its header fields from
 * IPulserParser, and every stim_param entry is drawn.
 */
package com.torvitor.pinsdoctor.view.PulserParam.bean;

import java.util.List;

public class PulserDetails122 extends IPulserParser {
    public ParamItem<Object, Integer> softstart;  //软起
    public ParamItem<List<ParamBean122>, Object> stim_param; //刺激程序
    public ParamItem<Object, Integer> cycle; //疗程，刺激循环
    public ParamItem<Object, Integer> vfs;     // 功能：频率扫描
    public ParamItem<String, Integer> adaptive;     // 功能：自适应治疗
    public ParamItem<Object, Integer> schedule;     //程序组
}
