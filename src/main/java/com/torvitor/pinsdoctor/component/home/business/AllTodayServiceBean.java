package com.torvitor.pinsdoctor.component.home.business;

public class AllTodayServiceBean {
}
