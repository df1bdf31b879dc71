/*
 * Carries a single int, item, set by the constructor but public and mutable.
 */
package com.torvitor.pinsdoctor.component.discovery.business;

public class EventDiscovery {
    public int item;

    public EventDiscovery(int item) {
        this.item = item;
    }
}
