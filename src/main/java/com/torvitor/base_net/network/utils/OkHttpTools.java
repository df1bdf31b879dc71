package com.torvitor.base_net.network.utils;

import com.torvitor.base_net.network.HeaderInterceptor;

/** Registers a module's header source with the app's one OkHttpClient (com.torvitor.utils.OkHttpTools). */
public class OkHttpTools {
    static volatile HeaderInterceptor headerInterceptor;

    public static void init(HeaderInterceptor interceptor) {
        headerInterceptor = interceptor;
    }

    public static HeaderInterceptor getHeaderInterceptor() {
        return headerInterceptor;
    }
}
