// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.uinfo.model): a user's profile.
package com.netease.nimlib.sdk.uinfo.model;

/**
 * UserInfo is an interface in the SDK; this stub is a class with setters.
 */
public class UserInfo {
    private final String account;
    private String name;
    private String avatar;
    private String extension;

    public UserInfo(String account) { this.account = account; }

    public String getAccount() { return account; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }
}
