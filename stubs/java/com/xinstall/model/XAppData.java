// Stand-in for Xinstall's com.xinstall.model.XAppData: the parameters a link carried.
package com.xinstall.model;

import java.util.Map;

public class XAppData {
    private final Map<String, String> extraData;
    private final String channelCode, timeSpan;
    private final boolean firstFetch;

    public XAppData(Map<String, String> extraData, String channelCode, String timeSpan, boolean firstFetch) {
        this.extraData = extraData; this.channelCode = channelCode; this.timeSpan = timeSpan; this.firstFetch = firstFetch;
    }

    public Map<String, String> getExtraData() { return extraData; }
    public String getChannelCode() { return channelCode; }
    public String getTimeSpan() { return timeSpan; }
    public boolean isFirstFetch() { return firstFetch; }
}
