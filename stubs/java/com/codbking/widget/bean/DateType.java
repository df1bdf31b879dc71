// Stand-in for codbking's com.codbking.widget.bean.DateType: which fields the picker shows.
package com.codbking.widget.bean;

public enum DateType { TYPE_YMDHM }
