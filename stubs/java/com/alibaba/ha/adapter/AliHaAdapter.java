// Stand-in for Alibaba's high-availability SDK entry com.alibaba.ha.adapter.AliHaAdapter (crash/log reporting,
// not reachable here): keeps the user nick that reports would carry.
package com.alibaba.ha.adapter;

public class AliHaAdapter {
    private static final AliHaAdapter INSTANCE = new AliHaAdapter();
    private volatile String userNick;

    public static AliHaAdapter getInstance() { return INSTANCE; }

    public void updateUserNick(String nick) { userNick = nick; }
}
