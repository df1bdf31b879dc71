package com.torvitor.pinsdoctor.component.doctorAssistant.bean;

/** A tab's new item count: size items for the tab at position. */
public class ChangeTabEvent {
    private final int size;
    private final int position;

    public ChangeTabEvent(int size, int position) {
        this.size = size;
        this.position = position;
    }

    public int getSize() {
        return size;
    }

    public int getPosition() {
        return position;
    }
}
