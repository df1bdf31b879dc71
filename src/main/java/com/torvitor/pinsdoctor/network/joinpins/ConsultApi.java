/*
 * Service interface with no endpoints that only exposes the shared APIService base URL.
 */
package com.torvitor.pinsdoctor.network.joinpins;

public interface ConsultApi {
    static String baseUrl() {
        return APIService.baseUrl();
    }
}
