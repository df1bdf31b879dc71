/*
 * Event object carrying one mutable boolean, readable directly or through getRefresh.
 */
package com.torvitor.support.bean;

public class RefreshEvent {
    public boolean refresh;

    public RefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean getRefresh(){
        return refresh;
    }
}
