/*
 * Lists of ParserBean114B under the keys G1, G16, G4 and G5; this is the type of
 * PulserDetails114.groups.
 */
package com.torvitor.pinsdoctor.view.PulserParam.bean;

import java.util.List;

public class ParserBean114A {
    public List<ParserBean114B> G1;
    public List<ParserBean114B> G16;
    public List<ParserBean114B> G4;
    public List<ParserBean114B> G5;
}
