/*
 * Holds an expand flag, true by default, for items that can collapse.
 */
package com.torvitor.pinsdoctor.component.income.business;

public class ParentItem {
    protected boolean isExpand = true;

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
