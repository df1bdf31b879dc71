/*
 * Maps each Retrofit service interface class to the base URL its requests use, filled once in a
 * static initializer. Most interfaces share APIService.baseUrl(), while PinsDevApiService and
 * KotlinPinsDevApiService use PinsDevApiService.baseUrl(). Lookup is by exact Class, so interfaces
 * with the same simple name in different packages are separate keys and each needs its own entry;
 * an unregistered class gets an empty string, which is logged and returned rather than thrown.
 */
package com.torvitor.pinsdoctor.network;

import com.torvitor.base_log.log.PinsLog;
import com.torvitor.pinsdoctor.network.joinpins.APIJYService;
import com.torvitor.pinsdoctor.network.joinpins.APIService;
import com.torvitor.pinsdoctor.network.joinpins.ConsultApi;
import com.torvitor.pinsdoctor.network.joinpins.DeclareService;
import com.torvitor.pinsdoctor.network.joinpins.DiaryApi;
import com.torvitor.pinsdoctor.network.joinpins.DiscoveryApi;
import com.torvitor.pinsdoctor.network.joinpins.DoctorApi;
import com.torvitor.pinsdoctor.network.joinpins.PatientApi;
import com.torvitor.pinsdoctor.network.joinpins.PatientPictureApi;
import com.torvitor.pinsdoctor.network.pinsdev.KotlinPinsDevApiService;
import com.torvitor.pinsdoctor.network.pinsdev.PinsDevApiService;

import java.util.HashMap;
import java.util.Map;

public class NetEnv {

    // 服务器地址
    private final static Map<Class<?>, String> serviceBaseUrlMap = new HashMap<>();

    static {
        // APIService here is the joinpins interface imported above; the network package's
        // APIService is registered separately by its full name further down.
        serviceBaseUrlMap.put(APIService.class, APIService.baseUrl());
        serviceBaseUrlMap.put(APIJYService.class, APIService.baseUrl());
        serviceBaseUrlMap.put(ConsultApi.class, APIService.baseUrl());
        serviceBaseUrlMap.put(DeclareService.class, APIService.baseUrl());
        serviceBaseUrlMap.put(DiaryApi.class, APIService.baseUrl());
        serviceBaseUrlMap.put(DiscoveryApi.class, APIService.baseUrl());
        serviceBaseUrlMap.put(DoctorApi.class, APIService.baseUrl());
        serviceBaseUrlMap.put(PatientApi.class, APIService.baseUrl());
        serviceBaseUrlMap.put(PatientPictureApi.class, APIService.baseUrl());
        serviceBaseUrlMap.put(com.torvitor.pinsdoctor.network.APIService.class, APIService.baseUrl());
        serviceBaseUrlMap.put(com.torvitor.pinsdoctor.component.home.business.DoctorApi.class, APIService.baseUrl());
        // The two pins-dev services point at the other server's base URL rather than APIService's.
        serviceBaseUrlMap.put(PinsDevApiService.class, PinsDevApiService.baseUrl());
        serviceBaseUrlMap.put(KotlinPinsDevApiService.class, PinsDevApiService.baseUrl());
        serviceBaseUrlMap.put(com.torvitor.pinsdoctor.component.consult.business.ConsultApi.class, APIService.baseUrl());
        serviceBaseUrlMap.put(com.torvitor.pinsdoctor.component.discovery.business.DiscoveryApi.class, APIService.baseUrl());
        serviceBaseUrlMap.put(com.torvitor.pinsdoctor.component.patient.diary.business.DiaryApi.class, APIService.baseUrl());

    }


    /**
     * 获取baseUrl的地址
     *
     * @param service service的类描述
     * @return baseUrl，未配置时为空字符串
     */
    public static String baseUrl(Class service) {
        // Every lookup is logged with the service's full class name; a null service throws
        // NullPointerException here.
        PinsLog.log("baseUrl: " + service.getName());
        String baseUrl = serviceBaseUrlMap.get(service);
        // Unregistered classes fall back to an empty string, so this method never returns null.
        if (baseUrl == null) {
            baseUrl = "";
        }
        if (baseUrl.isEmpty()) {
            PinsLog.log("base url 错误" + service.getName());
        }
        return baseUrl;
    }

}
