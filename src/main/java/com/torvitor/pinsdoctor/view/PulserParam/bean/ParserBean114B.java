/*
 * One group entry in PulserDetails114.groups, pairing softstart and autostim with per-mode
 * ParserBean114C settings.
 */
package com.torvitor.pinsdoctor.view.PulserParam.bean;

public class ParserBean114B {
    public ParamItem<String, Integer> softstart;
    public ParamItem<ParserBean114C, String> normal_mode;
    public ParamItem<ParserBean114C, String> magnet_mode;
    public ParamItem<ParserBean114C, String> auto_mode;
    public ParamItem<String, Integer> autostim; //启动自动治疗
}
