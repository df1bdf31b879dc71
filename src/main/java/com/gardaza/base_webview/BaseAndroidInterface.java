/*
 * Abstract JavaScript bridge for a web page: the host activity and the AgentWeb instance are
 * injected through the setters, and subclasses implement close and getUserID for page scripts.
 */
package com.gardaza.base_webview;

import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;

public abstract class BaseAndroidInterface {

    public BaseWebActivity mContext;
    public AgentWeb mAgentWeb;

    public void setBaseWebContext(BaseWebActivity context) {
        this.mContext = context;
    }

    public void setAgentWeb(AgentWeb agentWeb) {
        this.mAgentWeb = agentWeb;
    }


    //关闭页面接口
    @JavascriptInterface
    public abstract void close();

    //获取用户ID
    @JavascriptInterface
    public abstract String getUserID();
}
