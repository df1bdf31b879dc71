/*
 * Report parsed by build114 for models 15 and 30. The header fields are inherited from
 * IPulserParser, and stim_param holds one ParamBean114 per mode, with index 0 normal and index 1
 * magnet.
 */
package com.torvitor.pinsdoctor.view.PulserParam.bean;

import java.util.List;

public class PulserDetails114 extends IPulserParser {
    public ParamItem<Object, Integer> softstart;  //软起
    public ParamItem<List<ParamBean114>, String> stim_param;
    public ParamItem<Object, Integer> hr; //心率阈值
    public ParamItem<Object, Integer> magnet; //磁铁模式
    public ParamItem<Object, Integer> autostim; //自动治疗
    public ParamItem<Object, Integer> fall; //跌落检测
    public ParamItem<Object, Integer> voltage;     //电压检测
    public ParamItem<Object, Integer> summry;     //治疗总结
    public ParamItem<Object, Integer> schedule;     //程序组
    public ParamItem<ParserBean114A, String> groups; //程序组
}
