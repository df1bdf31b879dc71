// Stand-in for AgentWeb's com.just.agentweb.WebViewClient: the page client callers subclass.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
