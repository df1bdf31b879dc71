// Stand-in for AgentWeb (com.just.agentweb.AgentWeb): a builder that puts a real WebView into a parent, plus
// the URL loader, JS bridge, settings and lifecycle the app calls.
package com.just.agentweb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    private final WebView webView;

    private AgentWeb(WebView webView) { this.webView = webView; }

    public static AgentWebBuilder with(Activity activity) { return new AgentWebBuilder(activity); }

    public UrlLoader getUrlLoader() { return new UrlLoader(); }
    public JsInterfaceHolder getJsInterfaceHolder() { return new JsInterfaceHolder(); }
    public JsAccessEntrace getJsAccessEntrace() { return new JsAccessEntrace(); }
    public WebLifeCycle getWebLifeCycle() { return new WebLifeCycle(); }
    public AgentWebSettings getAgentWebSettings() { return new AgentWebSettings(); }

    public static class AgentWebBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;
        private boolean indicator;
        private android.webkit.WebViewClient client;

        AgentWebBuilder(Activity activity) { this.activity = activity; }

        public AgentWebBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent; this.params = params; return this;
        }
        public AgentWebBuilder useDefaultIndicator() { indicator = true; return this; }
        public AgentWebBuilder setWebViewClient(android.webkit.WebViewClient client) { this.client = client; return this; }

        /**
         * Only JavaScript and DOM storage are switched on here, where the library applies a fuller
         * set of default WebSettings.
         */
        public PreAgentWeb createAgentWeb() {
            WebView webView = new WebView(activity);
            WebSettings s = webView.getSettings();
            s.setJavaScriptEnabled(true);
            s.setDomStorageEnabled(true);
            if (client != null) webView.setWebViewClient(client);
            FrameLayout frame = new FrameLayout(activity);
            frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            parent.addView(frame, params);
            if (indicator) {
                final ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                frame.addView(bar, new FrameLayout.LayoutParams(-1, 6));
                webView.setWebChromeClient(new android.webkit.WebChromeClient() {
                    @Override public void onProgressChanged(WebView view, int progress) {
                        bar.setProgress(progress);
                        bar.setVisibility(progress < 100 ? android.view.View.VISIBLE : android.view.View.GONE);
                    }
                });
            }
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;
        PreAgentWeb(AgentWeb agentWeb) { this.agentWeb = agentWeb; }
        /**
         * Does nothing here, where the library's ready() runs its setup; this stub has already
         * built and configured the WebView in createAgentWeb.
         */
        public PreAgentWeb ready() { return this; }
        public AgentWeb go(String url) {
            if (!TextUtils.isEmpty(url)) agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }

    public class UrlLoader {
        public void reload() { webView.reload(); }
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class JsAccessEntrace {
        public void quickCallJs(String method, String... params) { quickCallJs(method, null, params); }

        /** Calls the page's global function method(params...), quoting each parameter as a JS string. */
        public void quickCallJs(String method, ValueCallback<String> callback, String... params) {
            StringBuilder js = new StringBuilder("javascript:").append(method).append('(');
            for (int i = 0; params != null && i < params.length; i++) {
                if (i > 0) js.append(',');
                js.append('\'').append(params[i].replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n")).append('\'');
            }
            js.append(')');
            webView.evaluateJavascript(js.toString(), callback);
        }
    }

    public class WebLifeCycle {
        public void onPause() { webView.onPause(); webView.pauseTimers(); }
        public void onResume() { webView.onResume(); webView.resumeTimers(); }
        public void onDestroy() {
            webView.stopLoading();
            ViewGroup frame = (ViewGroup) webView.getParent();
            if (frame != null && frame.getParent() != null) ((ViewGroup) frame.getParent()).removeView(frame);
            webView.destroy();
        }
    }

    public class AgentWebSettings {
        public WebSettings getWebSettings() { return webView.getSettings(); }
    }
}
