/*
 * Typed field wrapper: name serves as a label and parser holds the display value.
 */
package com.torvitor.pinsdoctor.view.PulserParam.bean;

public class ParamItem<PARSER, ORIGIN> {
    public String name;
    public PARSER parser;
    public int evaluation;
    public ORIGIN origin;

}
