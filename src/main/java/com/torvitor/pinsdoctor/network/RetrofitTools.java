/*
 * Builds Retrofit instances with the RxJava2 call adapter, a Gson converter from JsonTools and the
 * client from OkHttpTools.getInstance(). createApi looks up a service's base URL in NetEnv and
 * builds a new Retrofit for it on each call.
 */
package com.torvitor.pinsdoctor.network;

import com.torvitor.utils.JsonTools;
import com.torvitor.utils.OkHttpTools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitTools {

    private static Map<String, Retrofit> retrofitMap = new HashMap<String, Retrofit>(5);

    /**
     * 获取retrofit，map中没有时新建
     */
    public static Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofitMap.get(baseUrl);
        if (retrofit == null) {
            retrofit = createRetrofit(baseUrl);
        }
        return retrofit;
    }

    /**
     * 创建retrofit,不带缓存
     */
    private static Retrofit createRetrofit(String baseUrl) {
        final Converter.Factory converterFactory = GsonConverterFactory.create(JsonTools.getGson());
        return new Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(converterFactory).client(OkHttpTools.getInstance()).baseUrl(baseUrl).build();
    }


    public static void init(String deviceId) {
    }

    public static <T> T createApi(Class<T> service) {
        // A new Retrofit is built on each call rather than taken from getRetrofit, so each service
        // proxy has its own Retrofit around the client OkHttpTools.getInstance() returns.
        return createRetrofit(NetEnv.baseUrl(service)).create(service);
    }

}
