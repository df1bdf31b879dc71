// Stand-in for the customised NetEase NIM UIKit (com.netease.nim.uikit.api): UIKit settings.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public String appCacheDir;
}
