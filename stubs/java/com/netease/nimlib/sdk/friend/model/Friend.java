// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.friend.model): a friend with alias and extension map.
package com.netease.nimlib.sdk.friend.model;

import java.util.HashMap;
import java.util.Map;

public class Friend {
    private final String account;
    private String alias;
    private Map<String, Object> extension = new HashMap<>();

    public Friend(String account) { this.account = account; }

    public String getAccount() { return account; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public Map<String, Object> getExtension() { return extension; }
    public void setExtension(Map<String, Object> extension) { this.extension = extension; }
}
