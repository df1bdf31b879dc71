/*
 * Builds one shared OkHttpClient on first use and decodes unicode escapes in strings. Interceptors
 * run in the order added, so the logging one, added last, receives the request as the two header
 * interceptors passed it on.
 */
package com.torvitor.utils;

import com.torvitor.base_net.network.HeaderInterceptor;
import com.torvitor.network.HttpConstants;
import com.torvitor.network.MyNetworkLoggingInterceptor;
import com.torvitor.pinsdoctor.support.http.HeaderUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

public class OkHttpTools {
    private static OkHttpClient client;

    /** The app's one client: the global headers (HeaderUtils, then any module's), timeouts and logging. */
    public static synchronized OkHttpClient getInstance() {
        // The method is synchronized, so concurrent first calls build only one client.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(HttpConstants.HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(HttpConstants.HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(HttpConstants.HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .addInterceptor(new HeaderInterceptor() {
                        @Override
                        public Map<String, String> getHeader() {
                            return HeaderUtils.buildHeader();
                        }
                    })
                    .addInterceptor(chain -> {
                        // Looked up on every request, so a module interceptor set after the client
                        // is built still applies; with none, the request goes on unchanged.
                        HeaderInterceptor module = com.torvitor.base_net.network.utils.OkHttpTools.getHeaderInterceptor();
                        return module == null ? chain.proceed(chain.request()) : module.intercept(chain);
                    })
                    .addInterceptor(new MyNetworkLoggingInterceptor().setLevel(HttpConstants.SHOW_LOG
                            ? MyNetworkLoggingInterceptor.Level.BODY : MyNetworkLoggingInterceptor.Level.NONE))
                    .build();
        }
        return client;
    }

    /** Turns \\uXXXX escapes into the characters they stand for. */
    public static String unicodeToUTF_8(String src) {
        if (src == null) return null;
        Matcher m = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(src);
        // quoteReplacement stops a decoded backslash or dollar sign from being read as a group
        // reference by appendReplacement.
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        m.appendTail(sb);
        return sb.toString();
    }
}
