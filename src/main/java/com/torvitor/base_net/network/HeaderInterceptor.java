/*
 * Lets a subclass supply default headers, which this OkHttp interceptor adds to each outgoing
 * request before passing it down the chain.
 */
package com.torvitor.base_net.network;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds getHeader()'s headers to each request that does not already carry them. */
public abstract class HeaderInterceptor implements Interceptor {
    public abstract Map<String, String> getHeader();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // getHeader runs once per request, so its values may change between calls; a null map
        // sends the request unchanged.
        Map<String, String> header = getHeader();
        if (header != null) {
            for (Map.Entry<String, String> e : header.entrySet()) {
                // A header already on the request keeps its own value, and null values are skipped
                // because OkHttp rejects them.
                if (request.header(e.getKey()) == null && e.getValue() != null) builder.header(e.getKey(), e.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
