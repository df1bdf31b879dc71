/*
 * Carries a single message string, readable through either the public field or getMsg.
 */
package com.torvitor.pinsdoctor.component.doctorAssistant.business;

public class EventAssistantEdit {
    public String mMsg;

    public EventAssistantEdit(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
