/*
 * Caches Retrofit instances by base URL. Each instance uses the RxJava2 call adapter, a Gson
 * converter from JsonTools and the shared OkHttp client. init records the default base URL that
 * createApi relies on and builds its instance ahead of time.
 */
package com.torvitor.utils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitTools {

    private static String baseUrl;
    /**
     * Keyed by base URL, with entries added on first use and never removed.
     */
    private static Map<String, Retrofit> retrofitMap = new HashMap<>(5);

    public static void init(String url) {
        baseUrl = url;
        getRetrofit(baseUrl);
    }

    public static Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofitMap.get(baseUrl);
        // On a miss, a new instance is built and stored, so later calls with the same URL return
        // that same Retrofit.
        return retrofit == null ? createRetrofit(baseUrl) : retrofit;
    }

    private static Retrofit createRetrofit(String baseUrl) {

        GsonConverterFactory factory = GsonConverterFactory.create(JsonTools.getGson());

        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(factory)
                .client(OkHttpTools.getInstance())
                .baseUrl(baseUrl)
                .build();
        // cache per base url so later lookups reuse the instance
        retrofitMap.put(baseUrl, retrofit);
        return retrofit;
    }

    public static <T> T createApi(Class<T> api) {
        // This always uses the default URL stored by init, so init must run first.
        return getRetrofit(baseUrl).create(api);
    }
}
