package com.torvitor.pinsdoctor.component.income.business;

import java.util.List;

/**
 * A period of the bill list (api3/account/bill/list): its months, each with its bills.
 */
public class TimeBean {
    private List<MonthBillsBean> month_bills;

    public List<MonthBillsBean> getMonth_bills() {
        return month_bills;
    }
}
