// Stand-in for jzxiang's com.jzxiang.pickerview.data.Type: which wheels the picker shows.
package com.jzxiang.pickerview.data;

public enum Type { ALL }
