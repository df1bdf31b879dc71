package com.torvitor.pinsdoctor.component.income.business;

import java.util.List;

/**
 * One month's bills with its income and expense totals in fen; month 0 stands for the whole year.
 */
public class MonthBillsBean {
    public int year;
    private int month;
    private long in;
    private long out;
    private List<BillsBean> bills;
    private boolean expand;

    public int getMonth() {
        return month;
    }

    public long getIn() {
        return in;
    }

    public long getOut() {
        return out;
    }

    public List<BillsBean> getBills() {
        return bills;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
