// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.model): a server broadcast.
package com.netease.nimlib.sdk.msg.model;

public class BroadcastMessage implements java.io.Serializable {
    private final long id;
    private final String fromAccount;
    private final String content;
    /**
     * In this stub the time is the local clock when the object is built, not the time the server's
     * broadcast carries.
     */
    private final long time = System.currentTimeMillis();

    public BroadcastMessage(long id, String fromAccount, String content) {
        this.id = id;
        this.fromAccount = fromAccount;
        this.content = content;
    }

    public long getId() { return id; }
    public String getFromAccount() { return fromAccount; }
    public String getContent() { return content; }
    public long getTime() { return time; }

    @Override
    public String toString() {
        return "BroadcastMessage{id=" + id + ", from=" + fromAccount + ", content=" + content + ", time=" + time + "}";
    }
}
